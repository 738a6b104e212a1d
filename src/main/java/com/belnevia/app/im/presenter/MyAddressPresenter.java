/*
 * Loads and saves the user's address through MyAddressModel, which gets this presenter as both its
 * add listener and its get listener, and hands each result to the view.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.activity.iview.IMyAddressView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.IMyAddressModel;
import com.belnevia.app.im.model.impl.MyAddressModel;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

public class MyAddressPresenter implements IMyAddressModel.OnAddAddressListener, IMyAddressModel.OnGetAddressListener {

	Context mContext;
	IMyAddressView mMyAddressView;
	IMyAddressModel mMyAddressModel;

	public MyAddressPresenter(Context pContext, IMyAddressView pMyAddressView){
		mContext = pContext;
		mMyAddressView = pMyAddressView;
		mMyAddressModel = new MyAddressModel(this, this);
	}

	public void getUserAddress(){
		mMyAddressModel.getAddress();
	}

	public void addUserAddress(UserAddress pUserAddress){
		// Sends the address without the checks that saveAddress makes.
		mMyAddressModel.addAddress(pUserAddress);
	}

	/**
	 * Returns true only when the request was sent. Whether saving worked is reported later through
	 * onAddAddress or onAddAddressError.
	 */
	public boolean saveAddress(){
		boolean flag = false;

		UserAddress userAddress = mMyAddressView.getAddress();
		// A city ID is required, along with either a community ID or a community name; for
		// example, a blank ID with a filled name passes. After that, the address text must not be
		// blank.
		if (StringUtils.isBlank(userAddress.cityId) || (StringUtils.isBlank(userAddress.communityId) && StringUtils.isBlank(userAddress.communityName))) {
			ToastOfJH.showToast(mContext, "请先选择小区");
		} else if (StringUtils.isBlank(userAddress.address)) {
			ToastOfJH.showToast(mContext, "请输入具体地址");
		} else {
			flag = true;
			mMyAddressModel.addAddress(userAddress);
		}
		return  flag;
	}

	@Override
	public void onAddAddress() {
		mMyAddressView.onAddAddressSuccess();
	}

	@Override
	public void onAddAddressError(BelneviaError pError) {
		mMyAddressView.onAddAddressError(pError);
	}

	@Override
	public void onGetAddress(UserAddress pUserAddress) {
		mMyAddressView.onGetAddress(pUserAddress);
	}

	@Override
	public void onGetAddressError(BelneviaError pError) {
		mMyAddressView.onGetAddressError(pError);
	}

}
