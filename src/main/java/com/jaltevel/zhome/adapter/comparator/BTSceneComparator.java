/*
 * Sorts scenes newest first: reversing the operands of the ctime compareTo puts a larger ctime
 * before a smaller one.
 */
package com.jaltevel.zhome.adapter.comparator;

import com.jaltevel.hkiot.net.mqtt.model.BTSceneVO;

import java.util.Comparator;

public class BTSceneComparator implements Comparator<BTSceneVO> {

    @Override
    public int compare(BTSceneVO lhs, BTSceneVO rhs) {
        //降序
        return rhs.getCtime().compareTo(lhs.getCtime());
    }
}
