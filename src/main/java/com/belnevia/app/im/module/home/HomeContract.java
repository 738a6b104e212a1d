/*
 * Pairs the view and presenter roles of the home screen. The presenter P, attached to a V through
 * IPresenter, loads the community name, property fee data, services, messages, notices and door
 * requests and pushes each into the view. The view renders them and shows loading, error or
 * network states. It also answers queries back through isRefreshing and getWybState. Only
 * signatures are declared, so the call order is left to the implementations.
 */
package com.belnevia.app.im.module.home;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;
import com.belnevia.app.im.base.state.StateView;
import com.belnevia.app.im.data.bean.cloud.InvestableBillInfoVO;
import com.belnevia.app.im.data.bean.zy.door.DoorApplyInfo;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.MsgCenterListItem;

import java.util.List;

public interface HomeContract {
    /**
     * Every method here is a rendering or query hook the presenter calls; none return data except
     * getWybState and isRefreshing.
     */
    interface V extends IView {
        //显示区/园区信息
        void setCommunityName(String name);

        void setWybVisible(boolean b);

        //显示物业费信息
        void showWybInfo(boolean hasData,InvestableBillInfoVO vo,String unclearedPayNumber,String unPayAmount);

        //显示服务
        void showHomeData(BelneviaServiceNew data,
                           List<BelneviaServiceNew.BelneviaService> services,
                           List<BelneviaServiceNew.BelneviaService> newServices,
                           BelneviaServiceNew.BelneviaService specialService,
                           BelneviaServiceNew.BelneviaService homeDoorService,
                           BelneviaServiceNew.BelneviaService homeComplaintService,
                           BelneviaServiceNew.BelneviaService homeOpenDoorService,
                           boolean isRefresh);

        void finishRefresh(); //结束

        void showMsgList(List<MsgCenterListItem> data);

        void showNoticeList(List<MsgCenterListItem> data);

        void showOpenDoorRequest(List<DoorApplyInfo> doorApps);

        StateView getWybState();//物业费状态

        void showLoadState(); //显示加载中

        void showErrorState(); //显示失败信息

        void showNetPoor(); //显示网络差

        void showNetConnected(); //显示网络已连接

        void showError(Throwable e);

        boolean isRefreshing();

        void showButlerUseTip();

        void showOpenDoorUseTip();

    }

    /**
     * Entry points the view calls to trigger loading; results come back through the V methods
     * above.
     */
    interface P extends IPresenter<V> {
        void refreshCommunityName();

        void reloadWybInfo();

        void initHomeData();

        void refreshWybOnNextResume();

        void refreshHomeData();
    }
}
