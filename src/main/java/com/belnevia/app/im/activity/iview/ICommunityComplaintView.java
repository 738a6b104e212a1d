package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.CommunityComplaintParameter;
import com.belnevia.app.im.entity.BelneviaError;

/**
 * getSubmitParameter supplies the request; success returns a code string, failure a BelneviaError.
 */
public interface ICommunityComplaintView {
    CommunityComplaintParameter getSubmitParameter();

    void onSubmitRepairReportSuccess(String code);
    void onSubmitRepairReportFailed(BelneviaError error);
}
