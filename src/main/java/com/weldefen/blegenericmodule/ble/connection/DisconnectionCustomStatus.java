package com.weldefen.blegenericmodule.ble.connection;

/** Reason of a disconnect that the app starts itself. */
public enum DisconnectionCustomStatus {
    USER_REQUESTED, BONDING_LOST
}
