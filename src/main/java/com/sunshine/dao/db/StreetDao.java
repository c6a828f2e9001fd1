/*
 * Maps Street objects to rows of the STREET table for greenDAO's AbstractDao. createTable and
 * dropTable manage the table, bindValues writes an entity into a statement and readEntity reads it
 * back. Properties ordinals, table columns, cursor offsets and bind indices all follow the order
 * id, code, name, county_id. The last of these is a non-null int.
 */
package com.sunshine.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valtalia.reddog.activity.main.Street;

/**
 * DAO for table "STREET", written by hand in the form greenDAO 3 generates.
 */
public class StreetDao extends AbstractDao<Street, Long> {

    public static final String TABLENAME = "STREET";

    /**
     * Properties of entity Street.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Declared as a primitive int, so unlike the other three fields it cannot hold null; this
         * matches the NOT NULL column in createTable.
         */
        public final static Property County_id = new Property(3, int.class, "county_id", false, "COUNTY_ID");
    }

    public StreetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The id column is AUTOINCREMENT, so SQLite does not reuse ids of removed rows; COUNTY_ID
        // is NOT NULL, which the bind and read code relies on by skipping null checks for it.
        db.execSQL("CREATE TABLE " + constraint + "\"STREET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT ," + // 1: code
                "\"NAME\" TEXT ," + // 2: name
                "\"COUNTY_ID\" INTEGER NOT NULL);"); // 3: county_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns the drop into a no-op when the table is absent instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STREET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Street entity) {
        // Clearing first means a skipped null field goes in as SQL NULL rather than a value left
        // from an earlier bind on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The field is an int, so it is bound on every call; a county id of 0 is stored as 0, not
        // as NULL.
        stmt.bindLong(4, entity.getCounty_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Street entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Same bindings as the DatabaseStatement overload, for Android's own statement type; a
        // column change must be made in both.
        stmt.bindLong(4, entity.getCounty_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Street readEntity(Cursor cursor, int offset) {
        // County_id is read with getInt and no isNull test, relying on the NOT NULL column; with
        // offset 0 the four fields come from columns 0 to 3.
        Street entity = new Street( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3) // county_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Street entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCounty_id(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Street entity, long rowId) {
        // The row id SQLite assigned becomes the entity's key, so getKey and hasKey see it after
        // the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Street entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Street entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
