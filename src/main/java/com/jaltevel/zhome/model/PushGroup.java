/*
 * Mutable pair of a date string and that day's events. This class only holds the pair and does no
 * grouping itself.
 */
package com.jaltevel.zhome.model;

import java.util.List;

/**
 * Camera events of one day, shown by CameraListAdapter as a date row followed by the events.
 */
public class PushGroup {
    /**
     * The date is a string in whatever form its builder sets. Nothing here formats or parses it.
     */
    private String date;
    private List<PushMsgVO.ListBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PushMsgVO.ListBean> getList() {
        return list;
    }

    public void setList(List<PushMsgVO.ListBean> list) {
        this.list = list;
    }
}
