/*
 * View and presenter contract for the complaint screen. The presenter receives form input through
 * preSubmit, submit and submitContinue, and responds through the view's showType, showConfirm,
 * showContinue and onSubmitOk callbacks.
 */
package com.belnevia.app.im.module.complaint;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;
import com.belnevia.app.im.entity.RepairType;

import java.util.List;

public interface ComplaintContract {

    interface V extends IView {

        void showType(String typeName);

        void showConfirm();

        void onSubmitOk(String data);

        void showContinue();
    }


    interface P extends IPresenter<V> {

        void preSubmit(String content, List<String> picPaths);

        void submit();
        void submitContinue();

        RepairType getCurrentType();
    }
}
