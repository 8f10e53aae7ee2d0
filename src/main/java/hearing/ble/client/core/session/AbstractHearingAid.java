package hearing.ble.client.core.session;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.demant.ble.domain.ConnectionState;
import com.demant.ble.domain.HearingAidConnectionState;
import com.demant.ble.domain.HearingAidSide;
import com.demant.ble.domain.VendorBrand;
import com.weldefen.blegenericmodule.ble.connection.ConnectionStep;
import com.weldefen.blegenericmodule.ble.gatt.DeviceCompatibility;
import com.weldefen.blegenericmodule.ble.hearingaids.GattCallbackWrapper;

import hearing.ble.client.core.HearingAidListener;
import hearing.ble.client.core.notify.NotificationSubscriptions;
import hearingaid.ble.core.connection.HearingAidSettingsStore;
import hearingaid.ble.core.connection.Program;
import hearingaid.ble.core.connection.events.ExpiredEventCallbacks;
import hearingaid.ble.core.connection.persistence.Persistor;
import hearingaid.ble.core.connection.prefs.GeneralPreferences;
import hearingaid.ble.core.connection.radio.RadioDataSyncer;
import hearingaid.ble.core.connection.support.priority.ScanOperationProvider;
import hearingaid.ble.core.streaming.StreamingDevice;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;

/**
 * State of one hearing aid side that does not depend on how it is connected. User setters are
 * only honoured while the aid is operational; the GATT hooks are left to the subclasses.
 */
public abstract class AbstractHearingAid implements HearingAidConnection {
    private static final AtomicLong NEXT_IDENTIFIER = new AtomicLong();

    public final HearingAidSide side;
    public final HearingAidSettingsStore pairedAddresses;
    public final DeviceCompatibility compatibility;
    public final NotificationSubscriptions notifications = new NotificationSubscriptions();
    public final Map<Integer, Program> programs = new ConcurrentHashMap<>();
    public long identifier = NEXT_IDENTIFIER.incrementAndGet();
    public long originalIdentifier;
    public String label;
    public VendorBrand vendorBrand;
    public HearingAidListener listener;
    public int programIndex = Integer.MIN_VALUE;
    public boolean available;
    public int volume;
    public volatile boolean closed;
    public volatile ConnectionStep connectionStep;
    public Object extendedInfo;
    public Object extendedStatus;
    public Object extendedConfig;
    public Object extendedFeatures;
    public int failedOperations;
    public boolean writeNotPermitted;

    public AbstractHearingAid(HearingAidSide side, HearingAidSettingsStore settings, GeneralPreferences generalPreferences,
                              RadioDataSyncer radioDataSyncer, Persistor persistor, DeviceCompatibility compatibility,
                              ScanOperationProvider scanOperationProvider, ExpiredEventCallbacks expiredEventCallbacks, long connectTimeout) {
        Intrinsics.checkParameterIsNotNull(side, "side");
        this.side = side;
        this.pairedAddresses = settings;
        this.compatibility = compatibility;
    }

    public abstract ConnectionState getConnectionState();

    public abstract void reset();

    /** Base data is what the discovered services tell: it is there once they are known. */
    public boolean isBaseDataReady() {
        final ConnectionStep step = connectionStep;
        return step != null && step.compareTo(ConnectionStep.SERVICES_READY) >= 0;
    }

    /** Keeps the furthest step reached. */
    public void onConnectionStep(ConnectionStep step) {
        final ConnectionStep current = connectionStep;
        if (current == null || step.compareTo(current) > 0) {
            connectionStep = step;
        }
    }

    public void notifyHearingAidReady() {
        listener.manager.controller.onConnectionStateChanged(this, HearingAidConnectionState.READY);
    }

    /** Forgets what was read over the last connection. */
    public void resetState() {
        connectionStep = null;
        extendedInfo = null;
        extendedStatus = null;
        extendedConfig = null;
        extendedFeatures = null;
        available = false;
        volume = 0;
    }

    public boolean isOperational() {
        return !closed && getConnectionState() == ConnectionState.CONNECTED && isReady();
    }

    /** An unchanged availability is not sent. */
    public boolean canSetAvailable(boolean available) {
        return available != this.available;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isPairable() {
        return isBaseDataReady();
    }

    public boolean isDisconnected() {
        return getConnectionState() == ConnectionState.DISCONNECTED;
    }

    /** Counts the failure; the queue has already moved on or will on the next reply. */
    public void onOperationFailed() {
        failedOperations++;
    }

    /** The aid refused a write: it is not bonded or it is locked. */
    public void onWriteNotPermitted() {
        writeNotPermitted = true;
    }

    /**
     * This object is being replaced by one built around the same GATT: it lets go of the GATT
     * without closing it.
     */
    public void invalidate() {
        reset();
    }

    public abstract boolean isStreamingEnabled();

    public abstract boolean isStreamingDownloadFinished();

    public abstract Collection<StreamingDevice> getStreamingDevicesAddresses2();

    public abstract void changeStreamingDeviceTo2(StreamingDevice streamingDevice);

    public abstract void pollStreamingDevices2();

    public abstract void removeStreamingDevice2(StreamingDevice streamingDevice);

    public abstract void onCharacteristicWrite2(BluetoothGattCharacteristic characteristic, int status, GattCallbackWrapper.WriteCallback writeCallback);

    public abstract void onCharacteristicChanged2(BluetoothGattCharacteristic characteristic, byte[] value, int status);

    public abstract void onCharacteristicRead2(BluetoothGattCharacteristic characteristic, byte[] value, int status);

    public abstract void onDescriptorChanged2(BluetoothGattDescriptor descriptor, int status);
}
