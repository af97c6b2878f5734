/*
 * Orders association entries newest first: compare swaps the operands so a later createtime sorts
 * ahead of an earlier one.
 */
package com.jaltevel.zhome.adapter.comparator;

import com.jaltevel.hkiot.net.mqtt.model.BTAssociationVO;

import java.util.Comparator;

/**
 * 关联列表比较器,降序
 */
public class BTAssociationComparator implements Comparator<BTAssociationVO> {

    @Override
    public int compare(BTAssociationVO lhs, BTAssociationVO rhs) {
        // 通过createtime比较
        return rhs.getCreatetime().compareTo(lhs.getCreatetime());
    }
}
