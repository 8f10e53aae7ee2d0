/*
 * Connection subclass for aids reached through a FeatureBridge. It passes fixed arguments to the
 * base constructor, caches raw characteristic bytes by UUID string from read and change callbacks,
 * and keeps the base class's notification subscriptions in step with written descriptors. Write
 * results go straight to the caller's WriteCallback. Every streaming query is answered as if no
 * streaming device exists, and attempts to change or remove a device throw.
 */
package hearingaid.ble.session;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import androidx.annotation.NonNull;

import com.demant.ble.domain.ConnectType;
import com.demant.ble.domain.HearingAidSide;
import com.demant.ble.domain.VendorBrand;
import com.weldefen.blegenericmodule.ble.gatt.CharacteristicUuidProvider;
import com.weldefen.blegenericmodule.ble.gatt.DeviceCompatibility;
import com.weldefen.blegenericmodule.ble.hearingaids.GattCallbackWrapper;

import hearing.ble.client.core.session.GattWrapper;
import hearingaid.ble.core.connection.HearingAidSettingsStore;
import hearingaid.ble.core.connection.bridge.FeatureBridge;
import hearingaid.ble.core.connection.events.ExpiredEventCallbacks;
import hearingaid.ble.core.connection.persistence.Persistor;
import hearingaid.ble.core.connection.prefs.GeneralPreferences;
import hearingaid.ble.core.connection.radio.RadioDataSyncer;
import hearingaid.ble.core.connection.support.priority.ScanOperationProvider;
import hearingaid.ble.core.connection.tasks.TaskExecutor;
import hearingaid.ble.core.streaming.StreamingDevice;
import hearingaid.ble.core.util.PreferenceStore;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connection to an aid that has the vendor's bridge service. It keeps the last value of every
 * characteristic read or notified, and the characteristics it gets notifications from. It knows
 * no streaming devices.
 */
public class BridgedHearingAidConnection extends BaseHearingAidConnection {
    public final FeatureBridge featureBridge;
    /**
     * A ConcurrentHashMap, so a null value reaching a callback throws NullPointerException instead
     * of being stored. A later value for the same UUID replaces the earlier one.
     */
    public final Map<String, byte[]> values = new ConcurrentHashMap<>();

    public BridgedHearingAidConnection(HearingAidSide side, HearingAidSettingsStore hearingAidSettingsSharedPreferences, GeneralPreferences generalPreferences,
                                       PreferenceStore hearingAidPreferences, GattWrapper gattWrapper, VendorBrand brand, ConnectType connectType,
                                       long connectTimeout, long connectDelay, GattCallbackWrapper gattCallback, TaskExecutor executor, Context context,
                                       @NonNull RadioDataSyncer radioDataSyncer, @NonNull Persistor persistor, @NonNull ScanOperationProvider scanOperationProvider,
                                       @NonNull ExpiredEventCallbacks expiredEventCallbacks, @NonNull CharacteristicUuidProvider.MinimumRequiredData requiredData,
                                       @NonNull FeatureBridge featureBridge) {
        // Passes null as the second base argument and the constant DeviceCompatibility.COMPATIBLE
        // instead of a computed value. The other arguments are forwarded in their original order.
        super(side, null, hearingAidSettingsSharedPreferences, generalPreferences, hearingAidPreferences, gattWrapper, brand, connectType,
                connectTimeout, connectDelay, gattCallback, executor, context, radioDataSyncer, persistor, DeviceCompatibility.COMPATIBLE,
                scanOperationProvider, expiredEventCallbacks, requiredData);
        this.featureBridge = featureBridge;
    }

    /** No program characteristic is known: null. */
    @Override
    public String getSelectedProgramUuid() {
        return null;
    }

    @Override
    public void onCharacteristicRead2(@NonNull BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        // The status is not checked, so the value of any read replaces the entry for its UUID.
        values.put(characteristic.getUuid().toString(), value);
    }

    @Override
    public void onCharacteristicChanged2(@NonNull BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        // Notifications write into the same map as reads, so whichever of the two arrives last
        // wins for a UUID.
        values.put(characteristic.getUuid().toString(), value);
    }

    @Override
    public void onCharacteristicWrite2(@NonNull BluetoothGattCharacteristic characteristic, int status, @NonNull GattCallbackWrapper.WriteCallback writeCallback) {
        // Only GATT_SUCCESS is reported as true; every other status is reported as false. No
        // written value is cached.
        writeCallback.apply(status == BluetoothGatt.GATT_SUCCESS);
    }

    /** A written notification descriptor adds or removes its characteristic's subscription. */
    @Override
    public void onDescriptorChanged2(@NonNull BluetoothGattDescriptor descriptor, int status) {
        // Compares the descriptor's current bytes. A value that matches neither constant, such as
        // the indication value, leaves subscriptions unchanged, and the status is ignored.
        if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            // The subscription is keyed by the owning characteristic's UUID, not the descriptor's.
            notifications.subscriptions.add(descriptor.getCharacteristic().getUuid());
        } else if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            notifications.subscriptions.remove(descriptor.getCharacteristic().getUuid());
        }
    }

    @Override
    public boolean isStreamingEnabled() {
        return false;
    }

    @Override
    public boolean isStreamingDownloadFinished() {
        // Returns true so the download counts as finished even though streaming is reported off.
        return true;
    }

    @Override
    public Collection<StreamingDevice> getStreamingDevicesAddresses2() {
        // Returns an immutable empty list, so callers cannot add devices to it.
        return Collections.emptyList();
    }

    @Override
    public void pollStreamingDevices2() {
    }

    @Override
    public void changeStreamingDeviceTo2(StreamingDevice streamingDevice) {
        // No device is known here, so any argument, including null, throws. The message embeds the
        // argument's string form.
        throw new IllegalArgumentException("Unknown streaming device: " + streamingDevice);
    }

    @Override
    public void removeStreamingDevice2(StreamingDevice streamingDevice) {
        // Follows the same rule as changing devices: removal throws for every argument.
        throw new IllegalArgumentException("Unknown streaming device: " + streamingDevice);
    }
}
