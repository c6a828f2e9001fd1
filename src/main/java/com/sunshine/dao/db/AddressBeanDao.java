/*
 * Maps address records between AddressBean objects and the ADDRESS_BEAN SQLite table, with
 * greenDAO's AbstractDao calling these methods during inserts, updates and queries. The Properties
 * ordinals, the CREATE TABLE column order, the bind slots in bindValues and the cursor offsets in
 * readEntity all describe one column layout, so a change to a column must be made in all four. The
 * Long rowId is the key stored in _id, and the int id is an ordinary NOT NULL column. On insert, a
 * null rowId leaves _id unbound, SQLite assigns a row id, and updateKeyAfterInsert copies that id
 * back so later updates and deletes can find the row.
 */
package com.sunshine.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valtalia.reddog.bean.AddressBean;

/**
 * DAO for table "ADDRESS_BEAN", written by hand in the form greenDAO 3 generates.
 */
public class AddressBeanDao extends AbstractDao<AddressBean, Long> {

    public static final String TABLENAME = "ADDRESS_BEAN";

    /**
     * Properties of entity AddressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make rowId the primary key, mapped to "_id" and not to the
         * "ID" column.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        /**
         * Despite its name, id is not the key: it is a primitive int in the NOT NULL "ID" column,
         * so every row stores a number here.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserTel = new Property(3, String.class, "userTel", false, "USER_TEL");
        public final static Property Province = new Property(4, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(5, String.class, "city", false, "CITY");
        public final static Property County = new Property(6, String.class, "county", false, "COUNTY");
        public final static Property Street = new Property(7, String.class, "street", false, "STREET");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
        public final static Property Df = new Property(9, int.class, "df", false, "DF");
    }

    public AddressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table is already present;
        // with false, creating an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"USER_NAME\" TEXT ," + // 2: userName
                "\"USER_TEL\" TEXT ," + // 3: userTel
                "\"PROVINCE\" TEXT ," + // 4: province
                "\"CITY\" TEXT ," + // 5: city
                "\"COUNTY\" TEXT ," + // 6: county
                "\"STREET\" TEXT ," + // 7: street
                "\"ADDRESS\" TEXT ," + // 8: address
                "\"DF\" INTEGER NOT NULL);"); // 9: df
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBean entity) {
        // Parameters left unset bind as NULL, so clearing first makes a field skipped below for
        // being null write NULL instead of a value bound earlier on the same statement.
        stmt.clearBindings();

        // A bind slot is the column ordinal plus one because SQL parameters start at 1: rowId,
        // ordinal 0, goes to slot 1, and df, ordinal 9, goes to slot 10. A null rowId leaves slot
        // 1 NULL, so SQLite picks the row id.
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        // The int id is widened to long and needs no null check, unlike the String fields that
        // follow.
        stmt.bindLong(2, entity.getId());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String userTel = entity.getUserTel();
        if (userTel != null) {
            stmt.bindString(4, userTel);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(7, county);
        }

        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(8, street);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
        // df is a primitive, so it is bound on every call.
        stmt.bindLong(10, entity.getDf());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBean entity) {
        // Binds exactly as the DatabaseStatement overload above does, but for the plain Android
        // statement type; keep both in step.
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String userTel = entity.getUserTel();
        if (userTel != null) {
            stmt.bindString(4, userTel);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(7, county);
        }

        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(8, street);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
        stmt.bindLong(10, entity.getDf());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so the key sits at offset + 0;
        // a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddressBean readEntity(Cursor cursor, int offset) {
        // Each field is read from offset plus its ordinal. With offset 0, userName comes from
        // column 2; with offset 4, as when four other columns come first in the row, it comes from
        // column 6. Nullable TEXT columns turn NULL into null, and the two NOT NULL integers are
        // read straight with getInt.
        AddressBean entity = new AddressBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userTel
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // province
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // county
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // street
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
                cursor.getInt(offset + 9) // df
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressBean entity, int offset) {
        // Fills an existing instance instead of building a new one, with the same column layout as
        // the readEntity above.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserTel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCounty(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStreet(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDf(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(AddressBean entity, long rowId) {
        // rowId is the id SQLite gave the new row, for example 12; once it is stored, hasKey
        // returns true for this entity.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressBean entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddressBean entity) {
        // Dereferences entity directly, so it must not be null; an entity not yet inserted has a
        // null rowId and reports no key.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
