/*
 * Maps UserBean objects to rows of the USER_BEAN table for greenDAO's AbstractDao. createTable and
 * dropTable manage the table. The bindValues overloads write the ten fields into a statement, and
 * the readEntity overloads read them back from a cursor in the same order. The key is a separate
 * rowId stored in "_id", distinct from the entity's own id field. updateKeyAfterInsert fills rowId
 * after an insert, and getKey and hasKey read it.
 */
package com.sunshine.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valtalia.reddog.bean.UserBean;

/**
 * DAO for table "USER_BEAN", written by hand in the form greenDAO 3 generates.
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is rowId in the "_id" column, not the id field; id is an ordinary NOT
         * NULL integer column and is never used as the key here.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property RealName = new Property(4, String.class, "realName", false, "REAL_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Code = new Property(6, String.class, "code", false, "CODE");
        /**
         * follow, fans and redVip, like id, are primitive ints and map to NOT NULL columns.
         */
        public final static Property Follow = new Property(7, int.class, "follow", false, "FOLLOW");
        public final static Property Fans = new Property(8, int.class, "fans", false, "FANS");
        public final static Property RedVip = new Property(9, int.class, "redVip", false, "RED_VIP");
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Ten columns in Properties order; only _id is AUTOINCREMENT, and the four int fields are
        // NOT NULL, which is met because bindValues binds them on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TOKEN\" TEXT ," + // 2: token
                "\"USER_NAME\" TEXT ," + // 3: userName
                "\"REAL_NAME\" TEXT ," + // 4: realName
                "\"AVATAR\" TEXT ," + // 5: avatar
                "\"CODE\" TEXT ," + // 6: code
                "\"FOLLOW\" INTEGER NOT NULL ," + // 7: follow
                "\"FANS\" INTEGER NOT NULL ," + // 8: fans
                "\"RED_VIP\" INTEGER NOT NULL);"); // 9: redVip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Clearing first means a skipped null text field goes in as SQL NULL rather than a value
        // left from an earlier bind on the same statement.
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        // A null rowId leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        // Bind indices are the property ordinal plus one: id, ordinal 1, goes to index 2, and
        // redVip, ordinal 9, to index 10.
        stmt.bindLong(2, entity.getId());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(7, code);
        }
        // The int counters are bound without null checks; a value of 0 is stored as 0, not NULL.
        stmt.bindLong(8, entity.getFollow());
        stmt.bindLong(9, entity.getFans());
        stmt.bindLong(10, entity.getRedVip());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's own statement type; a
        // column change must be made in both.
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(7, code);
        }
        stmt.bindLong(8, entity.getFollow());
        stmt.bindLong(9, entity.getFans());
        stmt.bindLong(10, entity.getRedVip());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Text columns are null-checked, while the int columns at offsets 1, 7, 8 and 9 are read
        // with getInt directly, relying on their NOT NULL constraint.
        UserBean entity = new UserBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // realName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // code
                cursor.getInt(offset + 7), // follow
                cursor.getInt(offset + 8), // fans
                cursor.getInt(offset + 9) // redVip
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Refreshes an existing object in place, in the same column order as the constructor
        // above.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFollow(cursor.getInt(offset + 7));
        entity.setFans(cursor.getInt(offset + 8));
        entity.setRedVip(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // The new row id goes into rowId; the separate id field is left as it was.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserBean entity) {
        if (entity != null) {
            // The key is rowId, never id, so an entity with id set but rowId null has no key here.
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True means entities can be changed in place through their setters, as readEntity(cursor,
        // entity, offset) and updateKeyAfterInsert do.
        return true;
    }
}
