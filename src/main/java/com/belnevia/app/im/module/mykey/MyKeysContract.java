/*
 * Declares the two sides of the key list screen: a view that shows keys or errors and controls its
 * refresh state, and a presenter that loads the keys.
 */
package com.belnevia.app.im.module.mykey;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;
import com.belnevia.app.im.data.bean.zy.door.HouseKey;

import java.util.List;

/**
 * 我的钥匙列表
 */

public interface MyKeysContract {

    interface V extends IView {

        void showData(List<HouseKey> list);

        void showError(Throwable e);

        void finishRefresh();

        void autoRefresh();
    }

    interface P extends IPresenter<V> {

        void getMyKeys();
    }
}
