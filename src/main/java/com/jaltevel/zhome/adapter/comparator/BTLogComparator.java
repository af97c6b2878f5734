/*
 * Sorts log entries newest first by calling compareTo on rhs's ctime with lhs's ctime as the
 * argument.
 */
package com.jaltevel.zhome.adapter.comparator;

import com.jaltevel.zhome.model.BTLogVO;

import java.util.Comparator;

public class BTLogComparator implements Comparator<BTLogVO> {

    @Override
    public int compare(BTLogVO lhs, BTLogVO rhs) {
        //降序
        return rhs.getCtime().compareTo(lhs.getCtime());
    }
}
