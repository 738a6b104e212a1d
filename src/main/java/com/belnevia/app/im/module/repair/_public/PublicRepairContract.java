/*
 * Defines the two sides of the repair form. The view reacts to type selection, confirmation, the
 * continue prompt and success. The presenter validates, submits, resubmits and reports the current
 * type.
 */
package com.belnevia.app.im.module.repair._public;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;

import java.util.List;

public interface PublicRepairContract {
    interface V extends IView {
        void onSelectType(String typeName);

        void showConfirm();

        void showNeedContinue();

        void onSubmitSuccess(String orderUrl);
    }

    interface P extends IPresenter<V> {
        //预提交，显示确认界面
        void preSubmit(String content, List<String> imgFilePathList);

        //提交报修
        void submit();

        void submitContinue();

        /**
         * Returns the chosen type's bizId, or "" when none is chosen yet.
         */
        String getCurrentType();
    }
}
