/*
 * Drives two models. SelectBuildingModel lists the children of one node of the building tree, a
 * page at a time. BuildingOwnerModel looks up the owner of a house for a phone number. Each model
 * reports to this presenter, which sends building results to mView and owner results to
 * mOwnerView, so the two flows reach different views. No paging state is kept here.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.activity.iview.IRefreshOwnerView;
import com.belnevia.app.im.activity.iview.ISelectBuildingView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OwnerIdentity;
import com.belnevia.app.im.entity.SelectBuildingResult;
import com.belnevia.app.im.model.IBuildingOwnerModel;
import com.belnevia.app.im.model.ISelectBuildingModel;
import com.belnevia.app.im.model.impl.BuildingOwnerModel;
import com.belnevia.app.im.model.impl.SelectBuildingModel;

/**
 * Walks the building tree of a community page by page, and looks up the owner of the chosen
 * house.
 */
public class SelectBuildingPresenter implements ISelectBuildingModel.OnSelectResultListener,
        IBuildingOwnerModel.OnOwnerResultListener {

    private ISelectBuildingView mView;
    private IRefreshOwnerView mOwnerView;
    private ISelectBuildingModel mSelectModel;
    private IBuildingOwnerModel mOwnerModel;

    public SelectBuildingPresenter(Context context, ISelectBuildingView view, IRefreshOwnerView ownerView) {
        mView = view;
        mOwnerView = ownerView;
        // Both models take this presenter as their listener, which is why it implements both
        // callback interfaces.
        mSelectModel = new SelectBuildingModel(this);
        mOwnerModel = new BuildingOwnerModel(this);
    }

    /** First page of the children of parentId. */
    public void selectBuilding(String parentId) {
        // Pages start at 1. A fresh selection always asks for the first page, whatever was loaded
        // before.
        mSelectModel.selectBuilding(parentId, 1);
    }

    public void loadMore(String parentId, int page) {
        // The caller supplies the page. For example, after selectBuilding(id) the next call would
        // be loadMore(id, 2).
        mSelectModel.selectBuilding(parentId, page);
    }

    public void refreshOwner(String houseId, String userPhone) {
        // houseId and userPhone are passed on unchanged. The answer arrives through
        // onOwnerRefreshSuccess or onOwnerRefreshFail.
        mOwnerModel.refreshOwner(houseId, userPhone);
    }

    @Override
    public void onSelectResultSuccess(SelectBuildingResult selectBuildingResult) {
        mView.onSelectResultSuccess(selectBuildingResult);
    }

    @Override
    public void onSelectResultFail(BelneviaError error) {
        mView.onSelectResultFail(error);
    }

    @Override
    public void onOwnerRefreshSuccess(OwnerIdentity ownerIdentity) {
        // Owner results go to mOwnerView, not mView.
        mOwnerView.onOwnerRefreshSuccess(ownerIdentity);
    }

    @Override
    public void onOwnerRefreshFail(BelneviaError error) {
        mOwnerView.onOwnerRefreshFail(error);
    }
}
