/*
 * Serializable community id and name, the same two fields that CommunityItem has.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class CommunityDetailsEntity implements Serializable {

    public String communityId;
    /**
     * 小区名字
     */
    public String communityName;
}
