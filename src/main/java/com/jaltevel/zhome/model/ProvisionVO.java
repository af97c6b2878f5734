/*
 * Serializable, read-only provisioning entry holding the DSK, a name, a location and a status
 * string.
 */
package com.jaltevel.zhome.model;

import java.io.Serializable;

/**
 * One Z-Wave SmartStart provisioning entry of the gateway; the DSK identifies it.
 */
public class ProvisionVO implements Serializable {
    /**
     * An explicit serialVersionUID keeps serialized instances readable as long as the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;
    private String dsk;
    private String name;
    private String location;
    private String status;

    public String getDsk() {
        return dsk;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }
}
