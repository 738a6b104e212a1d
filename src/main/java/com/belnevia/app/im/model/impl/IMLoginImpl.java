/*
 * Implements the IM login model and keeps the OnLoginListener passed to its constructor in the
 * listener field.
 */
package com.belnevia.app.im.model.impl;

import com.belnevia.app.im.model.ImloginModel;

public class IMLoginImpl extends BaseModel implements ImloginModel {

    private ImloginModel.OnLoginListener listener;

    public IMLoginImpl(ImloginModel.OnLoginListener iloginModel) {

        this.listener = iloginModel;
    }

    @Override
    public void loginIM(String username, String passWord) {

    }
}
