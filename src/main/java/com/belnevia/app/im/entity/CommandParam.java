/*
 * Holds three optional string parameters sent along with a command; each is null until its setter
 * runs, and no field is checked or parsed.
 */
package com.belnevia.app.im.entity;

public class CommandParam {

    private String p1;//优惠金额
    private String proTemps;
    private String keyword; // 入场券命令

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getProTemps() {
        return proTemps;
    }

    public void setProTemps(String proTemps) {
        this.proTemps = proTemps;
    }
}
