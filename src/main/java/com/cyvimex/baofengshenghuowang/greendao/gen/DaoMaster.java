/*
 * Builds and opens the two-table account database through greenDAO. The constructor registers one
 * DAO class per table, and newSession hands each new session those shared configurations. The
 * static create and drop helpers act on both tables in one step. OpenHelper creates the tables on
 * first open, and OverSQLiteOpenHelper uses dropAllTables on a version change.
 */
package com.cyvimex.baofengshenghuowang.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 1), as greenDAO's generator writes it. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, CREATE fails if a table is already there; OpenHelper.onCreate runs
     * only on a fresh file, where neither table exists yet.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SystemMsgBeanDao.createTable(db, ifNotExists);
        UserItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SystemMsgBeanDao.dropTable(db, ifExists);
        UserItemDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass stores one DaoConfig per DAO in daoConfigMap, and every session clones from
     * that map.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SystemMsgBeanDao.class);
        registerDaoClass(UserItemDao.class);
    }

    /**
     * Session scope: within one session, loading the same row twice yields the same Java object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Passes SCHEMA_VERSION to the platform helper, which calls onUpgrade when the stored version
     * differs from it.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
