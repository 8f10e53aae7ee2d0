package com.weldefen.blegenericmodule.ble.connection;

/** Whether a connection was built while scanning and pairing, or while connecting or reconnecting. */
public enum ConnectionPhase {
    SCANNING_AND_PAIRING_PHASE, CONNECTION_OR_RECONNECTION_PHASE
}
