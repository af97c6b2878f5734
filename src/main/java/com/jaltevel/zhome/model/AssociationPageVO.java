/*
 * Nested holders for a list of association records. Each record has an id, a scene id, a device,
 * an enable flag, an active time window and its trigger events. All fields are read through
 * getters only. toString on both nested classes prints every field, which is handy for logging.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's associations (links). A ListBean is handed to the link editor in an
 * Intent, so it and its events are Serializable.
 */
public class AssociationPageVO {
    /**
     * This field has no initializer, so a page without a list leaves it null. Check before
     * iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps the serialized Intent extra from depending on a computed
         * class hash.
         */
        private static final long serialVersionUID = 1L;
        private String aid;
        private String sid;
        private String device_id;
        private String name;
        private String enable; //"1" 启用
        private String stime; //生效开始时间
        private String etime; //生效结束时间
        /**
         * The events list is serialized together with the bean, so EventsBean must stay
         * Serializable.
         */
        private List<EventsBean> events;

        public String getAid() {
            return aid;
        }

        public String getSid() {
            return sid;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getName() {
            return name;
        }

        public String getEnable() {
            return enable;
        }

        public String getStime() {
            return stime;
        }

        public String getEtime() {
            return etime;
        }

        public List<EventsBean> getEvents() {
            return events;
        }

        @Override
        public String toString() {
            // Nested events are printed through their own toString.
            return "ListBean{" +
                    "aid='" + aid + '\'' +
                    ", sid='" + sid + '\'' +
                    ", device_id='" + device_id + '\'' +
                    ", name='" + name + '\'' +
                    ", enable='" + enable + '\'' +
                    ", stime='" + stime + '\'' +
                    ", etime='" + etime + '\'' +
                    ", events=" + events +
                    '}';
        }

        public static class EventsBean implements Serializable {
            /**
             * This fixed id lets serialized events read back as long as the fields stay the same.
             */
            private static final long serialVersionUID = 1L;
            private int node; // node id
            private String attrib; //属性编码
            private String valuestr;
            private String checkflag;

            public int getNode() {
                return node;
            }

            public String getAttrib() {
                return attrib;
            }

            public String getValuestr() {
                return valuestr;
            }

            public String getCheckflag() {
                return checkflag;
            }

            @Override
            public String toString() {
                return "EventsBean{" +
                        "node=" + node +
                        ", attrib='" + attrib + '\'' +
                        ", valuestr='" + valuestr + '\'' +
                        ", checkflag='" + checkflag + '\'' +
                        '}';
            }
        }
    }
}
