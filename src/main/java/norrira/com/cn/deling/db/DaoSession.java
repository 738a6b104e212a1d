/*
 * Holds the one DAO for the open-door-log table. The DAO is built from a copy of the master's
 * config with its own identity scope. Registering it lets generic session calls on
 * OpenDoorLogTable entities reach it.
 */
package norrira.com.cn.deling.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import norrira.com.cn.deling.db.bean.OpenDoorLogTable;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig openDoorLogTableDaoConfig;

    private final OpenDoorLogTableDao openDoorLogTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set next belongs to this session alone, not to other
        // sessions of the same master.
        openDoorLogTableDaoConfig = daoConfigMap.get(OpenDoorLogTableDao.class).clone();
        openDoorLogTableDaoConfig.initIdentityScope(type);

        openDoorLogTableDao = new OpenDoorLogTableDao(openDoorLogTableDaoConfig, this);

        registerDao(OpenDoorLogTable.class, openDoorLogTableDao);
    }

    public OpenDoorLogTableDao getOpenDoorLogTableDao() {
        return openDoorLogTableDao;
    }
}
