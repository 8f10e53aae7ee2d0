/*
 * Moves GATT callbacks off the thread that delivers them: each callback becomes a task for the
 * delegate and is queued on the executor. Characteristic values are cloned before queuing. The
 * two-argument read and change callbacks are routed through the value-carrying overloads, so each
 * of those events has one path to the delegate.
 */
package com.weldefen.blegenericmodule.ble.hearingaids;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands every callback to the delegate on the executor, so they run one at a time in the order
 * they arrived. Values are copied on the calling thread, because a characteristic's value may be
 * overwritten before the task runs; the deprecated forms are passed on as the value-carrying ones.
 */
public final class ThreadedBluetoothGattCallback extends BluetoothGattCallback {
    /**
     * Whether tasks run one at a time and in order depends on this executor; a single-thread
     * executor keeps them in sequence.
     */
    public final Executor executor;
    public final FixedBluetoothGattCallback delegate;

    public ThreadedBluetoothGattCallback(Executor executor, FixedBluetoothGattCallback delegate) {
        // A null argument throws here, before any callback can be forwarded.
        Intrinsics.checkParameterIsNotNull(executor, "executor");
        Intrinsics.checkParameterIsNotNull(delegate, "delegate");
        this.executor = executor;
        this.delegate = delegate;
    }

    private static byte[] copy(byte[] value) {
        // A null value stays null; otherwise a new array is made, so later writes to the
        // characteristic's buffer don't reach the queued task.
        return value == null ? null : value.clone();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Nothing needs copying here: status and state are ints, captured by value.
        executor.execute(() -> delegate.onConnectionStateChange(gatt, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        executor.execute(() -> delegate.onServicesDiscovered(gatt, status));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // getValue() is read now, on the calling thread, and then copied by the overload; reading
        // it inside the task could pick up a later value.
        onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        final byte[] copied = copy(value);
        // Only the byte array is copied; gatt and characteristic reach the delegate as the same
        // objects.
        executor.execute(() -> delegate.onCharacteristicRead(gatt, characteristic, copied, status));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        executor.execute(() -> delegate.onCharacteristicWrite(gatt, characteristic, status));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Follows the same path as the read: the current value is taken now and goes through the
        // value-carrying overload, which copies it.
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        final byte[] copied = copy(value);
        executor.execute(() -> delegate.onCharacteristicChanged(gatt, characteristic, copied));
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        executor.execute(() -> delegate.onDescriptorRead(gatt, descriptor, status));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        executor.execute(() -> delegate.onDescriptorWrite(gatt, descriptor, status));
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        executor.execute(() -> delegate.onMtuChanged(gatt, mtu, status));
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        executor.execute(() -> delegate.onReadRemoteRssi(gatt, rssi, status));
    }

    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        executor.execute(() -> delegate.onConnectionUpdated(gatt, interval, latency, timeout, status));
    }
}
