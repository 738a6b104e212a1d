/*
 * Key data returned for a user, with transferKey turning its Key entries into the KeyInfo objects
 * of the door library.
 */
package com.belnevia.app.im.data.bean.zy.door;

import norrira.com.cn.deling.bean.KeyInfo;

import java.util.ArrayList;
import java.util.List;

public class KeysResp {

    public String authStringKey;
    public String userId;
    public String userType;
    public List<Key> devices;


    /**
     * Builds one KeyInfo per Key in input order, copying lockId, devicename, pid and gateType,
     * while state is not carried over. A null input gives an empty list, and two keys give a list
     * of two.
     */
    public static List<KeyInfo> transferKey(List<Key> devices1){
        List<KeyInfo> doorList = new ArrayList<>();

        if(devices1 != null){
            for(Key key : devices1){
                KeyInfo door = new KeyInfo();
                door.setLock_id(key.lockId);
                door.setKeyname(key.devicename);
                door.setPid(key.pid);
                door.setGatetype(key.gateType);
                doorList.add(door);
            }
        }
        return doorList;
    }

    public static class Key{

        public String devicename;
        public String lockId;
        public String pid;
        public String state;
        public int gateType;

    }
}
