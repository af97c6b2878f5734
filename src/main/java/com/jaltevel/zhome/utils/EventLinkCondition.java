/*
 * Carries a message tag fixed at construction, plus a ConditionBO attached afterwards.
 * getConditionBO returns null until setConditionBO has been called, so receivers must expect null
 * for posts that do not attach one.
 */
package com.jaltevel.zhome.utils;

import com.jaltevel.zhome.model.ConditionBO;

/**
 * EventBus event carrying the saved association condition; msg tells the posts apart, for
 * example "refresh_link_condition".
 */
public class EventLinkCondition {
    private String msg;
    private ConditionBO conditionBO;

    public EventLinkCondition(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public ConditionBO getConditionBO() {
        return conditionBO;
    }

    public void setConditionBO(ConditionBO conditionBO) {
        this.conditionBO = conditionBO;
    }
}
