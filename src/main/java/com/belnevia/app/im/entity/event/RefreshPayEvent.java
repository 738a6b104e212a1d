/*
 * Bundles an amount, a cardsId and an int type, all fixed at construction. Only getters exist, so
 * an instance cannot change after it is built.
 */
package com.belnevia.app.im.entity.event;

public class RefreshPayEvent {

    private double amount;
    private String cardsId;
    private int type;

    public RefreshPayEvent(double amount, String cardsId, int type) {
        this.amount = amount;
        this.cardsId = cardsId;
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public String getCardsId() {
        return cardsId;
    }

    public int getType() {
        return type;
    }
}
