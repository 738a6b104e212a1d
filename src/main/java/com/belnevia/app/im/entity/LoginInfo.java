package com.belnevia.app.im.entity;

import java.util.List;

/**
 * Login reply of the Boss server: the user and the houses bound to the phone.
 */
public class LoginInfo {

    private String userId;
    private String userPhone;
    private List<HouseInfoObject> houseList;
    private boolean firstLogin;

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public List<HouseInfoObject> getHouseList() {
        return houseList;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * Login result plus what the Cloud login returned: the privacy consent state ("Y" = agreed)
     * and the token.
     */
    public static class LoginInfoExt {
        private final LoginInfo loginInfo;
        private final String privacyStatus;
        private final String cloudToken;

        public LoginInfoExt(LoginInfo loginInfo, String privacyStatus, String cloudToken) {
            this.loginInfo = loginInfo;
            this.privacyStatus = privacyStatus;
            this.cloudToken = cloudToken;
        }

        public LoginInfo getLoginInfo() {
            return loginInfo;
        }

        public String getPrivacyStatus() {
            return privacyStatus;
        }

        public String getCloudToken() {
            return cloudToken;
        }
    }
}
