/*
 * Static wrapper over one private SharedPreferences file holding the key list, an auth string,
 * user id, user type and token. init binds the file once, and every getter and setter goes through
 * sp(), which throws IllegalStateException until init has run. Absent strings read as null. Writes
 * use apply, so the in-memory value changes at once while the disk write is queued.
 */
package norrira.com.cn.deling.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 得邻开门数据的本地存储，使用前须先 init。
 */
public class SpConstant {

    private static final String SP_NAME = "deling_sp";
    private static final String KEY_LIST = "keylist";
    private static final String AUTH_STRING_KEY = "authstringkey";
    private static final String USER_ID = "userid";
    private static final String USER_TYPE = "usertype";
    private static final String TOKEN = "token";

    private static SharedPreferences sp;

    public static void init(Context context) {
        // Keeps only the application context in the static field, so no activity is held. Calling
        // init again rebinds to the same file.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        if (sp == null) {
            throw new IllegalStateException("SpConstant.init(Context) has not been called");
        }
        return sp;
    }

    public static String getKeyList() {
        return sp().getString(KEY_LIST, null);
    }

    public static void setKeyList(String keyList) {
        sp().edit().putString(KEY_LIST, keyList).apply();
    }

    public static String getAuthstringkey() {
        return sp().getString(AUTH_STRING_KEY, null);
    }

    public static void setAuthstringkey(String authstringkey) {
        sp().edit().putString(AUTH_STRING_KEY, authstringkey).apply();
    }

    public static String getUserId() {
        return sp().getString(USER_ID, null);
    }

    public static void setUserId(String userId) {
        sp().edit().putString(USER_ID, userId).apply();
    }

    /** -1：无用户 */
    public static int getUserType() {
        return sp().getInt(USER_TYPE, -1);
    }

    public static void setUserType(int userType) {
        sp().edit().putInt(USER_TYPE, userType).apply();
    }

    public static String getToken() {
        return sp().getString(TOKEN, null);
    }
}
