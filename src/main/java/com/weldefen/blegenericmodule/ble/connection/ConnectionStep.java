package com.weldefen.blegenericmodule.ble.connection;

/** Connection progress, declared in the order the steps are reached. */
public enum ConnectionStep {
    BLE_CONNECTION_READY, SERVICES_READY, PROGRAM_LIST_READY_AND_HEARING_AID_READY
}
