package com.weldefen.blegenericmodule.ble.gatt;

public interface CharacteristicUuidProvider {

    /** How much an aid must have read before it is ready: BASE_DATA (ordinal 0) or more. */
    enum MinimumRequiredData {
        BASE_DATA, EXTENDED_DATA
    }
}
