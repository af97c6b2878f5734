/*
 * Converts Room objects to rows of the ROOM table and back, through the hooks that greenDAO's
 * AbstractDao calls while it inserts, updates, loads and looks up keys. All eight columns keep one
 * order everywhere: the Properties ordinals 0 to 7, the CREATE TABLE list, the readEntity cursor
 * offsets and, one higher, the bind indexes. Each row also stores a house_id string next to its
 * own room_id; the table definition holds it as plain TEXT with no constraint. The nullable Long
 * id on "_id" is the key; when it is null, SQLite assigns one on insert and updateKeyAfterInsert
 * copies it back into the Room.
 */
package com.jaltevel.zhome.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.jaltevel.zhome.db.Room;

/**
 * DAO for table "ROOM".
*/
public class RoomDao extends AbstractDao<Room, Long> {

    /**
     * Must agree with the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "ROOM";

    /**
     * Properties of entity Room.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * Room_id at ordinal 3 is therefore read at offset + 3 and bound to parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property House_id = new Property(2, String.class, "house_id", false, "HOUSE_ID");
        public final static Property Room_id = new Property(3, String.class, "room_id", false, "ROOM_ID");
        public final static Property Room_name = new Property(4, String.class, "room_name", false, "ROOM_NAME");
        public final static Property Room_type = new Property(5, String.class, "room_type", false, "ROOM_TYPE");
        public final static Property Ctime = new Property(6, String.class, "ctime", false, "CTIME");
        public final static Property Utime = new Property(7, String.class, "utime", false, "UTIME");
    }


    /**
     * Hands both arguments to AbstractDao unchanged; nothing else is kept here.
     */
    public RoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS "ROOM", which leaves an existing table alone;
        // with false, execSQL fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"HOUSE_ID\" TEXT," + // 2: house_id
                "\"ROOM_ID\" TEXT," + // 3: room_id
                "\"ROOM_NAME\" TEXT," + // 4: room_name
                "\"ROOM_TYPE\" TEXT," + // 5: room_type
                "\"CTIME\" TEXT," + // 6: ctime
                "\"UTIME\" TEXT);"); // 7: utime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, the statement
        // fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Room entity) {
        // Resetting every parameter to NULL first keeps a null field from inheriting the value
        // bound for the previous Room when the statement is reused.
        stmt.clearBindings();

        // The id is left unbound when null, so "_id" stays NULL and SQLite picks the key; a
        // non-null id is written as it is.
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

        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(4, room_id);
        }

        String room_name = entity.getRoom_name();
        if (room_name != null) {
            stmt.bindString(5, room_name);
        }

        String room_type = entity.getRoom_type();
        if (room_type != null) {
            stmt.bindString(6, room_type);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(7, ctime);
        }

        String utime = entity.getUtime();
        if (utime != null) {
            // utime has ordinal 7, so it binds to parameter 8, the last of the eight.
            stmt.bindString(8, utime);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; a column added to one
     * overload must be added to the other with the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Room entity) {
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

        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(4, room_id);
        }

        String room_name = entity.getRoom_name();
        if (room_name != null) {
            stmt.bindString(5, room_name);
        }

        String room_type = entity.getRoom_type();
        if (room_type != null) {
            stmt.bindString(6, room_type);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(7, ctime);
        }

        String utime = entity.getUtime();
        if (utime != null) {
            stmt.bindString(8, utime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; a NULL value gives null rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Room readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order; with offset 2, id is read from column 2,
        // room_name from column 6 and utime from column 9. NULL columns become null fields.
        Room entity = new Room( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // house_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // room_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // room_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // room_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ctime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // utime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Room entity, int offset) {
        // Overwrites every field of an existing Room from the cursor, so an object that is already
        // held takes on the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHouse_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoom_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoom_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoom_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Room entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, and writing it into the entity lets later
        // updates and deletes address that row; a Room inserted with a null id as row 12 then
        // reports 12 from getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Room entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Room entity) {
        // Calls getId on entity directly, so a null Room throws here; true means the Room already
        // has a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao it may write into Room objects, which it needs to do to set the id
        // after insert.
        return true;
    }

}
