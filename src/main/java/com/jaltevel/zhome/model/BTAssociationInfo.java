/*
 * Serializable wrapper around one JSON string. This class only stores and returns the string and
 * never parses it.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;

/**
 * Association info of a channel; extra is a JSON string read as BTAssociationInfoExtra.
 */
public class BTAssociationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String extra;

    public String getExtra() {
        return extra;
    }
}
