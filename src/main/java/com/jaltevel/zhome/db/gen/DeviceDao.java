/*
 * Maps Device objects to the DEVICE table and back. Properties fixes each field's ordinal and
 * column name, and createTable lays the columns out in that order. The bindValues methods write a
 * Device into statement slots ordinal+1, and the readEntity methods read cursor columns at
 * offset+ordinal. These four must stay aligned: reordering one without the others puts values into
 * the wrong fields. After an insert, the new row id is written back into the entity, which is what
 * later lets hasKey and getKey treat it as stored.
 */
package com.jaltevel.zhome.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.jaltevel.zhome.db.Device;

/**
 * DAO for table "DEVICE".
*/
public class DeviceDao extends AbstractDao<Device, Long> {

    /**
     * Must equal the name hard-coded in createTable and dropTable, since those build their SQL
     * from literals rather than from this constant.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records the ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name. The ordinal is the column's position among this
         * entity's columns in a cursor row. The key column is named _id, the Android cursor
         * convention, unlike the upper-case names of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property House_id = new Property(2, String.class, "house_id", false, "HOUSE_ID");
        public final static Property Role = new Property(3, String.class, "role", false, "ROLE");
        public final static Property Device_id = new Property(4, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Room_id = new Property(5, String.class, "room_id", false, "ROOM_ID");
        public final static Property Device_name = new Property(6, String.class, "device_name", false, "DEVICE_NAME");
        public final static Property Category_id = new Property(7, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Device_type = new Property(8, String.class, "device_type", false, "DEVICE_TYPE");
        /**
         * Several devices can hold the same sn, and no UNIQUE constraint is declared on this
         * column, so a query by sn can return more than one row.
         */
        public final static Property Sn = new Property(9, String.class, "sn", false, "SN");
        public final static Property Node_id = new Property(10, String.class, "node_id", false, "NODE_ID");
        public final static Property Ctime = new Property(11, String.class, "ctime", false, "CTIME");
        public final static Property Utime = new Property(12, String.class, "utime", false, "UTIME");
        public final static Property Aeskey = new Property(13, String.class, "aeskey", false, "AESKEY");
        public final static Property Aesiv = new Property(14, String.class, "aesiv", false, "AESIV");
        public final static Property Online_status = new Property(15, String.class, "online_status", false, "ONLINE_STATUS");
        public final static Property On_images = new Property(16, String.class, "on_images", false, "ON_IMAGES");
        public final static Property Off_images = new Property(17, String.class, "off_images", false, "OFF_IMAGES");
        public final static Property Tutk_id = new Property(18, String.class, "tutk_id", false, "TUTK_ID");
        public final static Property Tutk_password = new Property(19, String.class, "tutk_password", false, "TUTK_PASSWORD");
    }


    /**
     * Built from a DaoConfig carrying this table's metadata and from the session that owns it.
     */
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: createTable(db, true) runs CREATE TABLE IF NOT EXISTS "DEVICE" (...).
        // createTable(db, false) runs plain CREATE TABLE, which fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when no id is bound and
        // does not reuse ids of deleted rows. Every other column is TEXT without NOT NULL, so any
        // field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"HOUSE_ID\" TEXT," + // 2: house_id
                "\"ROLE\" TEXT," + // 3: role
                "\"DEVICE_ID\" TEXT," + // 4: device_id
                "\"ROOM_ID\" TEXT," + // 5: room_id
                "\"DEVICE_NAME\" TEXT," + // 6: device_name
                "\"CATEGORY_ID\" TEXT," + // 7: category_id
                "\"DEVICE_TYPE\" TEXT," + // 8: device_type
                "\"SN\" TEXT," + // 9: sn
                "\"NODE_ID\" TEXT," + // 10: node_id
                "\"CTIME\" TEXT," + // 11: ctime
                "\"UTIME\" TEXT," + // 12: utime
                "\"AESKEY\" TEXT," + // 13: aeskey
                "\"AESIV\" TEXT," + // 14: aesiv
                "\"ONLINE_STATUS\" TEXT," + // 15: online_status
                "\"ON_IMAGES\" TEXT," + // 16: on_images
                "\"OFF_IMAGES\" TEXT," + // 17: off_images
                "\"TUTK_ID\" TEXT," + // 18: tutk_id
                "\"TUTK_PASSWORD\" TEXT);"); // 19: tutk_password
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "DEVICE". With false, it fails
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // The statement is reused for entity after entity, and null fields below are skipped
        // rather than bound. Clearing first makes each skipped slot NULL instead of leaving the
        // previous entity's value there.
        stmt.clearBindings();

        Long id = entity.getId();
        // Slots are 1-based, so each field goes to its property ordinal plus one. A null id leaves
        // slot 1 unbound, which lets SQLite choose the key on insert.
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

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(4, role);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(5, device_id);
        }

        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(6, room_id);
        }

        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(7, device_name);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(8, category_id);
        }

        String device_type = entity.getDevice_type();
        if (device_type != null) {
            // Example: device_type has ordinal 8, so it binds to slot 9; sn, ordinal 9, binds to
            // slot 10.
            stmt.bindString(9, device_type);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(10, sn);
        }

        String node_id = entity.getNode_id();
        if (node_id != null) {
            stmt.bindString(11, node_id);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(12, ctime);
        }

        String utime = entity.getUtime();
        if (utime != null) {
            stmt.bindString(13, utime);
        }

        String aeskey = entity.getAeskey();
        if (aeskey != null) {
            stmt.bindString(14, aeskey);
        }

        String aesiv = entity.getAesiv();
        if (aesiv != null) {
            stmt.bindString(15, aesiv);
        }

        String online_status = entity.getOnline_status();
        if (online_status != null) {
            stmt.bindString(16, online_status);
        }

        String on_images = entity.getOn_images();
        if (on_images != null) {
            stmt.bindString(17, on_images);
        }

        String off_images = entity.getOff_images();
        if (off_images != null) {
            stmt.bindString(18, off_images);
        }

        String tutk_id = entity.getTutk_id();
        if (tutk_id != null) {
            stmt.bindString(19, tutk_id);
        }

        String tutk_password = entity.getTutk_password();
        if (tutk_password != null) {
            // tutk_password is the last property, ordinal 19, so 20 is the highest slot, one per
            // column declared in createTable.
            stmt.bindString(20, tutk_password);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // Slot numbers and null handling must change in both together.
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

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(4, role);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(5, device_id);
        }

        String room_id = entity.getRoom_id();
        if (room_id != null) {
            stmt.bindString(6, room_id);
        }

        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(7, device_name);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(8, category_id);
        }

        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(9, device_type);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(10, sn);
        }

        String node_id = entity.getNode_id();
        if (node_id != null) {
            stmt.bindString(11, node_id);
        }

        String ctime = entity.getCtime();
        if (ctime != null) {
            stmt.bindString(12, ctime);
        }

        String utime = entity.getUtime();
        if (utime != null) {
            stmt.bindString(13, utime);
        }

        String aeskey = entity.getAeskey();
        if (aeskey != null) {
            stmt.bindString(14, aeskey);
        }

        String aesiv = entity.getAesiv();
        if (aesiv != null) {
            stmt.bindString(15, aesiv);
        }

        String online_status = entity.getOnline_status();
        if (online_status != null) {
            stmt.bindString(16, online_status);
        }

        String on_images = entity.getOn_images();
        if (on_images != null) {
            stmt.bindString(17, on_images);
        }

        String off_images = entity.getOff_images();
        if (off_images != null) {
            stmt.bindString(18, off_images);
        }

        String tutk_id = entity.getTutk_id();
        if (tutk_id != null) {
            stmt.bindString(19, tutk_id);
        }

        String tutk_password = entity.getTutk_password();
        if (tutk_password != null) {
            stmt.bindString(20, tutk_password);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is read
        // from offset + 0. It is 0 when the query selects only this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read because getLong returns a primitive and cannot give
        // null. Without the check, a NULL id would come back as a number and the entity would look
        // stored.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // house_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // role
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // device_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // room_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // device_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // device_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // node_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ctime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // utime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // aeskey
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // aesiv
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // online_status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // on_images
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // off_images
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tutk_id
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // tutk_password
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Overwrites every field of the given object from the cursor, so a value set on it but not
        // saved is replaced. The offsets are the same as in the overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHouse_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRole(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevice_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoom_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDevice_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDevice_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNode_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCtime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUtime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAeskey(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAesiv(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOnline_status(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOn_images(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOff_images(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTutk_id(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Offset + 19 is the last column read, so the cursor must carry all twenty columns from
        // offset onward.
        entity.setTutk_password(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }

    @Override
    protected final Long updateKeyAfterInsert(Device entity, long rowId) {
        // rowId is SQLite's rowid of the new row. For an INTEGER PRIMARY KEY column, that is the
        // _id value itself, so the entity now matches its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Device entity) {
        // This method accepts a null entity and returns null. hasKey below has no such check and
        // requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // A null id marks a Device that has no stored row yet, either newly built or never
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Device has a setter for every column, so an existing object can be refilled by the
        // in-place readEntity overload.
        return true;
    }

}
