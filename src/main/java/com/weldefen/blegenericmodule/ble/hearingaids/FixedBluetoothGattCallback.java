package com.weldefen.blegenericmodule.ble.hearingaids;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

/**
 * The GATT callback that GattCallbackWrapper implements. onConnectionUpdated is hidden in the
 * public SDK, so it is declared here; the framework still reaches it by its signature.
 */
public abstract class FixedBluetoothGattCallback extends BluetoothGattCallback {

    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
    }
}
