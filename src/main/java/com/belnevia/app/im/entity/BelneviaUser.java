package com.belnevia.app.im.entity;

/**
 * The logged-in user's profile (Boss user centre). userName, mobile, photoUrl and sitePhone come
 * from UserInfoEntity.
 */
public class BelneviaUser extends UserInfoEntity {

    private String userId;
    private String invitationCode;
    private String selfInvitationCode;
    public int unReadMsgTotal;

    /** True when the profile was built from the login reply and not yet loaded from the server. */
    public boolean fromLoginInfo;

    /** Filled by the client before the profile is handed to web pages. */
    public String assetId;
    public String assetName;
    public String communityId;
    public String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getSelfInvitationCode() {
        return selfInvitationCode;
    }
}
