package com.demant.ble.domain;

/** Link states in the order of BluetoothProfile.STATE_DISCONNECTED (0) to STATE_DISCONNECTING (3). */
public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING;

    /** Any value outside 0..3 reads as DISCONNECTED; never null. */
    public static ConnectionState fromValue(int state) {
        return state >= 0 && state < values().length ? values()[state] : DISCONNECTED;
    }
}
