/*
 * Passes a new user name to ModifyUserNameModel, which calls back this presenter, and relays
 * success or failure to the view unchanged.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IModifyUserNameView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IModifyUserNameModel;
import com.belnevia.app.im.model.impl.ModifyUserNameModel;

public class ModifyUserNamePresenter implements IModifyUserNameModel.OnModifyUserNameListener {

	IModifyUserNameView mView;
	IModifyUserNameModel mModel;
	public ModifyUserNamePresenter(IModifyUserNameView pView){
		mView = pView;
		mModel = new ModifyUserNameModel(this);
	}

	/**
	 * The name is passed on without any check.
	 */
	public void modifyUserName(String userName){
		mModel.modifyUserName(userName);
	}

	@Override
	public void onModifyUserNameSuccess() {
		mView.onModifyUserNameSuccess();
	}

	@Override
	public void onModifyUserNameFail(BelneviaError belneviaError) {
		mView.onModifyUserNameFail(belneviaError);
	}
}
