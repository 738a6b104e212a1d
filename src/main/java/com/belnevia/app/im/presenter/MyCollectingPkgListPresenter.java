/*
 * Pages through the user's packages awaiting collection by delegating to MyCollectingPkgListModel,
 * which calls back into this presenter. Requests and callbacks share the onGetMyCollectingPkgList
 * names: the int overloads start a fetch, and the entity overloads receive results and pass them
 * straight to the view.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IMyCollectingPkgListView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MyCollectingPkgListEntity;
import com.belnevia.app.im.model.IMyCollectingPkgListModel;
import com.belnevia.app.im.model.impl.MyCollectingPkgListModel;

public class MyCollectingPkgListPresenter implements IMyCollectingPkgListModel.GetMyCollectingPkgListListener {
	
	IMyCollectingPkgListView mView;
	IMyCollectingPkgListModel mModel;
	
	public MyCollectingPkgListPresenter(IMyCollectingPkgListView pView){
		this.mView = pView;
		mModel = new MyCollectingPkgListModel(this);
    }
	
	/**
	 * Always requests page 1 for a first load or a refresh. Later pages go through
	 * onGetMyCollectingPkgListMore.
	 */
	public void onGetMyCollectingPkgList(int pNumPerPage) {
		mModel.getMyCollectingPkgList(1, pNumPerPage);
    }
	
	public void onGetMyCollectingPkgListMore(int pPageNum, int pNumPerPage) {
		mModel.getMyCollectingPkgList(pPageNum, pNumPerPage);
    }

	@Override
	public void onGetMyCollectingPkgList(
			MyCollectingPkgListEntity paresults) {
		mView.onGetMyCollectingPkgList(paresults);
	}

	@Override
	public void onGetMyCollectingPkgListFail(BelneviaError error) {
		mView.onGetMyCollectingPkgListFail(error);
	}

	@Override
	public void onGetMyCollectingPkgListMore(
			MyCollectingPkgListEntity paresults) {
		mView.onGetMyCollectingPkgListMore(paresults);
	}

}
