/*
 * A page of event messages. Each event has a timestamp string, an event type and an image string,
 * all read-only.
 */
package com.jaltevel.zhome.model;

import java.util.List;

/**
 * One page of a camera/doorbell's event messages; each event may carry a snapshot image.
 */
public class PushMsgVO {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String message_time; //时间戳
        private String event_type;
        /**
         * The snapshot is optional, so check this before loading an image.
         */
        private String image;

        public String getMessage_time() {
            return message_time;
        }

        public String getEvent_type() {
            return event_type;
        }

        public String getImage() {
            return image;
        }
    }
}
