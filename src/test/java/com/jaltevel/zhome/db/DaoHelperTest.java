/*
 * Checks that the DaoHelper cache returns the houses, rooms and devices the sync calls store, and
 * links a node to its gateway. It also checks that a gateway's offline state spreads to its nodes.
 * The second test follows Utils.checkLogin through PreferUtil's stored uid and token and through
 * MyApplication.userExit. Each test relies on Robolectric starting it with an empty store.
 */
package com.jaltevel.zhome.db;

import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.model.RoomVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local cache as the list loads of HKHttpDataAPI fill it, and the login state in PreferUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoHelperTest {

    @Test
    public void listsLoadedFromTheCloudAreReadBackFromTheCache() {
        // The uid is stored before the sync because the cached device is expected to carry it:
        // getUid returns "1001".
        PreferUtil.getInstance().setUid("1001");

        DaoHelper.syncHouses(Collections.singletonList(house("h1", "Home")));
        DaoHelper.syncRooms(Arrays.asList(room("r1", "Living room", "0"), room("r2", "Bedroom", "1")), "h1");
        DeviceVO gateway = device("gw1", "h1", "r1", "88", "0", "0");
        DeviceVO lamp = device("gw1-5", "h1", "r2", "16", "1", "5");
        // The gateway has node id "0" and the lamp "5"; the device helper gives both the same SN,
        // key and IV.
        DaoHelper.syncDevices(Arrays.asList(gateway, lamp), "h1");

        assertEquals("Home", DaoHelper.getHouse("h1").getHouse_name());
        assertEquals(2, DaoHelper.listRoom("h1").size());
        // r1 is the only room of type "0".
        assertEquals("r1", DaoHelper.getDefaultRoom("h1").getRoom_id());
        assertEquals("gw1-5", DaoHelper.listDevice("h1", "r2").get(0).getDevice_id());
        assertEquals("1001", DaoHelper.getDevice("gw1-5").getUid());
        // The gateway is looked up through its node's id, and its key is then read from the
        // gateway record.
        Device gw = DaoHelper.getGateway("gw1-5");
        assertEquals("gw1", gw.getDevice_id());
        assertEquals("key-gw1", gw.getAeskey());
        assertEquals("gw1-5", DaoHelper.getDevice(gw, "5").getDevice_id());
        // Only the lamp counts as a Z-Wave device of the gateway: the gateway itself is not in the
        // list.
        assertEquals(1, DaoHelper.listZWaveDevice(gw).size());

        // The gateway going offline takes its nodes with it.
        DaoHelper.updateDeviceStatus("gw1", 0);
        // Only the gateway is updated, with the number 0, yet its node reads the status back as
        // the string "0".
        assertEquals("0", DaoHelper.getDevice("gw1-5").getOnline_status());

        DaoHelper.updateRoom("r2", "Kitchen");
        assertEquals("Kitchen", DaoHelper.getRoom("r2").getRoom_name());
        DaoHelper.deleteHouse("h1");
        assertNull(DaoHelper.getHouse("h1"));
        // Deleting the house also empties its room list.
        assertEquals(0, DaoHelper.listRoom("h1").size());
    }

    @Test
    public void loginStateFollowsUidAndTokenUntilUserExit() {
        // The first check holds only because no uid or token has been stored yet in this test.
        assertFalse(Utils.checkLogin());

        PreferUtil.getInstance().setUid("1001");
        PreferUtil.getInstance().setLoginToken("token-1");
        assertTrue(Utils.checkLogin());

        // userExit must clear what the two setters stored, or checkLogin would still return true.
        MyApplication.getInstance().userExit(MyApplication.getInstance());
        assertFalse(Utils.checkLogin());
    }

    private static HouseVO house(String id, String name) {
        HouseVO vo = new HouseVO();
        vo.setHouse_id(id);
        vo.setHouse_name(name);
        vo.setHouse_type("0");
        return vo;
    }

    private static RoomVO room(String id, String name, String type) {
        RoomVO vo = new RoomVO();
        vo.setRoom_id(id);
        vo.setRoom_name(name);
        vo.setRoom_type(type);
        return vo;
    }

    private static DeviceVO device(String id, String houseId, String roomId, String category,
                                   String type, String nodeId) {
        DeviceVO vo = new DeviceVO();
        vo.setDevice_id(id);
        vo.setHouse_id(houseId);
        vo.setRoom_id(roomId);
        vo.setCategory_id(category);
        vo.setDevice_type(type);
        vo.setNode_id(nodeId);
        // Every device built here has the same SN, key and IV, so all of them match the one
        // gateway.
        vo.setSn("SN-gw1");
        vo.setAeskey("key-gw1");
        vo.setAesiv("iv-gw1");
        vo.setOnline_status("1");
        return vo;
    }
}
