/*
 * Runs at most one recorded Bluetooth LE scan: start hands the callback to the adapter's scanner
 * and keeps it, stop gives it back and clears it. isScanning reads the same field, and all three
 * lock this object.
 */
package hearing.ble.client.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;

import kotlin.jvm.internal.Intrinsics;

/** The radio scan for hearing aids. */
public final class HearingAidScanner {
    public final BluetoothAdapter bluetoothAdapter;
    private ScanCallback callback;

    public HearingAidScanner(BluetoothAdapter bluetoothAdapter) {
        Intrinsics.checkParameterIsNotNull(bluetoothAdapter, "bluetoothAdapter");
        this.bluetoothAdapter = bluetoothAdapter;
    }

    public synchronized void start(ScanCallback callback) {
        // The callback is stored only after startScan returns, so if the call throws, isScanning
        // stays false.
        bluetoothAdapter.getBluetoothLeScanner().startScan(callback);
        this.callback = callback;
    }

    public synchronized void stop() {
        if (callback != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(callback);
            callback = null;
        }
    }

    public synchronized boolean isScanning() {
        return callback != null;
    }
}
