package com.cyvimex.baofengshenghuowang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvimex.baofengshenghuowang.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/** Opens the account database; on a schema change it drops the old tables and makes them anew. */
public class OverSQLiteOpenHelper extends DaoMaster.OpenHelper {
    public OverSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
