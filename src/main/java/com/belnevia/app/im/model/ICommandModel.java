/*
 * Fetches a CommandEntity for a CommandParam, the same parameter type that BuyVipEvent carries.
 * getCommand returns nothing, so CommandListenter's two callbacks take the entity or a
 * BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.CommandEntity;
import com.belnevia.app.im.entity.CommandParam;
import com.belnevia.app.im.entity.BelneviaError;

public interface ICommandModel {

    void getCommand(CommandParam param);

    interface CommandListenter {

        void onCommandSuccess(CommandEntity entity);

        void onCommandFail(BelneviaError error);
    }
}
