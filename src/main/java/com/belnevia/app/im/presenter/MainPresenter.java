/*
 * Loads the data for the home screen. refresh waits until the push registration ID exists, then,
 * while a view is bound, requests property data through MainModelImpl and reports the community
 * name. The community comes from the default house first and the temporary address second. Every
 * outcome reaches the view through onAction as a Result with a status, tagged with an EventType.
 * unbind makes later callbacks drop silently.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.common.EventType;
import com.belnevia.app.im.common.IBaseView;
import com.belnevia.app.im.common.Result;
import com.belnevia.app.im.common.StatusCode;
import com.belnevia.app.im.config.AppConfig;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.IMainModel;
import com.belnevia.app.im.model.impl.MainModelImpl;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.UIThread;

public class MainPresenter implements IMainModel.MainListener {


	Context mContext;
	private IMainModel mainModel;
	private IBaseView mView;

	public MainPresenter(Context pContext){
		mContext = pContext;
	}

	/**
	 * Must come before refresh can have any effect, since it sets the view that refresh checks and
	 * creates the model that getPropertyData uses.
	 */
	public void bind(IBaseView view){
		this.mView = view;
		this.mainModel = new MainModelImpl(this);
	}

	public void refresh(){
		String jPushRegistrationId = JPushInterface.getRegistrationID(mContext);
		// Retries every 100 ms with no limit while the ID is blank. Unbinding does not stop the
		// retries, but once the ID appears nothing is requested without a view.
		if (StringUtils.isBlank(jPushRegistrationId)){
			// 推送注册ID尚未就绪，稍后重试
			UIThread.getInstance().post(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			}, 100);
		}else {
			if (mView != null) {
				getPropertyData();
				getCommunityName();
			}
		}
	}

	public void unbind(){
		mView = null;
	}

	private void getPropertyData(){
		String jPushRegistrationId = JPushInterface.getRegistrationID(mContext);
		// The ID is read again here because it is sent with the property request.
		if (!StringUtils.isBlank(jPushRegistrationId)) {
			UserAddress userAddress = AppSetting.getInstance().getTempAddress();
			HouseInfoObject defaultHouse = AppSetting.getInstance().getDefaultHouse();
			// The default house wins and also sets the Wx app ID. A temp address clears that ID to
			// "", and with neither source no request is sent and the ID is still cleared.
			if (defaultHouse != null && !defaultHouse.getCommunityId().isEmpty()) {
				mainModel.getPropertyData(defaultHouse.communityId, jPushRegistrationId);
				AppConfig.setWxAppId(defaultHouse.getAppId());
			} else if (userAddress != null && !userAddress.communityId.isEmpty()) {
				mainModel.getPropertyData(userAddress.communityId, jPushRegistrationId);
				AppConfig.setWxAppId("");
			} else {
				AppConfig.setWxAppId("");
			}
		}
	}


	/**
	 * Uses the same priority as getPropertyData and answers synchronously. It reports status 200
	 * with the name, or 400 with a BelneviaError when neither source has a community id.
	 */
	private void getCommunityName () {
		HouseInfoObject defaultHouse = AppSetting.getInstance().getDefaultHouse();
		UserAddress userAddress = AppSetting.getInstance().getTempAddress();

		if (defaultHouse != null && !defaultHouse.getCommunityId().isEmpty()) {
			Result<String> result = new Result<String>();
			result.setStatus(StatusCode.ResultCode.OK);
			result.setData(defaultHouse.getCommunityName());
			if(mView != null) {
				mView.onAction(EventType.SITE_GET_COMMUNITY_NAME, result);
			}

		} else if(userAddress != null && !userAddress.communityId.isEmpty()) {
			Result<String> result = new Result<String>();
			result.setStatus(StatusCode.ResultCode.OK);
			result.setData(userAddress.communityName);
			if(mView != null) {
				mView.onAction(EventType.SITE_GET_COMMUNITY_NAME, result);
			}
		} else {
			// The failure carries a BelneviaError whose error text is "Param error" and whose
			// message is not set.
			Result<BelneviaError> result = new Result<BelneviaError>();
			result.setStatus(StatusCode.ResultCode.FAILURE);
			BelneviaError error = new BelneviaError();
			error.setError("Param error");
			result.setData(error);
			if(mView != null) {
				mView.onAction(EventType.SITE_GET_COMMUNITY_NAME, result);
			}
		}
	}




	@Override
	public void onLoadPropertySuccess(MainEntity propertyDate) {
		Result<MainEntity> result = new Result<>();
		result.setStatus(StatusCode.ResultCode.OK);
		result.setData(propertyDate);
		if(mView != null) {
			mView.onAction(EventType.SITE_GET_PROPERTY_DATE, result);
		}
	}

	@Override
	public void onLoadPropertyFail(BelneviaError error) {
		// The message is copied onto the Result as well as the error itself.
		Result<BelneviaError> result = new Result<BelneviaError>();
		result.setStatus(StatusCode.ResultCode.FAILURE);
		result.setMessage(error.message);
		result.setData(error);
		if(mView != null) {
			// 102030: 用户登录凭证已过期
			if (String.valueOf(StatusCode.AppErrorCode.TOKEN_EXPIRED).equals(error.code)) {
				// Taken only when error.code equals the string form of TOKEN_EXPIRED; the same
				// result then goes to the token event instead of the property event.
				mView.onAction(EventType.USER_TOKEN_EXPIRED, result);
			} else {
				mView.onAction(EventType.SITE_GET_PROPERTY_DATE, result);
			}
		}

	}


}
