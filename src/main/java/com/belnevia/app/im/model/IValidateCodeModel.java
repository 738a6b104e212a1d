/*
 * Requests a validation code for a phone number. The response callback takes the code as a String,
 * and the failure callback takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface IValidateCodeModel {
    void getValidateCode(String userPhone);

    interface ValidateCodeListener {

        void onValidateCodeFail(BelneviaError error);

        void onValidateCodeResponse(String code);

    }
}
