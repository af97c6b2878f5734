/*
 * Lets the list show any row type through its display name alone.
 */
package com.jaltevel.zhome.utils;

/**
 * A row of the device-type list in the share screen.
 */
public interface DevicesStateInterface {
    String getName();
}
