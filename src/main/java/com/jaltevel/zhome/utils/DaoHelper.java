/*
 * Keeps a local greenDAO cache of houses, rooms and devices, and converts between the stored
 * entities and the VO objects used by callers. Each method gets the DAO it needs through
 * DBTool.getSession(), so the class holds no state of its own. The sync methods replace one slice
 * of the cache. They first delete the cached rows in the given scope, then bulk-insert new
 * entities that have a null key and a uid from PreferUtil. Devices that share an sn are treated as
 * a group: the queries match category_id "88" and device_type "0" within that sn, and moves and
 * status changes apply to the whole group.
 */
package com.jaltevel.zhome.utils;

import com.jaltevel.zhome.db.DBTool;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.db.House;
import com.jaltevel.zhome.db.Room;
import com.jaltevel.zhome.db.gen.DeviceDao;
import com.jaltevel.zhome.db.gen.HouseDao;
import com.jaltevel.zhome.db.gen.RoomDao;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.model.HouseRoomVO;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.model.RoomVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存DB操作辅助类
 */
public class DaoHelper {

    /**
     * Loads every cached house and copies its id, name, type and timestamps into a new HouseVO;
     * the uid column is not copied. An empty table gives an empty list.
     */
    public static List<HouseVO> listHouse() {
        List<House> houses = DBTool.getSession().getHouseDao().loadAll();
        List<HouseVO> houseVOs = new ArrayList<>();
        for (House house: houses) {
            HouseVO houseVO = new HouseVO();
            houseVO.setHouse_id(house.getHouse_id());
            houseVO.setHouse_name(house.getHouse_name());
            houseVO.setHouse_type(house.getHouse_type());
            houseVO.setCtime(house.getCtime());
            houseVO.setUtime(house.getUtime());
            houseVOs.add(houseVO);
        }
        return houseVOs;
    }

    /**
     * Replaces the whole house table. Every row is deleted first, then each HouseVO becomes a new
     * House with a null key so the database assigns one, stamped with the current uid. An empty
     * list leaves the table empty.
     */
    public static void syncHouses(List<HouseVO> houseVOs) {
        DBTool.getSession().getHouseDao().deleteAll();
        List<House> houses = new ArrayList<>();
        for (HouseVO houseVO: houseVOs) {
            houses.add(new House(null, PreferUtil.getInstance().getUid(),
                    houseVO.getHouse_id(), houseVO.getHouse_name(),
                    houseVO.getHouse_type(), houseVO.getCtime(),
                    houseVO.getUtime()));
        }
        // Inserts all rows in one transaction rather than one per row.
        DBTool.getSession().getHouseDao().insertOrReplaceInTx(houses);
    }

    /**
     * The new House has a null key, so save() inserts a new row rather than updating an existing
     * one.
     */
    public static void addHouse(HouseVO houseVO) {
        DBTool.getSession().getHouseDao().save(new House(null, PreferUtil.getInstance().getUid(),
                houseVO.getHouse_id(), houseVO.getHouse_name(),
                houseVO.getHouse_type(), houseVO.getCtime(),
                houseVO.getUtime()));
    }

    /**
     * Removes the house with this house_id and then its rooms. unique() gives null when no row
     * matches, and in that case nothing is deleted.
     */
    public static void deleteHouse(String house_id) {
        HouseDao houseDao = DBTool.getSession().getHouseDao();
        House house = houseDao.queryBuilder()
                .where(HouseDao.Properties.House_id.eq(house_id))
                .build().unique();
        if (null != house) {
            houseDao.delete(house);
            deleteRoomsByHouseId(house_id);
        }
    }

    /**
     * Renames the matching house in place; an unknown house_id is ignored.
     */
    public static void updateHouse(String house_id, String new_name) {
        HouseDao houseDao = DBTool.getSession().getHouseDao();
        House house = houseDao.queryBuilder()
                .where(HouseDao.Properties.House_id.eq(house_id))
                .build().unique();
        if(null != house) {
            house.setHouse_name(new_name);
            houseDao.update(house);
        }
    }

    /**
     * Returns the cached House, or null when no row has this house_id.
     */
    public static House getHouse(String house_id) {
        HouseDao houseDao = DBTool.getSession().getHouseDao();
        return houseDao.queryBuilder()
                .where(HouseDao.Properties.House_id.eq(house_id))
                .build().unique();

    }

    /**
     * Lists only the rooms whose house_id matches and converts each to a RoomVO; uid and house_id
     * are not copied.
     */
    public static List<RoomVO> listRoom(String house_id) {
        List<Room> rooms = DBTool.getSession().getRoomDao().queryBuilder()
                .where(RoomDao.Properties.House_id.eq(house_id))
                .build().list();
        List<RoomVO> roomVOs = new ArrayList<>();
        for (Room room: rooms) {
            RoomVO roomVO = new RoomVO();
            roomVO.setRoom_id(room.getRoom_id());
            roomVO.setRoom_name(room.getRoom_name());
            roomVO.setRoom_type(room.getRoom_type());
            roomVO.setCtime(room.getCtime());
            roomVO.setUtime(room.getUtime());
            roomVOs.add(roomVO);
        }
        return roomVOs;
    }

    /**
     * Replaces the rooms of one house. Cached rooms with this house_id are deleted, then each
     * RoomVO is inserted under the given house_id with a null key and the current uid. Rooms of
     * other houses are kept.
     */
    public static void syncRooms(List<RoomVO> roomVO, String house_id) {
        RoomDao roomDao = DBTool.getSession().getRoomDao();
        List<Room> cacheRooms = roomDao.queryBuilder()
                .where(RoomDao.Properties.House_id.eq(house_id))
                .build().list();
        roomDao.deleteInTx(cacheRooms);
        List<Room> rooms = new ArrayList<>();
        for (RoomVO room: roomVO) {
            rooms.add(new Room(null, PreferUtil.getInstance().getUid(), house_id,
                    room.getRoom_id(), room.getRoom_name(), room.getRoom_type(),
                    room.getCtime(), room.getUtime()));
        }
        roomDao.insertOrReplaceInTx(rooms);
    }

    /**
     * Splits a combined house-and-room list into the two tables. Rooms are synced per house inside
     * the loop, and the house table is replaced once at the end with all the houses collected.
     * ctime and utime are never set on the VOs built here.
     */
    public static void syncHouseRooms(List<HouseRoomVO> houseRoomVOs) {
        List<HouseVO> houseVOs = new ArrayList<>();
        for (HouseRoomVO houseRoomVO: houseRoomVOs) {
            HouseVO houseVO = new HouseVO();
            houseVO.setHouse_id(houseRoomVO.getHouse_id());
            houseVO.setHouse_name(houseRoomVO.getHouse_name());
            houseVO.setHouse_type(houseRoomVO.getHouse_type());
            houseVOs.add(houseVO);
            List<RoomVO> roomVOs = new ArrayList<>();
            for (HouseRoomVO.RoomBean roomBean: houseRoomVO.getRoom()) {
                RoomVO roomVO = new RoomVO();
                roomVO.setRoom_id(roomBean.getRoom_id());
                roomVO.setRoom_name(roomBean.getRoom_name());
                roomVO.setRoom_type(roomBean.getRoom_type());
                roomVOs.add(roomVO);
            }
            // Each house's rooms replace only that house's cached rooms; for example, two
            // HouseRoomVOs lead to two syncRooms calls.
            syncRooms(roomVOs, houseRoomVO.getHouse_id());
        }
        syncHouses(houseVOs);
    }

    /**
     * Deletes the room with this room_id if it is cached; otherwise does nothing.
     */
    public static void deleteRoom(String room_id) {
        RoomDao roomDao = DBTool.getSession().getRoomDao();
        Room room = roomDao.queryBuilder()
                .where(RoomDao.Properties.Room_id.eq(room_id))
                .build().unique();
        if(null != room) {
            roomDao.delete(room);
        }
    }

    /**
     * Renames the matching room in place; an unknown room_id is ignored.
     */
    public static void updateRoom(String room_id, String new_name) {
        RoomDao roomDao = DBTool.getSession().getRoomDao();
        Room room = roomDao.queryBuilder()
                .where(RoomDao.Properties.Room_id.eq(room_id))
                .build().unique();
        if(null != room) {
            room.setRoom_name(new_name);
            roomDao.update(room);
        }

    }

    /**
     * Returns the cached Room, or null when no row has this room_id.
     */
    public static Room getRoom(String room_id) {
        RoomDao roomDao = DBTool.getSession().getRoomDao();
        Room result = roomDao.queryBuilder()
                .where(RoomDao.Properties.Room_id.eq(room_id))
                .build()
                .unique();
        return result;
    }

    /**
     * Finds the room of this house whose room_type is "0". Both where() conditions must match, and
     * the result is null if none does.
     */
    public static Room getDefaultRoom(String house_id) {
        RoomDao roomDao = DBTool.getSession().getRoomDao();
        Room result = roomDao.queryBuilder()
                .where(RoomDao.Properties.House_id.eq(house_id))
                .where(RoomDao.Properties.Room_type.eq("0"))
                .build()
                .unique();
        return result;
    }

    /**
     * Called by deleteHouse after the house row is removed; the size check skips the delete call
     * when no rooms match.
     */
    private static void deleteRoomsByHouseId(String house_id) {
        RoomDao roomDao = DBTool.getSession().getRoomDao();
        List<Room> rooms = roomDao.queryBuilder()
                .where(RoomDao.Properties.House_id.eq(house_id))
                .build().list();
        if(null != rooms && rooms.size() > 0) {
            roomDao.deleteInTx(rooms);
        }
    }

    /**
     * Converts every cached device, across all houses and rooms.
     */
    public static List<DeviceVO> listDevice() {
        List<Device> devices = DBTool.getSession().getDeviceDao().loadAll();
        return convertDeviceVOList(devices);

    }

    /**
     * Returns only the devices whose house_id matches.
     */
    public static List<DeviceVO> listDevice(String house_id) {
        List<Device> devices = DBTool.getSession().getDeviceDao().queryBuilder()
                .where(DeviceDao.Properties.House_id.eq(house_id))
                .build().list();
        return convertDeviceVOList(devices);
    }

    /**
     * Both house_id and room_id must match.
     */
    public static List<DeviceVO> listDevice(String house_id, String room_id) {
        List<Device> devices = DBTool.getSession().getDeviceDao().queryBuilder()
                .where(DeviceDao.Properties.House_id.eq(house_id))
                .where(DeviceDao.Properties.Room_id.eq(room_id))
                .build().list();
        return convertDeviceVOList(devices);
    }

    /**
     * Replaces the whole device table, as syncHouses does for houses. All rows are deleted, then
     * each DeviceVO becomes a new Device with a null key and the current uid from PreferUtil; the
     * VO's own uid is not used.
     */
    public static void syncDevices(List<DeviceVO> devices) {
        DBTool.getSession().getDeviceDao().deleteAll();
        List<Device> deviceList = new ArrayList<>();
        Device device;
        for (DeviceVO d: devices) {
            device = new Device(null, PreferUtil.getInstance().getUid(),
                    d.getHouse_id(), d.getRole(), d.getDevice_id(),
                    d.getRoom_id(), d.getDevice_name(), d.getCategory_id(),
                    d.getDevice_type(), d.getSn(), d.getNode_id(),
                    d.getCtime(), d.getUtime(), d.getAeskey(),
                    d.getAesiv(),
                    d.getOnline_status(), d.getOn_images(), d.getOff_images(),
                    d.getTutk_id(), d.getTutk_password());
            deviceList.add(device);
        }
        DBTool.getSession().getDeviceDao().insertOrReplaceInTx(deviceList);
    }

    /**
     * Replaces only the devices of one house. Cached rows with this house_id are deleted, and only
     * incoming devices with that same house_id are inserted; for example, with house_id "h1", a VO
     * from house "h2" is skipped.
     */
    public static void syncDevices(List<DeviceVO> devices, String house_id) {
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        List<Device> cacheDevices = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.House_id.eq(house_id))
                .build().list();
        deviceDao.deleteInTx(cacheDevices);
        List<Device> deviceList = new ArrayList<>();
        Device device;
        for (DeviceVO d: devices) {
            // equals is called on house_id, so it must not be null.
            if(house_id.equals(d.getHouse_id())) {
                device = new Device(null, PreferUtil.getInstance().getUid(),
                        d.getHouse_id(), d.getRole(), d.getDevice_id(),
                        d.getRoom_id(), d.getDevice_name(), d.getCategory_id(),
                        d.getDevice_type(), d.getSn(), d.getNode_id(),
                        d.getCtime(), d.getUtime(), d.getAeskey(),
                        d.getAesiv(),
                        d.getOnline_status(), d.getOn_images(), d.getOff_images(),
                        d.getTutk_id(), d.getTutk_password());
                deviceList.add(device);
            }
        }
        DBTool.getSession().getDeviceDao().insertOrReplaceInTx(deviceList);
    }

    /**
     * Same as the house-level sync, narrowed to one room. Both house_id and room_id must match for
     * a cached row to be deleted and for an incoming VO to be inserted.
     */
    public static void syncDevices(List<DeviceVO> devices, String house_id, String room_id) {
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        List<Device> cacheDevices = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.House_id.eq(house_id))
                .where(DeviceDao.Properties.Room_id.eq(room_id))
                .build().list();
        deviceDao.deleteInTx(cacheDevices);
        List<Device> deviceList = new ArrayList<>();
        Device device;
        for (DeviceVO d: devices) {
            if(house_id.equals(d.getHouse_id()) && room_id.equals(d.getRoom_id())) {
                device = new Device(null, PreferUtil.getInstance().getUid(),
                        d.getHouse_id(), d.getRole(), d.getDevice_id(),
                        d.getRoom_id(), d.getDevice_name(), d.getCategory_id(),
                        d.getDevice_type(), d.getSn(), d.getNode_id(),
                        d.getCtime(), d.getUtime(), d.getAeskey(),
                        d.getAesiv(),
                        d.getOnline_status(), d.getOn_images(), d.getOff_images(),
                        d.getTutk_id(), d.getTutk_password());
                deviceList.add(device);
            }
        }
        DBTool.getSession().getDeviceDao().insertOrReplaceInTx(deviceList);
    }

    /**
     * Converts each entity in order; an empty list gives an empty list.
     */
    private static List<DeviceVO> convertDeviceVOList(List<Device> devices) {
        List<DeviceVO> deviceVOs = new ArrayList<>();
        for (Device d: devices) {
            deviceVOs.add(convertDeviceVO(d));
        }
        return deviceVOs;
    }

    /**
     * Copies every stored field except the local key into a new DeviceVO, including the uid that
     * the sync methods took from PreferUtil.
     */
    public static DeviceVO convertDeviceVO(Device d) {
        DeviceVO deviceVO = new DeviceVO();
        deviceVO.setDevice_id(d.getDevice_id());
        deviceVO.setDevice_name(d.getDevice_name());
        deviceVO.setCategory_id(d.getCategory_id());
        deviceVO.setDevice_type(d.getDevice_type());
        deviceVO.setRoom_id(d.getRoom_id());
        deviceVO.setHouse_id(d.getHouse_id());
        deviceVO.setUid(d.getUid());
        deviceVO.setRole(d.getRole());
        deviceVO.setCtime(d.getCtime());
        deviceVO.setUtime(d.getUtime());
        deviceVO.setSn(d.getSn());
        deviceVO.setNode_id(d.getNode_id());
        deviceVO.setAeskey(d.getAeskey());
        deviceVO.setAesiv(d.getAesiv());
        deviceVO.setOnline_status(d.getOnline_status());
        deviceVO.setOn_images(d.getOn_images());
        deviceVO.setOff_images(d.getOff_images());
        deviceVO.setTutk_id(d.getTutk_id());
        deviceVO.setTutk_password(d.getTutk_password());
        return deviceVO;
    }

    /**
     * Returns the cached Device with this device_id, or null if there is none.
     */
    public static Device getDevice(String device_id) {
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        Device device = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Device_id.eq(device_id))
                .build().unique();
        return device;
    }

    /**
     * 获取网关
     * @param device_id
     * @return
     */
    public static Device getGateway(String device_id) {
        // First finds the device by device_id, then looks for the row that shares its sn and has
        // category_id "88" and device_type "0". That second row is the one returned.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        Device device = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Device_id.eq(device_id))
                .build().unique();
        device = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Sn.eq(device.getSn()))
                .where(DeviceDao.Properties.Category_id.eq("88"))
                .where(DeviceDao.Properties.Device_type.eq("0"))
                .build().unique();
        return device;
    }

    /**
     * 获取所有的网关
     */
    public static List<DeviceVO> listGateway() {
        // Returns every row with category_id "88" and device_type "0", across all houses.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        List<Device> devices = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Category_id.eq("88"))
                .where(DeviceDao.Properties.Device_type.eq("0"))
                .build().list();
        return convertDeviceVOList(devices);
    }

    /**
     * 获取所有的WIFI设备
     * @return
     */
    public static List<DeviceVO> listWifiDevice() {
        // Filters on category_id "88" only, so the result also includes the rows that listGateway
        // returns.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        List<Device> devices = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Category_id.eq("88"))
                .build().list();
        return convertDeviceVOList(devices);
    }

    /**
     * 获取所有的Z-wave设备
     * @param device
     * @return
     */
    public static List<DeviceVO> listZWaveDevice(Device device) {
        // Returns the devices that share the given device's sn, leaving out that device itself by
        // device_id.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        List<Device> devices = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Sn.eq(device.getSn()))
                .where(DeviceDao.Properties.Device_id.notEq(device.getDevice_id()))
                .build().list();
        return convertDeviceVOList(devices);
    }

    /**
     * 删除Z-wave设备
     * @param device
     * @param node_id
     */
    public static void deleteZWaveDevice(Device device, String node_id) {
        // Deletes at most one row: the one with the same sn as the given device, a different
        // device_id and the given node_id. If none matches, nothing happens.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        Device dev = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Sn.eq(device.getSn()))
                .where(DeviceDao.Properties.Device_id.notEq(device.getDevice_id()))
                .where(DeviceDao.Properties.Node_id.eq(node_id))
                .build().unique();
        if(null != dev) {
            deviceDao.delete(dev);
        }
    }

    /**
     * device: 网关, node_id: Z-wave设备
     * @param device
     * @param node_id
     * @return
     */
    public static Device getDevice(Device device, String node_id) {
        // Unlike deleteZWaveDevice, this does not exclude the given device, so that device's own
        // row is returned if its node_id matches.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        Device dev = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Sn.eq(device.getSn()))
                .where(DeviceDao.Properties.Node_id.eq(node_id))
                .build().unique();
        return dev;
    }

    /**
     * 更新设备在线状态
     * @param device_id
     * @param status
     */
    public static void updateDeviceStatus(String device_id, int status) {
        // Applies the status to every device that shares the sn of the device with this device_id,
        // including that device. An unknown device_id returns without changes.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        Device device = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Device_id.eq(device_id))
                .build().unique();
        if(null == device) {
            return;
        }
        List<Device> devices = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Sn.eq(device.getSn()))
                .build().list();
        if(devices != null && devices.size() > 0) {
            for (Device d: devices) {
                // The int is stored as text; for example, 1 becomes "1".
                d.setOnline_status(status + "");
                deviceDao.update(d);
            }
        }
    }

    /**
     * 移动设备
     * @param device_id
     * @param new_house_id
     * @param new_room_id
     */
    public static void moveRoomDevice(String device_id, String new_house_id,
                                      String new_room_id) {
        // Moves only this one row to the new house and room; other rows with the same sn stay
        // where they are.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        Device dev = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Device_id.eq(device_id))
                .build().unique();
        dev.setHouse_id(new_house_id);
        dev.setRoom_id(new_room_id);
        deviceDao.update(dev);
    }

    /**
     * 移动网关
     * @param device_id
     * @param new_house_id
     * @param new_room_id
     */
    public static void moveRoomGateway(String device_id, String new_house_id,
                                       String new_room_id) {
        // Moves the row with this device_id first, then every other row that shares its sn, to the
        // same house and room, with one update call per row.
        DeviceDao deviceDao = DBTool.getSession().getDeviceDao();
        Device d = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Device_id.eq(device_id))
                .build().unique();
        d.setHouse_id(new_house_id);
        d.setRoom_id(new_room_id);
        deviceDao.update(d);

        // The notEq on device_id skips the row already updated above.
        List<Device> devices = deviceDao.queryBuilder()
                .where(DeviceDao.Properties.Sn.eq(d.getSn()))
                .where(DeviceDao.Properties.Device_id.notEq(d.getDevice_id()))
                .build().list();
        if(devices != null && devices.size() > 0) {
            for (Device dev: devices) {
                dev.setHouse_id(new_house_id);
                dev.setRoom_id(new_room_id);
                deviceDao.update(dev);
            }
        }
    }

    /**
     * 清空缓存数据
     */
    public static void deleteCacheData() {
        // Empties the device, room and house tables with one deleteAll each.
        DBTool.getSession().getDeviceDao().deleteAll();
        DBTool.getSession().getRoomDao().deleteAll();
        DBTool.getSession().getHouseDao().deleteAll();
    }
}
