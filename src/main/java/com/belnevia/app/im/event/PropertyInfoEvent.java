/*
 * Wraps a MainEntity supplied at construction. The getter is marked Nullable because the
 * constructor accepts null and the field is never replaced.
 */
package com.belnevia.app.im.event;

import androidx.annotation.Nullable;

import com.belnevia.app.im.entity.MainEntity;

public class PropertyInfoEvent {

    private MainEntity mMainEntity ;


    public PropertyInfoEvent(MainEntity mainEntity) {
        mMainEntity = mainEntity;
    }

    @Nullable
    public MainEntity getMainEntity() {
        return mMainEntity;
    }
}
