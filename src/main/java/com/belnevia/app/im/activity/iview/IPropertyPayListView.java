/*
 * Receives a PropertyPayEntity on success, or a BelneviaError on failure.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyPayEntity;

public interface IPropertyPayListView {

    void onSuccess(PropertyPayEntity result);
    void onFail(BelneviaError error);
}
