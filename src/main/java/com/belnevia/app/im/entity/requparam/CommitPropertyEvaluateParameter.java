/*
 * Public fields hold a score, an anonymity flag, comment text and a list of strings; nothing is
 * validated, so unset fields keep Java's 0, false and null.
 */
package com.belnevia.app.im.entity.requparam;

import java.util.List;

public class CommitPropertyEvaluateParameter {

    public int mScore;//评价星级
    public boolean mIsAnonymous;//是否匿名提交
    public String mComments;//评价内容
    public List<String> files;//评价的图片


}
