package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ListCardRequest;

public interface IListCardModel {

    void loadListCard(ListCardRequest params);

    interface OnListCardListener {
        void onLoadListCardSuccess(ListCard list);

        void onLoadListCardMore(ListCard list);

        void onLoadListCardFail(BelneviaError error);
    }

    /** One page of the user's cards (no field is read by the app). */
    class ListCard {
    }
}
