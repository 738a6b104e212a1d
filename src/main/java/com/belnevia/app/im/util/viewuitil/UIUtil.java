/*
 * Static view helpers: full-screen setup for an activity, conversion of brace-marked text into a
 * colored SpannableString, lookup of an int field by name (used here for color resource IDs), and
 * a reflective status-bar tweak for MIUI V6 windows. parseColorString builds the plain text and a
 * list of SpanItem ranges in one pass. It applies all spans only once the final string exists,
 * because the spans index into that final text.
 */
package com.belnevia.app.im.util.viewuitil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;

import com.belnevia.app.im.R;
import com.belnevia.app.im.util.AppVars;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

public class UIUtil {

    @SuppressLint("NewApi")
    public static void hideSystemUI(Activity activity){
        // A null activity is ignored. requestWindowFeature only takes effect before the activity's
        // content view is set, so this must be called early in onCreate.
        if (activity != null) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * One pending color span; start and end are offsets into the rebuilt string, not into the
     * marked-up input.
     */
    static class SpanItem {
        int start;
        int end;
        int color;

        public void setSpan(SpannableString spannable){
            // EXCLUSIVE_INCLUSIVE means text inserted right after end would also take the color.
            ForegroundColorSpan cp = new ForegroundColorSpan(color);
            spannable.setSpan(cp, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//start,end 起始位置
        }
    }

    /**
     * 解析带颜色标记的字符串：{(#颜色值)文字} 或 {(颜色资源名)文字}，其余 {文字} 只去掉大括号
     * @param imageName 带标记的字符串
     * @return 着色后的文字
     */
    public static CharSequence parseColorString(String imageName){
        String realString = "";
        List<SpanItem> spanList = new ArrayList<SpanItem>();
        int start;
        int end;
        int index = 0;
        int colorEnd;
        int colorStart;
        String colorName;
        // Needs AppVars.appContext to be set, because named colors are resolved through its
        // resources.
        Resources resources = AppVars.appContext.getResources();
        while (true) {
            // The loop stops when there is no further '{', or no '}' after it. The rest of the
            // input, including an unmatched '{', is then appended verbatim.
            if ((start = imageName.indexOf('{', index)) >= 0) {
                if ((end = imageName.indexOf('}', start)) > start) {
                    // The color form needs '(' right after '{' and a ')' before the closing '}';
                    // otherwise the braces are just dropped. Example: "a{(#FF0000)bc}d{e}" yields
                    // "abcde", with "bc" (offsets 1 to 3) in red and "{e}" reduced to plain "e".
                    if (imageName.charAt(start + 1) == '(' && (colorEnd = imageName.indexOf(')', start + 1)) >= 0 && colorEnd < end) {
                        boolean colorFound = false;
                        int color = -1;
                        if (imageName.charAt(start + 2) == '#') {
                            colorStart = start + 2;
                            colorName = imageName.substring(colorStart, colorEnd);
                            // Color.parseColor throws IllegalArgumentException on a malformed
                            // value, and that exception leaves this method.
                            color = Color.parseColor(colorName);
                            colorFound = true;
                        } else {
                            colorStart = start + 2;
                            colorName = imageName.substring(colorStart, colorEnd);
                            if (colorName != null && colorName.length() > 0) {
                                // The name is looked up as a field of R.color. A result of -1
                                // means no such resource, and the inner text is then kept without
                                // color.
                                int colorId = getResourceId(colorName, R.color.class);
                                if (colorId > 0) {
                                    color = resources.getColor(colorId);
                                    colorFound = true;
                                }
                            }
                        }
                        if (colorFound) {
                            realString += imageName.substring(index, start);
                            String tmp = imageName.substring(colorEnd + 1, end);
                            SpanItem item = new SpanItem();
                            // The offsets are taken after the prefix is appended, so they point at
                            // where tmp lands in realString.
                            item.start = realString.length();
                            item.end = item.start + tmp.length();
                            item.color = color;
                            spanList.add(item);
                            realString += tmp;
                        } else {
                            realString += imageName.substring(index, start) + imageName.substring(colorEnd + 1, end);
                        }
                    } else {
                        realString += imageName.substring(index, start) + imageName.substring(start + 1, end);
                    }
                    // Scanning resumes after the closing brace, so the text between marks is
                    // copied by the next prefix append.
                    index = end + 1;
                    continue;
                }
            }
            break;
        }
        realString += imageName.substring(index);
        SpannableString sp = new SpannableString(realString);
        for (SpanItem item : spanList) {
            item.setSpan(sp);
        }
        return sp;
    }


    /**
     * Reads a static int field named imageName from clas; getInt ignores its instance argument for
     * static fields. Any failure, such as no field of that name, yields -1.
     */
    public static int getResourceId(String imageName, Class<?> clas) {
        int iconId = -1;
        try{
            Field f = clas.getDeclaredField(imageName);
            iconId = f.getInt(f);
        }catch(Exception e){

        }
        return iconId;
    }

    public static void doMiUIV6(Window w){
        // The version name is read through java.security.Security properties. The window flags are
        // touched only when that value equals "V6", ignoring case.
        String sMiuiV =  Security.getProperty("ro.miui.ui.version.name");
        if("V6".equalsIgnoreCase(sMiuiV)){
            Class clazz =  w.getClass();
            try {
                @SuppressWarnings("rawtypes")
                Class layoutParams =  Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field =  layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
                int darkModeFlag = field.getInt(layoutParams);
                Field field2 = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag2 = field2.getInt(layoutParams);
                // setExtraFlags is called as value then mask. The first call sets the transparent
                // flag under its own mask, and the second passes 0 under the dark-mode mask.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class ,int.class);
                extraFlagField.invoke(w,darkModeFlag,darkModeFlag);//只需要状态栏透明
                extraFlagField.invoke(w, 0, darkModeFlag2);//清除黑色字体
            } catch (Throwable e) {
            }
        }
    }
}
