/*
 * Drives a home repair report: it supplies the asset id and submit parameter, and receives three
 * request results, each with its own error callback: the submit code, the home repair info and a
 * BookDateTimeEntry list.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BookDateTimeEntry;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HomeRepairReportParameter;
import com.belnevia.app.im.entity.RepairReportHomeReqEntry;

import java.util.List;

public interface  IRepairReportHomeView extends ILoadingView{
    String getAssetId();

    HomeRepairReportParameter getSubmitParameter();
    void onSubmitRepairReportSuccess(String code);
    void onSubmitRepairReportFailed(BelneviaError error);

    void onGetHomeRepairInfo(RepairReportHomeReqEntry firstCount);

    void onGetHomeRepairInfoError(BelneviaError error);


    void onGetRepairTime(List<BookDateTimeEntry> bookDateTimeList);

    void onGetRepairTimeError(BelneviaError error);
}
