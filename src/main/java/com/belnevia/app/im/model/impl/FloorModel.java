/*
 * Fetches a community's car-barn data from one endpoint in two shapes: a tree parsed into
 * FloorInfo lists, or, with a house-name filter and isTree set to false, a flat list parsed into
 * ParkPlaceInfo. Both methods apply the same parameter rules and post through syncRequest. Both
 * report to the single listener given at construction. Bodies flagged by hasError and Volley
 * transport failures both end in onGetFloorError, the latter with the generic network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IFloorModel;
import com.belnevia.app.im.model.IParkPlaceModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FloorModel extends BaseModel implements IFloorModel {

    /**
     * Both methods post here. They differ only in the isTree and houseNameLike parameters and in
     * the type the response is parsed into.
     */
    private static final String GET_ALL_CITY_URL =
            BASE_URL_New + "/gtw/carbarn/getCarbarnTreeForC";
    private OnGetAllFloorsListener mListener;

    public FloorModel(OnGetAllFloorsListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void getAllFloors(String communityId, String status) {
        Map<String, String> areaMap = new HashMap<>();
        // CAR_MANAGE sends canPayBill=true in place of a status parameter. Any other value, null
        // included, is sent as status, and the string concatenation turns null into the text
        // "null".
        if ("CAR_MANAGE".equals(status))
            areaMap.put("canPayBill", "true");
        else
            areaMap.put("status", "" + status);
        areaMap.put("communityId", "" + communityId);
        areaMap.put("isTree", "true");
        BasePostRequest areaRequest = new BasePostRequest(GET_ALL_CITY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onGetFloorError(getError());
                        } else {
                            // The body is read as a JSON array of FloorInfo; ParkPlaceModel later
                            // takes one entry's leafList from such a list.
                            ArrayList<FloorInfo> floors = JsonUtil.parseJson2List(response, FloorInfo.class);
                            mListener.onGetFloor(floors);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onGetFloorError(BelneviaError.getNetworkError());
                    }
                }, areaMap);
        syncRequest(areaRequest);
    }


    public void getParkPlaceByName(String communityId, String status, String houseName) {
        Map<String, String> areaMap = new HashMap<>();
        if ("CAR_MANAGE".equals(status))
            areaMap.put("canPayBill", "true");
        else
            areaMap.put("status", "" + status);
        areaMap.put("communityId", "" + communityId);
        areaMap.put("isTree", "false");
        // houseName is put in unchanged, without the "" + conversion used for the other values.
        areaMap.put("houseNameLike", houseName);
        BasePostRequest areaRequest = new BasePostRequest(GET_ALL_CITY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onGetFloorError(getError());
                        } else {
                            ArrayList<IParkPlaceModel.ParkPlaceInfo> floors = JsonUtil.parseJson2List(response, IParkPlaceModel.ParkPlaceInfo.class);
                            // Success goes to onGetParkPlace, but failures reuse onGetFloorError,
                            // so an error alone does not show which of the two requests failed.
                            mListener.onGetParkPlace(floors);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onGetFloorError(BelneviaError.getNetworkError());
                    }
                }, areaMap);
        syncRequest(areaRequest);
    }

}
