/*
 * Holds a single list of message-center records in its public recordList field.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class MsgCenterListEntity {
    public List<MsgCenterListItem> recordList;
}
