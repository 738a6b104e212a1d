/*
 * Supplies the public repair report parameter and receives either the submitted report's code or
 * an error.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PublicRepairReportParameter;

public interface IRepairReportPublicView extends ILoadingView{
    PublicRepairReportParameter getSubmitParameter();
    void onSubmitRepairReportSuccess(String code);
    void onSubmitRepairReportFailed(BelneviaError error);
}
