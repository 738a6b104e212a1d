/*
 * Immutable event that carries one int action code. The constructor accepts any int, not just
 * ACTION_BACK or ACTION_CONFIRM, and stores it unchecked.
 */
package com.belnevia.app.im.entity.event;

public class ReportReportPublicConfirmEvent {

    public static final int ACTION_BACK = 1;
    public static final int ACTION_CONFIRM = 2;

    public final int mAction;

    public ReportReportPublicConfirmEvent(int pAction) {
        mAction = pAction;
    }
}
