/*
 * Maps SystemMsgBean objects to rows of SYSTEM_MSG_BEAN and back. Properties fixes each field's
 * ordinal, and the same order is used in the CREATE statement, in the bind positions and in the
 * cursor reads, so all four must change together. Writes go through bindValues, and reads through
 * readKey and the two readEntity forms. After an insert, updateKeyAfterInsert puts the new row id
 * into the object.
 */
package com.cyvimex.baofengshenghuowang.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvimex.baofengshenghuowang.greendao.Entity.SystemMsgBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SYSTEM_MSG_BEAN", as greenDAO's generator writes it. */
public class SystemMsgBeanDao extends AbstractDao<SystemMsgBean, Long> {

    public static final String TABLENAME = "SYSTEM_MSG_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is the key column "_id"; each ordinal equals the cursor column offset and is
         * one less than the statement bind position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Click = new Property(3, String.class, "click", false, "CLICK");
    }

    public SystemMsgBeanDao(DaoConfig config) {
        super(config);
    }

    public SystemMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MSG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"DESCRIPTION\" TEXT," +
                "\"TIME\" TEXT," +
                "\"CLICK\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MSG_BEAN\"");
    }

    /**
     * clearBindings comes first because greenDAO reuses prepared statements, so without it a null
     * field would keep the previous entity's value. A null field is simply not bound and is stored
     * as NULL. Positions are ordinal plus one; for example, description is ordinal 1 and is bound
     * at position 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMsgBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, the key stays unbound, so an insert lets SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        String click = entity.getClick();
        if (click != null) {
            stmt.bindString(4, click);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMsgBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        String click = entity.getClick();
        if (click != null) {
            stmt.bindString(4, click);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so rows that carry other
        // columns first can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemMsgBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order: offset+0 is the id, and offset+3 is
        // click.
        return new SystemMsgBean(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, SystemMsgBean entity, int offset) {
        // Fills an existing object in place, for example when an entity is refreshed, rather than
        // creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemMsgBean entity, long rowId) {
        // Example: inserting a message with a null id that gets row id 5 leaves getId() returning
        // 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemMsgBean entity) {
        // Null-safe; a null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SystemMsgBean entity) {
        // Unlike getKey, this reads from the entity directly and so expects a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true because the entity has setters, which in-place reads and the key update after an
        // insert both need.
        return true;
    }
}
