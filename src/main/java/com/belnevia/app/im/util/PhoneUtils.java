package com.belnevia.app.im.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.belnevia.app.im.util.viewuitil.ToastOfJH;

public class PhoneUtils {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dial(Context context, String phone) {
        if (StringUtils.isBlank(phone)) {
            ToastOfJH.show("电话号码为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        start(context, intent);
    }

    public static void dail(Context context, String phone) {
        dial(context, phone);
    }

    /**
     * Calls straight away when CALL_PHONE is granted, otherwise falls back to the dialer.
     */
    public static void callPhone(Context context, String phone) {
        if (StringUtils.isBlank(phone)) {
            ToastOfJH.show("电话号码为空");
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            dial(context, phone);
            return;
        }
        start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim())));
    }

    /**
     * Opens the SMS app with number and text filled in.
     */
    public static void sendSms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        start(context, intent);
    }

    /**
     * The phone as shown in lists, middle digits hidden.
     */
    public static String getDisplayPhoneNO(String phone) {
        return StringUtils.getPrivacyPhone(phone);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastOfJH.show("无法打开拨号或短信应用");
        }
    }
}
