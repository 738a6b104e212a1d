/*
 * Opens the SQLite database through ORMLite and manages the lifetime of the BelneviaMessage table:
 * it is created on first open, then dropped and rebuilt when the version passed in rises. Failures
 * in either step are logged, not thrown.
 */
package com.belnevia.app.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belnevia.app.im.entity.BelneviaMessage;
import com.belnevia.app.im.util.AppLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Opens belnevia.db and owns the BelneviaMessage table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper{

    private static final String DATABASE_NAME = "belnevia.db";
    public DatabaseConnection conn;

    /**
     * The version number comes from the caller; raising it between installs makes the platform
     * call onUpgrade.
     */
    public DatabaseHelper(Context context, int dataBaseVesion) {
        super(context,  DATABASE_NAME, null, dataBaseVesion);
        AppLog.e("create belnevia db success!");
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase,
                         ConnectionSource connectionSource) {
        try {
            AppLog.e("create  table");
            // Stored in conn for reuse; it is set only when onCreate runs, so it stays null on
            // later opens of an existing database.
            conn=connectionSource.getSpecialConnection();
            TableUtils.createTableIfNotExists(connectionSource, BelneviaMessage.class);

        } catch (SQLException e) {
            AppLog.e("Can't create database:%s" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connect, int oldVer, int newVer) {
        try {
            AppLog.d("update table");
            // The true flag ignores errors such as a missing table; dropping and re-running
            // onCreate discards every stored message on each upgrade.
            TableUtils.dropTable(connect, BelneviaMessage.class, true);
            onCreate(db, connect);
        } catch (Exception e) {
            AppLog.d("Can't drop databases");
        }
    }
}
