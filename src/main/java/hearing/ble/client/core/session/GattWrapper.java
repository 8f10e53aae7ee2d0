package hearing.ble.client.core.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/** One BluetoothGatt; a new wrapper is made for every callback, so equality is by reference. */
public final class GattWrapper {
    public final BluetoothGatt bluetoothGatt;

    public GattWrapper(BluetoothGatt bluetoothGatt) {
        Intrinsics.checkParameterIsNotNull(bluetoothGatt, "bluetoothGatt");
        this.bluetoothGatt = bluetoothGatt;
    }

    public BluetoothDevice getDevice() {
        return bluetoothGatt.getDevice();
    }

    public boolean isSameGatt(GattWrapper other) {
        return other != null && bluetoothGatt == other.bluetoothGatt;
    }

    public List<BluetoothGattService> getServices() {
        return bluetoothGatt.getServices();
    }

    public BluetoothGattService getService(UUID uuid) {
        return bluetoothGatt.getService(uuid);
    }

    /** Whether the services have been discovered. */
    public boolean isServiceAvailable() {
        return !getServices().isEmpty();
    }

    /** Frees the GATT client; never throws, and may be called again. */
    public void release() {
        try {
            bluetoothGatt.close();
        } catch (RuntimeException ignored) {
            // already released
        }
    }
}
