/*
 * Lets a screen pick a contact and receive its display name and first phone number, after first
 * getting the read-contacts runtime permission. getNameAndPhoneFromContact wraps the pick in
 * requestPermission, which runs its task only when the permission is granted. On a denial it shows
 * a toast or a settings dialog instead. The pick result arrives through ActivityResultUtil and is
 * handed to the caller's Callback.
 */
package com.belnevia.app.im.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.option.Option;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class ContactUtil {
    /**
     * The callback is reached only if the permission is granted; a denial ends the flow without
     * calling it.
     */
    public static void getNameAndPhoneFromContact(FragmentActivity activity, Callback<Pair<String, String>> callback) {
        requestPermission(activity, () -> {
            // read contact permission has been granted
            ActivityResultUtil.startActivityForResult(activity, new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI), 0x1234, (requestCode, resultCode, data) -> {
                // The listener is registered with 0x1234, and only a result carrying that code is
                // handled.
                if (requestCode == 0x1234) {
                    // A cancelled pick or missing result data gives a null result rather than a
                    // pair.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ContentResolver cr = activity.getContentResolver();

                        Cursor cursor = activity.managedQuery(data.getData(), null, null, null,
                                null);
                        // When the contact query returns no cursor, the callback is not called at
                        // all.
                        if (cursor != null) {
                            // Only the first row of the picked contact is read, for its display
                            // name and row id.
                            cursor.moveToFirst();
                            String name = cursor.getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            // 取得联系人id
                            String contactId = cursor.getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));
                            // Phone numbers sit in a separate table keyed by the contact id from
                            // the first query.
                            Cursor phoneCursor = cr.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                            + contactId, null, null);
                            // 按索引 取得电话号码
                            String phone = "";
                            // Only the first number is used; a contact with no numbers gives an
                            // empty phone string, e.g. the pair (name, "").
                            if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                int phoneIndex = phoneCursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                phone = phoneCursor.getString(phoneIndex);
                            }
                            // The phone cursor is closed once the number has been read.
                            if (phoneCursor != null) {
                                phoneCursor.close();
                            }
                            callback.onResult(new Pair<>(name, phone));
                        }
                    } else {
                        callback.onResult(null);
                    }
                }
            });
        });
    }

    /**
     * Activity form: requests the permission without a fragment.
     */
    public static void requestPermission(Activity context, Runnable task) {
        requestPermission(context, null, task);
    }

    /**
     * Fragment form: the request goes through the fragment, while its host activity is used for
     * the denial check and the settings dialog.
     */
    public static void requestPermission(Fragment fragment, Runnable task) {
        requestPermission(fragment.getActivity(), fragment, task);
    }

    private static void requestPermission(final Activity activity, Fragment fragment, final Runnable task) {
        // Starts from the activity and switches to the fragment when one is given, so the request
        // is made on the fragment's behalf.
        Option options = AndPermission.with(activity);
        if (fragment != null) {
            options = AndPermission.with(fragment);
        }
        options.runtime()
                .permission(Manifest.permission.READ_CONTACTS)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        task.run();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // When permanently denied, only app settings can grant the permission, so
                        // a dialog that cannot be dismissed offers to open them; otherwise a toast
                        // reports the denial and a later call asks again.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, Manifest.permission.READ_CONTACTS)) {
                            // 引导进入设置界面
                            final Dialog dialog = new BaseAlertDialogBuilder(activity)
                                    .setMessage("需要读取通讯录权限才能选择联系人，请进入应用设置授予应用权限")
                                    .setPositiveButton("进入设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Opens the app's permission settings with request
                                            // code 0; nothing here reads that result.
                                            AndPermission.with(activity).runtime().setting().start(0);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            ToastOfJH.show("您已拒绝授予应用读取通讯录权限，无法选择联系人");
                        }
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        // No explanation is shown to the user; the request simply goes on.
                        executor.execute();
                    }
                })
                .start();
    }

    /**
     * Result callback; the result is null when the contact pick is cancelled or returns no data.
     */
    public interface Callback<T> {
        void onResult(@Nullable T result);
    }
}
