/*
 * One store for settings and user data, backed by a single SharedPreferences file. getInstance
 * ties the instance to the current application object. Plain strings and flags are read from
 * preferences on every call. The login info, user, default house, house list and temporary address
 * are parsed from JSON once and then kept in fields, and their setters write both the field and
 * preferences. Several getters fall back on each other: the user and the house list on the login
 * info, the default house on the house list, and the community on the temporary address, which can
 * itself be built from the default house.
 */
package com.belnevia.app.im.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.entity.UserAddress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * App settings and the logged-in user's cached data, kept in SharedPreferences. Objects are stored
 * as Gson JSON and kept in memory after the first read.
 */
public class AppSetting {

    /** App storage root: the external files dir, or the internal one when there is no external storage. */
    public static final String STORE_ROOT = storeRoot();
    /**
     * Computed from STORE_ROOT when the class loads, so a root /x/files gives /x/files/image;
     * BelneViaApplication.initStoreDir creates these dirs.
     */
    public static final String IMAGE_ROOT = STORE_ROOT + "/image";
    public static final String VOICE_ROOT = STORE_ROOT + "/voice";

    /** Host of the app's web pages (/imapi/h5/...), the same as in common/WebPages. */
    private static final String WEB_HOST = "https://api.property-portal.example";

    /**
     * Every key below lives in this one file, which cleanUserCache empties.
     */
    private static final String PREFS = "app_setting";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_USER = "cache_user";
    private static final String KEY_DEFAULT_HOUSE = "default_house";
    private static final String KEY_HOUSE_LIST = "house_list";
    private static final String KEY_TEMP_ADDRESS = "temp_address";
    private static final String KEY_SITE_PHONE = "site_phone";
    private static final String KEY_EXPRESS_PHONE = "express_service_phone";
    private static final String KEY_PROVIDER_ID = "provider_id";
    private static final String KEY_SERVER_TOKEN = "server_token";
    private static final String KEY_WX_APP_ID = "wx_app_id";
    private static final String KEY_HOME_DATA = "home_data_cache";
    private static final String KEY_FIRST_INSTALL = "first_install";
    private static final String KEY_FIRST_OPEN_DOOR = "first_show_open_door_service";
    private static final String KEY_FIRST_BUTLER = "first_show_butler_service";
    private static final String KEY_OPEN_DOOR_BACKGROUND = "open_door_background";

    /**
     * Replaced whenever the application object changes; see getInstance.
     */
    private static AppSetting sInstance;

    private final Context mApp;
    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    /**
     * In-memory copies, null until first read and again after cleanUserCache; getters reload them
     * from JSON while they are null.
     */
    private LoginInfo mLoginInfo;
    private BelneviaUser mUser;
    private HouseInfoObject mDefaultHouse;
    private ArrayList<HouseInfoObject> mHouseList;
    private UserAddress mTempAddress;

    private AppSetting(Context context) {
        mApp = context;
        // MODE_PRIVATE keeps the file to this app.
        mSp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads cannot each create an instance at the same time.
     */
    public static synchronized AppSetting getInstance() {
        // Bound to the running application; a new one (as in each test) reads its own settings.
        if (sInstance == null || sInstance.mApp != BelneViaApplication.getInstance()) {
            // The context comes from BelneViaApplication's instance, so its onCreate must have run
            // before the first call.
            sInstance = new AppSetting(BelneViaApplication.getInstance());
        }
        return sInstance;
    }

    /**
     * Runs while the class initialises (for STORE_ROOT), so the application must already exist the
     * first time AppSetting is touched.
     */
    private static String storeRoot() {
        Context context = BelneViaApplication.getInstance();
        // getExternalFilesDir returns null when external storage is not available, and the
        // internal files dir is used then.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Prefixes a relative path with the web host; a full URL (or null/empty) is returned as is. */
    public static String getFullUrl(String url) {
        // For example, "/imapi/h5/a" becomes WEB_HOST + "/imapi/h5/a", "imapi/h5/a" gets the slash
        // added, and any string containing "://" is left unchanged.
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return WEB_HOST + (url.startsWith("/") ? "" : "/") + url;
    }

    /** Fills the "[version]" placeholder with the app's version name. */
    public static String getVersionCompactUrl(Context context, String url) {
        // A url without the placeholder, or null, is returned as it is.
        if (url == null || !url.contains("[version]")) {
            return url;
        }
        String version = "";
        // On NameNotFoundException version stays empty, so the placeholder is simply removed.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return url.replace("[version]", version);
    }

    // ---- storage helpers

    private String getString(String key) {
        return mSp.getString(key, null);
    }

    private void putString(String key, String value) {
        // apply writes to disk in the background, while later reads through mSp see the value at
        // once.
        mSp.edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key is absent or empty or the JSON does not parse, so corrupt data is
     * treated as missing.
     */
    private <T> T readJson(String key, Type type) {
        String json = mSp.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void writeJson(String key, Object value) {
        // A null value stores null, which SharedPreferences treats as removing the key.
        putString(key, value == null ? null : mGson.toJson(value));
    }

    // ---- login

    public String getLoginToken() {
        return getString(KEY_LOGIN_TOKEN);
    }

    public void setLoginToken(String token) {
        putString(KEY_LOGIN_TOKEN, token);
    }

    public boolean isLogin() {
        // Being logged in means only that a non-empty token is stored.
        return !TextUtils.isEmpty(getLoginToken());
    }

    public LoginInfo getLoginInfo() {
        if (mLoginInfo == null) {
            // A null result is not cached, so the next call reads preferences again.
            mLoginInfo = readJson(KEY_LOGIN_INFO, LoginInfo.class);
        }
        return mLoginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        writeJson(KEY_LOGIN_INFO, loginInfo);
    }

    /** The cached profile; before one is fetched, a user made from the login info (fromLoginInfo). */
    public BelneviaUser getBelneviaUser() {
        if (mUser == null) {
            mUser = readJson(KEY_USER, BelneviaUser.class);
        }
        if (mUser == null) {
            // The fallback user is built anew on each call and not stored in mUser, so changes
            // made to it are not kept.
            LoginInfo info = getLoginInfo();
            if (info != null) {
                BelneviaUser user = new BelneviaUser();
                user.setUserId(info.getUserId());
                user.mobile = info.getUserPhone();
                user.fromLoginInfo = true;
                return user;
            }
        }
        return mUser;
    }

    public void setCacheUser(BelneviaUser user) {
        mUser = user;
        writeJson(KEY_USER, user);
    }

    public String getUserPhone() {
        LoginInfo info = getLoginInfo();
        // Prefers the login phone and falls back to the user's mobile, which can itself come from
        // the login info.
        if (info != null && !TextUtils.isEmpty(info.getUserPhone())) {
            return info.getUserPhone();
        }
        BelneviaUser user = getBelneviaUser();
        return user == null ? null : user.mobile;
    }

    // ---- houses

    public HouseInfoObject getDefaultHouse() {
        // A stored default house is cached; without one, the pickDefault result is worked out
        // again on each call and not cached.
        if (mDefaultHouse == null) {
            mDefaultHouse = readJson(KEY_DEFAULT_HOUSE, HouseInfoObject.class);
        }
        // Before the first house refresh: the default among the houses the login reported.
        return mDefaultHouse != null ? mDefaultHouse : pickDefault(getHouseList());
    }

    public void setDefaultHouse(HouseInfoObject house) {
        mDefaultHouse = house;
        writeJson(KEY_DEFAULT_HOUSE, house);
    }

    /** Stores the user's houses and makes the one flagged default (else the first) the default house. */
    public void setDefaultHouse(List<HouseInfoObject> houses) {
        // Copied so that later changes to the caller's list do not alter the stored one; null
        // becomes an empty list.
        mHouseList = houses == null ? new ArrayList<>() : new ArrayList<>(houses);
        writeJson(KEY_HOUSE_LIST, mHouseList);
        // With an empty list the default house becomes null and its key is removed.
        setDefaultHouse(pickDefault(mHouseList));
    }

    /**
     * Houses [A, B(default), C] give B, [A, C] with no flag give A, and an empty list gives null;
     * the list must not be null.
     */
    private static HouseInfoObject pickDefault(List<HouseInfoObject> houses) {
        for (HouseInfoObject house : houses) {
            if (house.isDefault()) {
                return house;
            }
        }
        return houses.isEmpty() ? null : houses.get(0);
    }

    public ArrayList<HouseInfoObject> getHouseList() {
        if (mHouseList == null) {
            // The anonymous TypeToken keeps the ArrayList element type for Gson.
            mHouseList = readJson(KEY_HOUSE_LIST, new TypeToken<ArrayList<HouseInfoObject>>() {
            }.getType());
        }
        if (mHouseList == null) {
            LoginInfo info = getLoginInfo();
            if (info != null && info.getHouseList() != null) {
                // The login info's houses are returned as a new copy and not cached, so changes to
                // the result are not kept.
                return new ArrayList<>(info.getHouseList());
            }
            return new ArrayList<>();
        }
        return mHouseList;
    }

    public String getHouseId() {
        HouseInfoObject house = getDefaultHouse();
        // The house id returned is the default house's asset id.
        return house == null ? null : house.getAssetId();
    }

    /** The default house's community, else the community picked before certification. */
    public String getCommunityId() {
        HouseInfoObject house = getDefaultHouse();
        // A default house in community c1 gives c1; with no house or an empty id, the temporary
        // address's communityId is returned, which may be null.
        if (house != null && !TextUtils.isEmpty(house.getCommunityId())) {
            return house.getCommunityId();
        }
        UserAddress address = getTempAddress();
        return address == null ? null : address.communityId;
    }

    /** Certified = the server lists a house (with an asset id) for the user, so a default house is set. */
    public boolean isCertification() {
        HouseInfoObject house = getDefaultHouse();
        // A house without an asset id does not count as certified.
        return house != null && !TextUtils.isEmpty(house.getAssetId());
    }

    /** The community picked before certification, else the default house's community. */
    public UserAddress getTempAddress() {
        if (mTempAddress == null) {
            mTempAddress = readJson(KEY_TEMP_ADDRESS, UserAddress.class);
        }
        HouseInfoObject house = getDefaultHouse();
        // A stored temporary address always wins; with neither that nor a house, the result is
        // null.
        if (mTempAddress != null || house == null) {
            return mTempAddress;
        }
        // Built fresh on each call from the default house and never stored.
        UserAddress address = new UserAddress();
        address.communityId = house.getCommunityId();
        address.communityName = house.getCommunityName();
        address.cityId = house.cityId;
        address.cityName = house.getCityName();
        return address;
    }

    public void setTempAddress(UserAddress address) {
        mTempAddress = address;
        writeJson(KEY_TEMP_ADDRESS, address);
    }

    // ---- community / server values

    public String getSitePhone() {
        // Server and community strings are read from preferences on every call and have no
        // in-memory copy.
        return getString(KEY_SITE_PHONE);
    }

    public void setSitePhone(String phone) {
        putString(KEY_SITE_PHONE, phone);
    }

    public String getExpressServicePhone() {
        return getString(KEY_EXPRESS_PHONE);
    }

    public void setExpressServicePhone(String phone) {
        putString(KEY_EXPRESS_PHONE, phone);
    }

    public String getProviderId() {
        return getString(KEY_PROVIDER_ID);
    }

    public void setProviderId(String providerId) {
        putString(KEY_PROVIDER_ID, providerId);
    }

    public String getServerToken() {
        return getString(KEY_SERVER_TOKEN);
    }

    public void setServerToken(String token) {
        putString(KEY_SERVER_TOKEN, token);
    }

    /** The id set for the chosen house, else the default house's, else AppConfig's. */
    public String getWxAppId() {
        // With nothing stored and a default house whose appId is w1 this gives w1; with no house
        // or an empty appId it gives AppConfig.getWxAppId().
        String id = getString(KEY_WX_APP_ID);
        if (TextUtils.isEmpty(id)) {
            HouseInfoObject house = getDefaultHouse();
            id = house != null && !TextUtils.isEmpty(house.getAppId()) ? house.getAppId() : AppConfig.getWxAppId();
        }
        return id;
    }

    public void setWxAppId(String wxAppId) {
        putString(KEY_WX_APP_ID, wxAppId);
    }

    public BelneviaServiceNew getHomeDataCache() {
        // Parsed anew on each call with no cache; null when absent or unparsable.
        return readJson(KEY_HOME_DATA, BelneviaServiceNew.class);
    }

    public void setHomeDataCache(BelneviaServiceNew data) {
        writeJson(KEY_HOME_DATA, data);
    }

    // ---- flags

    public boolean isFirstInstall() {
        // The first-time flags read true until they are set; the background door flag reads false.
        return mSp.getBoolean(KEY_FIRST_INSTALL, true);
    }

    public void setFirstInstall(boolean first) {
        mSp.edit().putBoolean(KEY_FIRST_INSTALL, first).apply();
    }

    public boolean isFirstShowOpenDoorService() {
        return mSp.getBoolean(KEY_FIRST_OPEN_DOOR, true);
    }

    public void setFirstShowOpenDoorService(boolean first) {
        mSp.edit().putBoolean(KEY_FIRST_OPEN_DOOR, first).apply();
    }

    public boolean isFirstShowButlerService() {
        return mSp.getBoolean(KEY_FIRST_BUTLER, true);
    }

    public void setFirstShowButlerService(boolean first) {
        mSp.edit().putBoolean(KEY_FIRST_BUTLER, first).apply();
    }

    public boolean isOpenDoorBackground() {
        return mSp.getBoolean(KEY_OPEN_DOOR_BACKGROUND, false);
    }

    public void setOpenDoorBackground(boolean enable) {
        mSp.edit().putBoolean(KEY_OPEN_DOOR_BACKGROUND, enable).apply();
    }

    /** Logout: clears everything except the first-install / first-show flags. */
    public void cleanUserCache() {
        // Read before clearing; within one editor clear() is applied before the puts, so these
        // three flags survive, while the background door flag goes back to false.
        boolean firstInstall = isFirstInstall();
        boolean firstOpenDoor = isFirstShowOpenDoorService();
        boolean firstButler = isFirstShowButlerService();
        mSp.edit().clear()
                .putBoolean(KEY_FIRST_INSTALL, firstInstall)
                .putBoolean(KEY_FIRST_OPEN_DOOR, firstOpenDoor)
                .putBoolean(KEY_FIRST_BUTLER, firstButler)
                .apply();
        // The fields are dropped so that getters reload from the now empty preferences instead of
        // returning the previous user's data.
        mLoginInfo = null;
        mUser = null;
        mDefaultHouse = null;
        mHouseList = null;
        mTempAddress = null;
    }
}
