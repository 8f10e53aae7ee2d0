package com.demant.ble.domain;

/** Connection state as the app sees it; BONDING_LOST means the aid has to be paired again. */
public enum HearingAidConnectionState {
    DISCONNECTED, CONNECTED, READY, BONDING_LOST
}
