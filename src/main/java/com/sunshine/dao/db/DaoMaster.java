/*
 * Sets up the schema for the eight entity tables and hands out sessions over one database.
 * createAllTables and dropAllTables run each DAO's table statement in turn. The constructor
 * registers every DAO class so the base class builds one DaoConfig per DAO, and newSession passes
 * that config map to DaoSession. The open helpers tie table creation and upgrade to the Android
 * database lifecycle at SCHEMA_VERSION.
 */
package com.sunshine.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), written by hand in the form greenDAO 3 generates: knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; opening a database stored with a lower version runs onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserBeanDao.createTable(db, ifNotExists);
        AddressBeanDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        FollowBeanDao.createTable(db, ifNotExists);
        ProvinceDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        CountyDao.createTable(db, ifNotExists);
        StreetDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserBeanDao.dropTable(db, ifExists);
        AddressBeanDao.dropTable(db, ifExists);
        MessageBeanDao.dropTable(db, ifExists);
        FollowBeanDao.dropTable(db, ifExists);
        ProvinceDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        CountyDao.dropTable(db, ifExists);
        StreetDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and hands off to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO class must be registered here, or DaoSession's lookup in daoConfigMap returns
        // null and its clone call throws.
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(AddressBeanDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(FollowBeanDao.class);
        registerDaoClass(ProvinceDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(CountyDao.class);
        registerDaoClass(StreetDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses a per-session identity scope, so loading the same key twice within one session
        // returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false, so this expects an empty database; an existing table makes it
            // fail.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates every table on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops all eight tables with IF EXISTS, discarding their rows, and then rebuilds them
            // empty, whatever the old and new versions are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
