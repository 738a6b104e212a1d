/*
 * Maps OpenDoorLogTable objects to rows of one SQLite table for GreenDAO. Properties gives each
 * field an index that is both its 0-based cursor offset and, plus one, its bind position.
 * createTable, the two bindValues and the two readEntity methods must keep that same order of nine
 * columns. Nullable fields are bound only when set and read back as null. state and mode are NOT
 * NULL ints. The row id SQLite assigns on insert is written back into the entity.
 */
package norrira.com.cn.deling.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import norrira.com.cn.deling.db.bean.OpenDoorLogTable;

/**
 * DAO for table "OPEN_DOOR_LOG_TABLE" (GreenDAO generated-code shape).
 */
public class OpenDoorLogTableDao extends AbstractDao<OpenDoorLogTable, Long> {

    public static final String TABLENAME = "OPEN_DOOR_LOG_TABLE";

    /**
     * Properties of entity OpenDoorLogTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        /**
         * A Java int, so its column is NOT NULL and has no null state; the same holds for Mode.
         */
        public final static Property State = new Property(2, int.class, "state", false, "STATE");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
        public final static Property Opentime = new Property(4, String.class, "opentime", false, "OPENTIME");
        public final static Property Mode = new Property(5, int.class, "mode", false, "MODE");
        public final static Property Userid = new Property(6, String.class, "userid", false, "USERID");
        /**
         * Field userType maps to column USER_TYPE, the only column name with an underscore.
         */
        public final static Property UserType = new Property(7, String.class, "userType", false, "USER_TYPE");
        public final static Property Roomid = new Property(8, String.class, "roomid", false, "ROOMID");
    }

    public OpenDoorLogTableDao(DaoConfig config) {
        super(config);
    }

    public OpenDoorLogTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement succeeds when the table already exists; without it,
        // creating a second time fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_DOOR_LOG_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PID\" TEXT," + // 1: pid
                "\"STATE\" INTEGER NOT NULL ," + // 2: state
                "\"MSG\" TEXT," + // 3: msg
                "\"OPENTIME\" TEXT," + // 4: opentime
                "\"MODE\" INTEGER NOT NULL ," + // 5: mode
                "\"USERID\" TEXT," + // 6: userid
                "\"USER_TYPE\" TEXT," + // 7: userType
                "\"ROOMID\" TEXT);"); // 8: roomid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is not there succeeds instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_DOOR_LOG_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OpenDoorLogTable entity) {
        // Clearing first makes unset nullable columns NULL instead of keeping values bound for the
        // previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, position 1 stays unbound, so the column gets NULL and SQLite picks
            // the next id.
            stmt.bindLong(1, id);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        // state and mode are bound in every case, since primitives cannot be null.
        stmt.bindLong(3, entity.getState());
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
        String opentime = entity.getOpentime();
        if (opentime != null) {
            stmt.bindString(5, opentime);
        }
        stmt.bindLong(6, entity.getMode());
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(8, userType);
        }
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(9, roomid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OpenDoorLogTable entity) {
        // Same bindings as the DatabaseStatement variant, but for the raw Android statement type;
        // both must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        stmt.bindLong(3, entity.getState());
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
        String opentime = entity.getOpentime();
        if (opentime != null) {
            stmt.bindString(5, opentime);
        }
        stmt.bindLong(6, entity.getMode());
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(7, userid);
        }
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(8, userType);
        }
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(9, roomid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so a row holding other
        // columns first can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OpenDoorLogTable readEntity(Cursor cursor, int offset) {
        // Builds a new entity in the constructor's argument order, which matches the column order.
        // A NULL in a nullable column becomes null, while state and mode are read with getInt
        // directly.
        return new OpenDoorLogTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
                cursor.getInt(offset + 2), // state
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // opentime
                cursor.getInt(offset + 5), // mode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userid
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // roomid
        );
    }

    @Override
    public void readEntity(Cursor cursor, OpenDoorLogTable entity, int offset) {
        // Refills an existing entity in place from the same columns as the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpentime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMode(cursor.getInt(offset + 5));
        entity.setUserid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoomid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(OpenDoorLogTable entity, long rowId) {
        // Stores the new row id in the object, so later updates and deletes of it find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OpenDoorLogTable entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OpenDoorLogTable entity) {
        // An entity with no id counts as not yet stored. Unlike getKey, this needs a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on stored entities of this table.
        return true;
    }
}
