/*
 * Holds the list of Remark options, read-only.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class UserInfoNotes {
    private List<Remark> remerkInfos;

    public List<Remark> getRemerkInfos() {
        return remerkInfos;
    }
}
