package com.demant.ble.domain;

/** Brand of an aid as told by its scan record; UNKNOWN without one. */
public enum VendorBrand {
    UNKNOWN
}
