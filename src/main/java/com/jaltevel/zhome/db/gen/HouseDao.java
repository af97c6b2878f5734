/*
 * Maps House objects to rows of the HOUSE table and back, through the hooks that greenDAO's
 * AbstractDao calls while it inserts, updates, loads and looks up keys. Every place uses one
 * column order: the Properties ordinals 0 to 6, the CREATE TABLE column list, the cursor offsets
 * in readEntity and, one higher, the statement bind indexes. Adding or moving a column therefore
 * means changing all of these together. The key is the nullable Long id on the "_id" column; when
 * it is null, SQLite assigns a key on insert and updateKeyAfterInsert writes it back into the
 * House.
 */
package com.jaltevel.zhome.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.jaltevel.zhome.db.House;

/**
 * DAO for table "HOUSE".
*/
public class HouseDao extends AbstractDao<House, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HOUSE";

    /**
     * Properties of entity House.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the column's position in the table and in cursor rows, so Id at
         * ordinal 0 is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property House_id = new Property(2, String.class, "house_id", false, "HOUSE_ID");
        public final static Property House_name = new Property(3, String.class, "house_name", false, "HOUSE_NAME");
        public final static Property House_type = new Property(4, String.class, "house_type", false, "HOUSE_TYPE");
        public final static Property Ctime = new Property(5, String.class, "ctime", false, "CTIME");
        public final static Property Utime = new Property(6, String.class, "utime", false, "UTIME");
    }


    /**
     * Passes both arguments straight to AbstractDao; this class keeps no state of its own.
     */
    public HouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "HOUSE" and does
        // nothing when the table is already there; with false, execSQL fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"HOUSE_ID\" TEXT," + // 2: house_id
                "\"HOUSE_NAME\" TEXT," + // 3: house_name
                "\"HOUSE_TYPE\" TEXT," + // 4: house_type
                "\"CTIME\" TEXT," + // 5: ctime
                "\"UTIME\" TEXT);"); // 6: utime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, House entity) {
        // Every parameter is reset to NULL first, so a field left null below stays NULL instead of
        // keeping the value bound for the previous entity on a reused statement.
        stmt.clearBindings();

        // A null id leaves "_id" NULL, which lets SQLite choose the key on insert; a non-null id
        // is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            // Bind indexes start at one, so each is the property ordinal plus one: uid, ordinal 1,
            // goes to parameter 2, and utime, ordinal 6, goes to parameter 7.
            stmt.bindString(2, uid);
        }

        String house_id = entity.getHouse_id();
        if (house_id != null) {
            stmt.bindString(3, house_id);
        }

        String house_name = entity.getHouse_name();
        if (house_name != null) {
            stmt.bindString(4, house_name);
        }

        String house_type = entity.getHouse_type();
        if (house_type != null) {
            stmt.bindString(5, house_type);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(6, ctime);
        }

        String utime = entity.getUtime();
        if (utime != null) {
            stmt.bindString(7, utime);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, here on a plain Android
     * SQLiteStatement; the two must stay identical, or stored rows would differ depending on which
     * statement type AbstractDao used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, House entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String house_id = entity.getHouse_id();
        if (house_id != null) {
            stmt.bindString(3, house_id);
        }

        String house_name = entity.getHouse_name();
        if (house_name != null) {
            stmt.bindString(4, house_name);
        }

        String house_type = entity.getHouse_type();
        if (house_type != null) {
            stmt.bindString(5, house_type);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(6, ctime);
        }

        String utime = entity.getUtime();
        if (utime != null) {
            stmt.bindString(7, utime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, and it is nonzero
        // when other columns come first; a NULL key comes back as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public House readEntity(Cursor cursor, int offset) {
        // Reads seven columns starting at offset; with offset 3, id comes from column 3, uid from
        // column 4 and utime from column 9. Each NULL column becomes a null field.
        House entity = new House( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // house_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // house_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // house_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ctime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // utime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, House entity, int offset) {
        // Refills an existing House in place from the same columns, so code that already holds
        // this object sees the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHouse_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHouse_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHouse_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCtime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(House entity, long rowId) {
        // rowId is the row id SQLite assigned on insert, and storing it lets later updates and
        // deletes find the row; a House inserted with a null id as row 5 then returns 5 from
        // getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(House entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(House entity) {
        // Calls getId on entity directly, so entity must not be null; true means the House already
        // has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao it may write into House objects, for example to set the id after
        // insert through updateKeyAfterInsert.
        return true;
    }

}
