/*
 * Pairs the presenter and view interfaces of the home repair screen: P takes user input and
 * requests from the activity, and V is the set of callbacks P uses to fill the form, show states
 * and move between pages.
 */
package com.belnevia.app.im.module.repair.home;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;
import com.belnevia.app.im.base.state.StateView;

import java.util.List;

public interface HomeRepairContract {

    interface P extends IPresenter<V> {

        void getPageData();

        void preSubmit(String content, String name, String phone, List<String> files);

        void submit();

        void submitContinue();

        void onSelectedTime(String date, String time);

        /**
         * The activity treats a null or empty result as no type chosen yet.
         */
        String getCurrentType();
    }

    interface V extends IView {

        StateView getStateView();

        void showPageData(String name, String phone,
                          List<String> dateList, List<List<String>> timeList);

        void toRepairReportHolidayPage(String message);

        void showCannotRepair(String msg);

        void onSelectType(String selected);

        void showConfirm();

        void onSubmitSuccess(String url);

        void showNeedContinue();
    }

}
