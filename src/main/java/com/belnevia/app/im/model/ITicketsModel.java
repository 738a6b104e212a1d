/*
 * Requests tickets by a state string, a type code and a page number. OnGetTicketsListener declares
 * a plain callback and a More callback, both taking a TicketsListEntity, plus a failure callback
 * that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TicketsListEntity;

public interface ITicketsModel  {

    void getTickets(String state, String typeCode, int page);

    interface OnGetTicketsListener{

        void onGetTickets(TicketsListEntity entity);

        void onGetTicketsMore(TicketsListEntity entity);

        void onGetTicketsFail(BelneviaError error);

    }

}
