/*
 * Looks up service items filtered by a community ID, a service ID and a keyword. findServiceItem
 * returns nothing. OnFindServiceItemListener declares a success callback that takes a List of
 * ServiceItem and a failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ServiceItem;

import java.util.List;

/**
 * @类描述：查询第二个界表单表
 */
public interface IFindServiceItemModel {

    void findServiceItem(String communityId, String serviceId, String keyword);

    interface OnFindServiceItemListener {

        void onFindServiceItemSuccess(List<ServiceItem> datasList);

        void onFindServiceItemFail(BelneviaError error);

    }

}
