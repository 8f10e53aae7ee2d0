/*
 * Base for one GATT operation on a hearing aid connection. Subclasses supply execute. The shared
 * helpers reach the connection's GattWrapper and either fail fast or fall back to an empty address
 * when there is none.
 */
package com.weldefen.blegenericmodule.ble.gattOperations;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hearingaid.ble.session.BaseHearingAidConnection;
import hearing.ble.client.core.session.GattWrapper;

public abstract class GattOperationBase {

    public enum Mode{
        NONE,
        CONNECT, SERVICE_DISCOVERY, BOND,
        READ, WRITE, READ_RSSI, ENABLE_NOTIFY, DISABLE_NOTIFY,
        CONNECTION_PRIORITY,
        MTU
    }

    public final BaseHearingAidConnection hearingAid;

    @Nullable
    public final BluetoothGattCharacteristic characteristic;
    /**
     * Retry budget, starting at 2. It is public and mutable, so callers can count it down.
     */
    public int retries = 2;
    public long timestamp;

    public GattOperationBase(@NonNull BaseHearingAidConnection hearingAid, @NonNull BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
        this.hearingAid = hearingAid;
    }

    public GattOperationBase(@NonNull BaseHearingAidConnection hearingAid) {
        this.characteristic = null;
        this.hearingAid = hearingAid;
    }

    public abstract void execute();

    /**
     * Throws when getGatt returns null, meaning the connection or its gattWrapper is missing.
     */
    public void ensureGatt() {
        if(getGatt() == null) {
            throw new IllegalStateException("GATT cannot be null");
        }
    }

    public String getDeviceAddress()
    {
        // Returns an empty string instead of throwing when no GATT is attached.
        return getGatt() != null ? getGatt().getDevice().getAddress() : "";
    }

    @Nullable
    public GattWrapper getGatt()
    {
        return hearingAid != null && hearingAid.gattWrapper != null ? hearingAid.gattWrapper : null;
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
