/*
 * Holds one team member's contact, position, image links and like data.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class TeamMember implements Serializable{
    public String extUrl;
    public boolean isClickLike;
    public int numberOfLike;
    public String respName;
    public String respPhone;
    /**
     * respPosition and respposition are two distinct fields that differ only in case.
     */
    public String respPosition;
    public String responserId;
    public String respposition;
    public String url;
}
