package com.belnevia.app.im.module.order;

import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.repair.RepairSteps;

import backend.State;

/** Signs a user in the way the login and the main screen leave the app: token, login info, houses. */
final class OrdersUser {
    private OrdersUser() {
    }

    static void signIn(State state, String phone) {
        AppSetting.getInstance().cleanUserCache();
        RepairSteps.signIn(state, phone);
    }

    static State.Order order(State state, String phone, String id, String type, String status, boolean commented) {
        State.Order o = new State.Order();
        o.orderId = id;
        o.orderCode = "NO" + id;
        o.phone = phone;
        o.orderType = type;
        o.status = status;
        o.isComment = commented;
        o.subType = "水电";
        o.repairId = "r" + id;
        o.time = "2024-05-01 10:00:00";
        state.orders.add(o);
        return o;
    }
}
