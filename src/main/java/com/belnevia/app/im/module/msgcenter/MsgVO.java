/*
 * Wraps a MsgCenterListItem with a display time computed once at construction. A createTimeStr
 * parsed as "yyyy-MM-dd HH:mm" that falls on today is shortened to hour and minute, such as
 * "09:30". Older or unparseable values keep the raw string.
 */
package com.belnevia.app.im.module.msgcenter;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.belnevia.app.im.entity.MsgCenterListItem;
import com.belnevia.app.im.util.DateUtil;

import java.util.Date;

public class MsgVO {

    private MsgCenterListItem mItem;

    private String timeStr;

    public MsgVO(@NonNull MsgCenterListItem item) {
        mItem = item;
        timeStr = item.getCreateTimeStr();
        Date date = DateUtil.parse(item.getCreateTimeStr(), "yyyy-MM-dd HH:mm");
        if (date != null && DateUtils.isToday(date.getTime())) {
            timeStr = DateUtil.format(date, "HH:mm");
        }
    }

    public MsgCenterListItem getItem() {
        return mItem;
    }

    public String getTimeStr() {
        return timeStr;
    }
}
