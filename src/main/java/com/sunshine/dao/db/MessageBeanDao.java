/*
 * Maps MessageBean objects to the MESSAGE_BEAN table for greenDAO. Each row holds a sender uid,
 * optional name, avatar and message text, a long create_at value and an int isNew value.
 * bindValues writes an entity into statement slots, readEntity builds or refreshes one from a
 * cursor row at a column offset, and the key methods use the Long id in _id. When that id is null
 * on insert, SQLite assigns it and updateKeyAfterInsert copies it back.
 */
package com.sunshine.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valtalia.reddog.bean.MessageBean;

/**
 * DAO for table "MESSAGE_BEAN", written by hand in the form greenDAO 3 generates.
 */
public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
        /**
         * create_at is the only long field: it sits in a NOT NULL INTEGER column and is read with
         * getLong, so its full 64-bit value survives, while the int fields are read with getInt.
         */
        public final static Property Create_at = new Property(5, long.class, "create_at", false, "CREATE_AT");
        /**
         * isNew is a primitive int in a NOT NULL column, so it always holds a number and is never
         * null.
         */
        public final static Property IsNew = new Property(6, int.class, "isNew", false, "IS_NEW");
    }

    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NAME\" TEXT ," + // 2: name
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"MSG\" TEXT ," + // 4: msg
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: create_at
                "\"IS_NEW\" INTEGER NOT NULL);"); // 6: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Clearing makes a skipped null name, avatar or msg bind as NULL instead of keeping a
        // value bound earlier on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Slots are the ordinal plus one; a null id leaves slot 1 NULL, so SQLite chooses the row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
        // create_at and isNew are primitives and are bound on every call, into slots 6 and 7.
        stmt.bindLong(6, entity.getCreate_at());
        stmt.bindLong(7, entity.getIsNew());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        // The same binding as above for the plain Android statement type; the two overloads must
        // stay identical in slot order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
        stmt.bindLong(6, entity.getCreate_at());
        stmt.bindLong(7, entity.getIsNew());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at offset + 0 yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Field n comes from column offset + n: with offset 0, msg is column 4 and create_at
        // column 5; with offset 3, create_at is column 8. The text columns map NULL to null, and
        // the three NOT NULL numeric columns are read directly.
        MessageBean entity = new MessageBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg
                cursor.getLong(offset + 5), // create_at
                cursor.getInt(offset + 6) // isNew
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        // Refreshes an existing instance in place, with the same column positions as the
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_at(cursor.getLong(offset + 5));
        entity.setIsNew(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        // Stores the row id SQLite gave the new message, so the entity is keyed for later updates
        // or deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageBean entity) {
        // Dereferences entity without a check, so it must not be null; a null id marks a message
        // not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
