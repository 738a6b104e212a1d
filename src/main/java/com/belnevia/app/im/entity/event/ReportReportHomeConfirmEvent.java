/*
 * Immutable event that carries one int action code. The constructor stores any int as given, not
 * just the two declared constants, so receivers should compare the code against ACTION_BACK or
 * ACTION_CONFIRM.
 */
package com.belnevia.app.im.entity.event;

public class ReportReportHomeConfirmEvent {

    public static final int ACTION_BACK = 1;
    public static final int ACTION_CONFIRM = 2;

    public final int mAction;

    public ReportReportHomeConfirmEvent(int pAction) {
        mAction = pAction;
    }
}
