/*
 * Fetches one device location through the Baidu location SDK and reports success or failure to the
 * listener given at construction. getBDLocation creates and configures the LocationClient on first
 * use, then starts it. The registered callback routes each fix into onGetLocation, which stops the
 * client and checks the fix type before calling the listener. The client is kept in a field and
 * reused by later calls.
 */
package com.belnevia.app.im.model.impl;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnevia.app.im.model.IBDLocationModel;

public class BDLocationModel implements IBDLocationModel {

    private Context mContext;
    private OnGetBDLocationListener mListener;

    public BDLocationModel(Context context ,OnGetBDLocationListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }



    private LocationClient mLocationClient;


    @Override
    public void getBDLocation() {
        // Because creation is lazy, the options are applied once; later calls only restart the
        // existing client.
        if(mLocationClient == null){
            initLocation();
        }
        mLocationClient.start();
    }

    public void onGetLocation(BDLocation bdLocation) {

        // Stopping before reporting means each start yields one handled fix, and the next
        // getBDLocation call starts the client again.
        mLocationClient.stop();

        // Only GPS, network and offline fixes count as success; a null location or any other
        // location type goes to onGetBDLocationFail.
        if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {

            mListener.onGetBDLocationSuccess(bdLocation);

        } else {
            mListener.onGetBDLocationFail();

        }

    }


    private void initLocation() {

        // Guards against registering a second listener if this is ever called with a client
        // already present.
        if (mLocationClient != null) {
            return;
        }

        mLocationClient = new LocationClient(mContext);     //声明LocationClient类
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                onGetLocation(bdLocation);
            }
        });

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(false);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option);
    }

}
