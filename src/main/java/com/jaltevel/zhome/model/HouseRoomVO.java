/*
 * Two-level holder. It keeps a house's id, name and type together with the list of rooms inside
 * it, and each room has its own id, name and type. All values are read-only.
 */
package com.jaltevel.zhome.model;

import java.util.List;

/**
 * One house of the house-and-room list, with its rooms nested under "room".
 */
public class HouseRoomVO {
    private String house_id;
    private String house_name;
    private String house_type;
    /**
     * This field has no initializer, so a house without rooms can leave it null rather than empty.
     */
    private List<RoomBean> room;

    public String getHouse_id() {
        return house_id;
    }

    public String getHouse_name() {
        return house_name;
    }

    public String getHouse_type() {
        return house_type;
    }

    public List<RoomBean> getRoom() {
        return room;
    }

    public static class RoomBean {
        private String room_id;
        private String room_name;
        private String room_type;

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getRoom_type() {
            return room_type;
        }
    }
}
