/*
 * Extends an invite entry with a row type, the user's invitation code and an invite count; a new
 * entry defaults to a normal row.
 */
package com.belnevia.app.im.newway.invite.toinvite;

public class ToInviteEntityDecorator extends ToInviteEntity {
    // Item类型，head、normal、unfold
    public int type = 1;
    // 自己的邀请码
    public String code = "";
    // 邀请成功的邀请人数
    public String count = "";
}
