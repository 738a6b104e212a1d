/*
 * Carries a MsgVO list plus two independent has-more flags, one for each named source.
 */
package com.belnevia.app.im.data.bean;

import com.belnevia.app.im.module.msgcenter.MsgVO;

import java.util.List;

public class PersonMsgList {
    public boolean bossHasMore;
    public boolean zyHasMore;
    public List<MsgVO> msgList;
}
