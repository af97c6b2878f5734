/*
 * A page of messages. Each message has a timestamp string, its text and its type, all read-only
 * strings.
 */
package com.jaltevel.zhome.model;

import java.util.List;

/**
 * One page of a device's message list.
 */
public class MessageVO {
    /**
     * This field has no initializer, so a reply without a list leaves it null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String message_time; //时间戳
        private String message_content;
        private String message_type;

        public String getMessage_time() {
            return message_time;
        }

        public String getMessage_content() {
            return message_content;
        }

        public String getMessage_type() {
            return message_type;
        }
    }
}
