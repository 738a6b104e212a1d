package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ListCardRequest;

public interface IUseCardListModel {

    void loadListCardUsed(ListCardRequest params);

    interface OnListCardUsedListener {
        void onLoadListCardUsedSuccess(ListCardUsed list);

        void onLoadListCardUsedMore(ListCardUsed list);

        void onLoadListCardUsedFail(BelneviaError error);
    }

    /** One page of the usable cards (no field is read by the app). */
    class ListCardUsed {
    }
}
