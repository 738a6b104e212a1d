/*
 * Supplies the parameter for committing a property evaluation and receives success or error, with
 * inherited loading indicators.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.requparam.CommitPropertyEvaluateParameter;

public interface IPropertyEvaluateView extends ILoadingView {
    CommitPropertyEvaluateParameter getRequestParameter();
    void onCommitSuccess();
    void onCommitError(BelneviaError error);
}
