/*
 * Holds the device, house and room DAOs for one database connection. The constructor clones each
 * shared config so this session gets its own identity scope, builds the DAO on it and registers it
 * by entity class; clear empties those three caches.
 */
package com.jaltevel.zhome.db.gen;

import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.db.House;
import com.jaltevel.zhome.db.Room;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceDaoConfig;
    private final DaoConfig houseDaoConfig;
    private final DaoConfig roomDaoConfig;


    private final DeviceDao deviceDao;
    private final HouseDao houseDao;
    private final RoomDao roomDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must contain all three DAO classes, or get returns null and clone throws a
        // NullPointerException.
        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        houseDaoConfig = daoConfigMap.get(HouseDao.class).clone();
        houseDaoConfig.initIdentityScope(type);

        roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);


        deviceDao = new DeviceDao(deviceDaoConfig, this);
        houseDao = new HouseDao(houseDaoConfig, this);
        roomDao = new RoomDao(roomDaoConfig, this);


        // Registration lets the generic AbstractDaoSession methods, such as insert or load, find
        // the DAO for an entity class.
        registerDao(Device.class, deviceDao);
        registerDao(House.class, houseDao);
        registerDao(Room.class, roomDao);

    }
    
    /**
     * Cached entities are dropped so later queries read rows from the database again.
     */
    public void clear() {
        deviceDaoConfig.clearIdentityScope();
        houseDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();


    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public HouseDao getHouseDao() {
        return houseDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }


}
