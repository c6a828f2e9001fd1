/*
 * Maps FollowBean objects to the FOLLOW_BEAN table for greenDAO. Each row holds two integer ids,
 * uid and fid, and four optional text fields. bindValues copies an entity into statement slots for
 * insert or update, readEntity rebuilds or refreshes one from a cursor row at a given column
 * offset, and the key methods work on the Long id kept in _id. When that id is null on insert,
 * SQLite assigns it and updateKeyAfterInsert writes it back to the entity.
 */
package com.sunshine.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valtalia.reddog.bean.FollowBean;

/**
 * DAO for table "FOLLOW_BEAN", written by hand in the form greenDAO 3 generates.
 */
public class FollowBeanDao extends AbstractDao<FollowBean, Long> {

    public static final String TABLENAME = "FOLLOW_BEAN";

    /**
     * Properties of entity FollowBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * uid and fid are primitive ints in NOT NULL columns, so a follow row always carries both
         * numbers.
         */
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Fid = new Property(2, int.class, "fid", false, "FID");
        /**
         * The four String columns are nullable TEXT, so a missing avatar or name is stored as
         * NULL.
         */
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property RealName = new Property(4, String.class, "realName", false, "REAL_NAME");
        public final static Property FansAvatar = new Property(5, String.class, "fansAvatar", false, "FANS_AVATAR");
        public final static Property FansName = new Property(6, String.class, "fansName", false, "FANS_NAME");
    }

    public FollowBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"FID\" INTEGER NOT NULL ," + // 2: fid
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"REAL_NAME\" TEXT ," + // 4: realName
                "\"FANS_AVATAR\" TEXT ," + // 5: fansAvatar
                "\"FANS_NAME\" TEXT);"); // 6: fansName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowBean entity) {
        // Unset slots bind as NULL, so clearing here turns each null string below into NULL
        // instead of a value left from an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // uid and fid go into slots 2 and 3 on every call; the strings after them are bound only
        // when non-null. Each slot is the Properties ordinal plus one.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFid());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }

        String fansAvatar = entity.getFansAvatar();
        if (fansAvatar != null) {
            stmt.bindString(6, fansAvatar);
        }

        String fansName = entity.getFansName();
        if (fansName != null) {
            stmt.bindString(7, fansName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowBean entity) {
        // Matches the DatabaseStatement overload slot for slot, for the plain Android statement
        // type; update both when a column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getFid());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }

        String fansAvatar = entity.getFansAvatar();
        if (fansAvatar != null) {
            stmt.bindString(6, fansAvatar);
        }

        String fansName = entity.getFansName();
        if (fansName != null) {
            stmt.bindString(7, fansName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at offset + 0; a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FollowBean readEntity(Cursor cursor, int offset) {
        // Field n is read from column offset + n: with offset 0, avatar is column 3 and fansName
        // column 6; with offset 5, fansName is column 11. uid and fid use getInt with no null
        // check because their columns are NOT NULL.
        FollowBean entity = new FollowBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // uid
                cursor.getInt(offset + 2), // fid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // realName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fansAvatar
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // fansName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FollowBean entity, int offset) {
        // Overwrites every field of an existing instance, key included, with the same offsets as
        // the readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setFid(cursor.getInt(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFansAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFansName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(FollowBean entity, long rowId) {
        // Puts the row id SQLite assigned onto the entity, so later update or delete calls can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowBean entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FollowBean entity) {
        // Dereferences entity directly, so it must be non-null; a null id means the follow record
        // has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
