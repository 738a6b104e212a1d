/*
 * Stores door-open log rows in a local GreenDAO table. Rows are inserted one at a time, read back
 * per user with the newest opentime first, and removed as a batch.
 */
package com.belnevia.app.im.door;

import android.content.Context;

import norrira.com.cn.deling.db.GreenDaoManager;
import norrira.com.cn.deling.db.OpenDoorLogTableDao;
import norrira.com.cn.deling.db.bean.OpenDoorLogTable;

import java.util.List;

public class LogDB {

    private static final String TAG = "LogDB";

    public static void saveOpenDoorLog(Context context,OpenDoorLogTable table) {
        GreenDaoManager.getInstance(context).getDaoSession().getOpenDoorLogTableDao().insert(table);
    }

    public static List<OpenDoorLogTable> getAllOpenDoorLog(Context context,String userId) {
        // A user with no rows gets an empty list.
        List<OpenDoorLogTable> demoBeans = GreenDaoManager.getInstance(context).getDaoSession().getOpenDoorLogTableDao().queryBuilder().
                where(OpenDoorLogTableDao.Properties.Userid.eq(userId)).
                orderDesc(OpenDoorLogTableDao.Properties.Opentime).
                build().list();
        return demoBeans;
    }

    public static void delete(Context context,List<OpenDoorLogTable> tables) {
        // deleteInTx removes all the given rows inside a single database transaction.
        GreenDaoManager.getInstance(context).getDaoSession().getOpenDoorLogTableDao().deleteInTx(tables);
    }
}
