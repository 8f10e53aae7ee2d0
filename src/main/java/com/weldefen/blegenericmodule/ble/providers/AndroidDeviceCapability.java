package com.weldefen.blegenericmodule.ble.providers;

/** What the phone supports; ASHA is audio streaming to hearing aids (service 0xFDF0). */
public enum AndroidDeviceCapability {
    ASHA
}
