/*
 * Converts the platform's integer bond state into a three-value enum.
 */
package com.demant.ble.domain;

import android.bluetooth.BluetoothDevice;

public enum BondState {
    NONE, BONDING, BONDED;

    /** Maps BluetoothDevice.BOND_*; any other value reads as NONE. */
    public static BondState fromValue(int bondState) {
        // Codes other than BONDING and BONDED, BOND_NONE included, fall to default, so the result
        // is never null.
        switch (bondState) {
            case BluetoothDevice.BOND_BONDING:
                return BONDING;
            case BluetoothDevice.BOND_BONDED:
                return BONDED;
            default:
                return NONE;
        }
    }
}
