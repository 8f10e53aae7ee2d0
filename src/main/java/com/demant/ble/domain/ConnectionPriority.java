package com.demant.ble.domain;

/** value is the BluetoothGatt.CONNECTION_PRIORITY_* constant. */
public enum ConnectionPriority {
    BALANCED(0), HIGH(1), LOW_POWER(2);

    public final int value;

    ConnectionPriority(int value) {
        this.value = value;
    }
}
