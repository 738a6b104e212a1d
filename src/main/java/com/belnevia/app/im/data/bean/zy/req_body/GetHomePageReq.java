/*
 * Asks for the home page content of one project, identified by its code, under a fixed method
 * string.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class GetHomePageReq {

    public final String method = "cedarsv.bbs.capp.query";

    public String projectCode;

    public GetHomePageReq(String projectCode){
        this.projectCode = projectCode;
    }

}
