package com.demant.ble.domain;

/** How connectGatt is called: value is its autoConnect argument. */
public enum ConnectType {
    DIRECT(false), AUTO(true);

    public final boolean value;

    ConnectType(boolean value) {
        this.value = value;
    }

    public static ConnectType from(boolean autoConnect) {
        return autoConnect ? AUTO : DIRECT;
    }
}
