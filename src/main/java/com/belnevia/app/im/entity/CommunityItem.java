/*
 * Serializable community id and display name as public Strings.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class CommunityItem implements Serializable {
    public String communityId;
    public String communityName;
}
