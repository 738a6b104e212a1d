package com.belnevia.app.im.newway.invite.toinvite;

/**
 * A friend who signed up with the user's invite code: phone and invite time.
 */
public class ToInviteEntity {
    private String phone;
    private String time;

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }
}
