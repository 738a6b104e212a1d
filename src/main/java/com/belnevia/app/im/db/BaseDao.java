package com.belnevia.app.im.db;

import com.belnevia.app.im.BelneViaApplication;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;

/**
 * Gives a subclass the ORMLite Dao of its entity type T (taken from the subclass's type
 * argument), opened on the app database.
 */
public abstract class BaseDao<T> {

    private static DatabaseHelper sHelper;

    protected Dao<T, Integer> baseDao;

    @SuppressWarnings("unchecked")
    protected BaseDao() {
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            baseDao = getHelper().getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot open the dao of " + clazz.getSimpleName(), e);
        }
    }

    private static synchronized DatabaseHelper getHelper() {
        if (sHelper == null) {
            sHelper = new DatabaseHelper(BelneViaApplication.getInstance(), 1);
        }
        return sHelper;
    }
}
