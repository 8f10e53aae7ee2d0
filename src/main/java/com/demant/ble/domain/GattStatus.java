package com.demant.ble.domain;

/**
 * GATT status codes of BluetoothGattCallback.
 */
public enum GattStatus {
    GATT_SUCCESS(0),
    GATT_INVALID_HANDLE(1),
    GATT_READ_NOT_PERMITTED(2),
    GATT_WRITE_NOT_PERMITTED(3),
    GATT_INVALID_PDU(4),
    GATT_REQUEST_NOT_SUPPORTED(6),
    GATT_INVALID_OFFSET(7),
    GATT_CONN_TIMEOUT(8),
    GATT_PREPARE_QUEUE_FULL(9),
    GATT_ATTR_NOT_FOUND(10),
    GATT_ATTR_NOT_LONG(11),
    GATT_INSUFFICIENT_KEY_SIZE(12),
    GATT_INVALID_ATTRIBUTE_LENGTH(13),
    GATT_UNLIKELY(14),
    GATT_UNSUPPORTED_GROUP_TYPE(16),
    GATT_INSUFFICIENT_RESOURCES(17),
    GATT_INSUFFICIENT_AUTHENTICATION(5),
    GATT_CONN_TERMINATE_PEER_USER(19),
    GATT_INSUFFICIENT_ENCRYPTION(15),
    GATT_CONN_TERMINATE_LOCAL_HOST(22),
    GATT_AUTH_FAIL(137),
    GATT_NO_RESOURCES(128),
    GATT_INTERNAL_ERROR(129),
    GATT_WRONG_STATE(130),
    GATT_DB_FULL(131),
    GATT_BUSY(132),
    GATT_ERROR(133),
    GATT_ILLEGAL_PARAMETER(135),
    GATT_CONN_FAIL_ESTABLISH(62),
    GATT_CONNECTION_CONGESTED(143),
    GATT_FAILURE(257),
    /** Status of a disconnect that the app feeds in itself; no stack reports it. */
    DEMANT_CUSTOM_GATT_STATUS(4096),
    UNKNOWN(-1);

    private final int gattStatusCode;

    GattStatus(int gattStatusCode) {
        this.gattStatusCode = gattStatusCode;
    }

    public int getGattStatusCode() {
        return gattStatusCode;
    }

    /** The first constant with this code, UNKNOWN for any other code; never null. */
    public static GattStatus fromValue(int code) {
        for (GattStatus status : values()) {
            if (status.gattStatusCode == code) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
