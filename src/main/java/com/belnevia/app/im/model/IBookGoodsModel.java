/*
 * Contract for card-based ordering with three requests: creating a SKU order with a card, listing
 * the available delivery times of a community, and listing the cards usable in a community for a
 * bizId. Each request has its own success and fail callback pair in OnBookGoodsListener. Failures
 * arrive as a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.CreateSkuOrderByCardRequest;

import java.util.List;

public interface IBookGoodsModel {

    /**
     * Its outcome is reported through createSkuOrderByCardSuccess with the raw response string, or
     * through createSkuOrderByCardFail.
     */
    void createSkuOrderByCard(CreateSkuOrderByCardRequest params);

    /**
     * Its outcome is reported through listEffectiveTimeSuccess or listEffectiveTimeFail.
     */
    void listEffectiveTime(String communityId);

    /**
     * Its outcome is reported through listEffectiveCardSuccess with the card list, or through
     * listEffectiveCardFail.
     */
    void listEffectiveCard(String communityId, String bizId);

    interface OnBookGoodsListener {
        void createSkuOrderByCardSuccess(String response);

        void createSkuOrderByCardFail(BelneviaError error);

        void listEffectiveTimeSuccess(DeliveryInfo deliveryInfo);

        void listEffectiveTimeFail(BelneviaError error);

        void listEffectiveCardSuccess(List<Card> cards);

        void listEffectiveCardFail(BelneviaError error);
    }

    /** A card the user can order goods with. */
    class Card {
    }

    /** Delivery dates and times available for card orders. */
    class DeliveryInfo {
    }
}
