/*
 * Groups a team's members with site, team ids and a member count.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;
import java.util.List;

public class TeamInfo implements Serializable{
    public List<TeamMember> members;
    public String siteId;
    public String teamId;
    public String teamName;
    /**
     * Stored apart from members, not derived from that list's size.
     */
    public int memberCount;
}
