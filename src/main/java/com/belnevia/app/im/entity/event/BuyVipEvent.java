/*
 * Event object that carries one CommandParam, which is set at construction and can be replaced
 * through the setter; it holds no other state.
 */
package com.belnevia.app.im.entity.event;

import com.belnevia.app.im.entity.CommandParam;

public class BuyVipEvent {

    private CommandParam commandParam;

    public BuyVipEvent(CommandParam mParam) {
        commandParam = mParam;
    }

    public CommandParam getCommandParam() {
        return commandParam;
    }

    public void setCommandParam(CommandParam mCommandParam) {
        commandParam = mCommandParam;
    }

}
