/*
 * Marks a device as compatible, or as not yet known to be.
 */
package com.weldefen.blegenericmodule.ble.gatt;

public enum DeviceCompatibility {
    UNKNOWN, COMPATIBLE
}
