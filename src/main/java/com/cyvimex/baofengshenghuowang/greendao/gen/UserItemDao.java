/*
 * Maps UserItem accounts to rows of USER_ITEM and back. Properties gives eighteen ordinals, from 0
 * for "_id" through 17 for PASSWORD_STATUS, and that order is repeated in the CREATE statement,
 * both bindValues forms and both readEntity forms, so a new column has to be added at the same
 * position in each of them. Inserts leave the key to SQLite and copy the new row id back into the
 * object. The UID column is unique, so a row for a given uid can exist only once.
 */
package com.cyvimex.baofengshenghuowang.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "USER_ITEM", as greenDAO's generator writes it. */
public class UserItemDao extends AbstractDao<UserItem, Long> {

    /**
     * Table name used in the SQL below and by greenDAO's generated statements.
     */
    public static final String TABLENAME = "USER_ITEM";

    /**
     * Each Property holds its ordinal, Java type, field name, whether it is the key, and its
     * column name; query builders use these constants for column names.
     */
    public static class Properties {
        /**
         * The key; ordinal 0 is read at cursor offset+0 and bound at position 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UID maps to a UNIQUE column: a plain insert with a uid that is already stored fails with
         * a constraint error, while insertOrReplace makes SQLite delete the old row holding that
         * uid and write the new one. SQLite lets several rows have a NULL uid.
         */
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Auth = new Property(4, String.class, "auth", false, "AUTH");
        public final static Property Ttauth = new Property(5, String.class, "ttauth", false, "TTAUTH");
        public final static Property Sightml = new Property(6, String.class, "sightml", false, "SIGHTML");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        /**
         * Example of the ordinal rule: mobile is ordinal 8, so it is read at offset+8 and bound at
         * position 9.
         */
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property Houseauth = new Property(9, String.class, "houseauth", false, "HOUSEAUTH");
        public final static Property Isperfect = new Property(10, String.class, "isperfect", false, "ISPERFECT");
        public final static Property Birth = new Property(11, String.class, "birth", false, "BIRTH");
        public final static Property Affectivestatus = new Property(12, String.class, "affectivestatus", false, "AFFECTIVESTATUS");
        public final static Property Credits = new Property(13, String.class, "credits", false, "CREDITS");
        public final static Property Grouptitle = new Property(14, String.class, "grouptitle", false, "GROUPTITLE");
        public final static Property Iswechat = new Property(15, String.class, "iswechat", false, "ISWECHAT");
        public final static Property Tag = new Property(16, String.class, "tag", false, "TAG");
        /**
         * The last ordinal is 17, so a row has 18 columns in all.
         */
        public final static Property Password_status = new Property(17, String.class, "password_status", false, "PASSWORD_STATUS");
    }

    /**
     * Without a session the DAO works alone; DaoSession uses the other constructor.
     */
    public UserItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session link lets greenDAO's identity scope and session-level calls reach this DAO.
     */
    public UserItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns appear in ordinal order; all are TEXT except the INTEGER key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT UNIQUE," +
                "\"USERNAME\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"AUTH\" TEXT," +
                "\"TTAUTH\" TEXT," +
                "\"SIGHTML\" TEXT," +
                "\"GENDER\" TEXT," +
                "\"MOBILE\" TEXT," +
                "\"HOUSEAUTH\" TEXT," +
                "\"ISPERFECT\" TEXT," +
                "\"BIRTH\" TEXT," +
                "\"AFFECTIVESTATUS\" TEXT," +
                "\"CREDITS\" TEXT," +
                "\"GROUPTITLE\" TEXT," +
                "\"ISWECHAT\" TEXT," +
                "\"TAG\" TEXT," +
                "\"PASSWORD_STATUS\" TEXT);");
    }

    /**
     * Called through DaoMaster.dropAllTables with ifExists true when OverSQLiteOpenHelper
     * upgrades, so a missing table does not stop the upgrade, and onCreate then rebuilds it.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ITEM\"");
    }

    /**
     * clearBindings is needed because the statement is reused, and an unbound position is stored
     * as NULL; without it, a user with no mobile would be saved with the mobile of the user bound
     * before. Every non-null field is bound at its ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the insert gets a fresh AUTOINCREMENT id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        // An unbound uid is stored as NULL, which the UNIQUE column accepts more than once.
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(5, auth);
        }
        String ttauth = entity.getTtauth();
        if (ttauth != null) {
            stmt.bindString(6, ttauth);
        }
        String sightml = entity.getSightml();
        if (sightml != null) {
            stmt.bindString(7, sightml);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
        String houseauth = entity.getHouseauth();
        if (houseauth != null) {
            stmt.bindString(10, houseauth);
        }
        String isperfect = entity.getIsperfect();
        if (isperfect != null) {
            stmt.bindString(11, isperfect);
        }
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(12, birth);
        }
        String affectivestatus = entity.getAffectivestatus();
        if (affectivestatus != null) {
            stmt.bindString(13, affectivestatus);
        }
        String credits = entity.getCredits();
        if (credits != null) {
            stmt.bindString(14, credits);
        }
        String grouptitle = entity.getGrouptitle();
        if (grouptitle != null) {
            stmt.bindString(15, grouptitle);
        }
        String iswechat = entity.getIswechat();
        if (iswechat != null) {
            stmt.bindString(16, iswechat);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(17, tag);
        }
        String password_status = entity.getPassword_status();
        if (password_status != null) {
            // PASSWORD_STATUS is the last column, at position 18.
            stmt.bindString(18, password_status);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; both overloads must keep the same positions,
     * or rows would be written differently depending on which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(5, auth);
        }
        String ttauth = entity.getTtauth();
        if (ttauth != null) {
            stmt.bindString(6, ttauth);
        }
        String sightml = entity.getSightml();
        if (sightml != null) {
            stmt.bindString(7, sightml);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
        String houseauth = entity.getHouseauth();
        if (houseauth != null) {
            stmt.bindString(10, houseauth);
        }
        String isperfect = entity.getIsperfect();
        if (isperfect != null) {
            stmt.bindString(11, isperfect);
        }
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(12, birth);
        }
        String affectivestatus = entity.getAffectivestatus();
        if (affectivestatus != null) {
            stmt.bindString(13, affectivestatus);
        }
        String credits = entity.getCredits();
        if (credits != null) {
            stmt.bindString(14, credits);
        }
        String grouptitle = entity.getGrouptitle();
        if (grouptitle != null) {
            stmt.bindString(15, grouptitle);
        }
        String iswechat = entity.getIswechat();
        if (iswechat != null) {
            stmt.bindString(16, iswechat);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(17, tag);
        }
        String password_status = entity.getPassword_status();
        if (password_status != null) {
            stmt.bindString(18, password_status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so greenDAO can look up a cached object before
        // building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserItem readEntity(Cursor cursor, int offset) {
        // Arguments must follow the UserItem constructor's parameter order, which matches the
        // column order; for example, offset+8 is passed ninth and becomes mobile, and offset+17
        // becomes password_status.
        return new UserItem(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    public void readEntity(Cursor cursor, UserItem entity, int offset) {
        // Overwrites every field of the given object, including with null, so values that are no
        // longer in the row do not remain; used when an entity is refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTtauth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSightml(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHouseauth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsperfect(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAffectivestatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCredits(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGrouptitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIswechat(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPassword_status(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserItem entity, long rowId) {
        // Example: inserting a user with a null id that gets row id 12 leaves getId() returning
        // 12, so a later update or delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserItem entity) {
        // Null-safe; a null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserItem entity) {
        // Unlike getKey, this reads from the entity directly and so expects a non-null one; a null
        // id means the object has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true because UserItem has setters, which in-place reads and the key update after an
        // insert both need.
        return true;
    }
}
