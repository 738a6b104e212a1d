/*
 * Formats the current device time as text; a new SimpleDateFormat is built on each call, so
 * concurrent callers never share a formatter.
 */
package norrira.com.cn.deling.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss（按字符串排序即按时间排序） */
    public static String getNowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
