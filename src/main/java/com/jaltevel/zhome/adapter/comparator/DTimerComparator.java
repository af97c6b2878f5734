/*
 * Sorts timers by updatetime, largest first: when rhs is 5 and lhs is 3, compare returns 2, so lhs
 * follows rhs.
 */
package com.jaltevel.zhome.adapter.comparator;

import com.jaltevel.hkiot.net.mqtt.model.DTimerVO;

import java.util.Comparator;

public class DTimerComparator implements Comparator<DTimerVO> {

    @Override
    public int compare(DTimerVO lhs, DTimerVO rhs) {
        // 通过updatetime比较,降序
        return rhs.getUpdatetime() - lhs.getUpdatetime();
    }
}
