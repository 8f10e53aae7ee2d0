/*
 * Gives a concrete connection for aids that are driven only through the base class. Its
 * constructor passes the arguments on to the scan-result-or-device constructor with
 * DeviceCompatibility.UNKNOWN. Every characteristic, descriptor and streaming override throws
 * IllegalStateException, and only isStreamingEnabled answers, with false. Callers must check the
 * type or isStreamingEnabled before they use those calls, and the GATT callback layer must not
 * route read, write, change or descriptor events to this class.
 */
package hearingaid.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demant.ble.domain.ConnectType;
import com.demant.ble.domain.HearingAidSide;
import com.weldefen.blegenericmodule.ble.gatt.CharacteristicUuidProvider;
import com.weldefen.blegenericmodule.ble.gatt.DeviceCompatibility;
import com.weldefen.blegenericmodule.ble.hearingaids.GattCallbackWrapper;

import hearingaid.ble.core.connection.HearingAidSettingsStore;
import hearingaid.ble.core.connection.events.ExpiredEventCallbacks;
import hearingaid.ble.core.connection.persistence.Persistor;
import hearingaid.ble.core.connection.prefs.GeneralPreferences;
import hearingaid.ble.core.connection.radio.RadioDataSyncer;
import hearingaid.ble.core.connection.support.priority.ScanOperationProvider;
import hearingaid.ble.core.connection.tasks.TaskExecutor;
import hearingaid.ble.core.streaming.StreamingDevice;
import hearingaid.ble.core.util.PreferenceStore;

import java.util.Collection;

public class GenericHearingAidConnection extends BaseHearingAidConnection {
    public GenericHearingAidConnection(HearingAidSide side, HearingAidSettingsStore hearingAidSettingsSharedPreferences, GeneralPreferences generalPreferences, PreferenceStore hearingAidPreferences, @Nullable ScanResult scanResult, @Nullable BluetoothDevice device,
                                          @NonNull RadioDataSyncer radioDataSyncer, ConnectType connectType, long connectTimeout, long connectDelay, GattCallbackWrapper gattCallback,
                                          TaskExecutor executor, Context context, Persistor persistor, ScanOperationProvider scanOperationProvider,
                                          @NonNull ExpiredEventCallbacks expiredEventCallbacks, @NonNull CharacteristicUuidProvider.MinimumRequiredData requiredData) {
        // Compatibility is always UNKNOWN and cannot be set by the caller; either scanResult or
        // device may be null, as the base constructor picks whichever is set.
        super(side, hearingAidSettingsSharedPreferences, generalPreferences, hearingAidPreferences,
                scanResult, device, connectType, connectTimeout, connectDelay, gattCallback, executor, context,
                radioDataSyncer, persistor, DeviceCompatibility.UNKNOWN, scanOperationProvider, expiredEventCallbacks, requiredData);
    }


    @Override
    public String getSelectedProgramUuid() {
        // The message includes this object's toString so that the aid can be identified from the
        // exception.
        throw new IllegalStateException("getSelectedProgramIdUuid() must not be called on HearingAidBleGeneric! [" + this + "]");
    }

    @Override
    public boolean isStreamingEnabled() {
        // The only streaming query that answers without throwing, which lets callers skip the
        // streaming calls below.
        return false;
    }

    @Override
    public void onCharacteristicWrite2(@NonNull BluetoothGattCharacteristic characteristic, int status, @NonNull GattCallbackWrapper.WriteCallback writeCallback) {
        throw new IllegalStateException("onCharacteristicWrite() must not be called on HearingAidBleGeneric! [" + this + "]");
    }

    @Override
    public void onCharacteristicChanged2(@NonNull BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        throw new IllegalStateException("onCharacteristicChanged() must not be called on HearingAidBleGeneric! [" + this + "]");
    }

    @Override
    public boolean isStreamingDownloadFinished() {
        // Even this query throws, so checking isStreamingEnabled first is required.
        throw new IllegalStateException("isStreamingDevicesAddressesDownloadFinished() must not be called on HearingAidBleGeneric!");
    }

    @Override
    public Collection<StreamingDevice> getStreamingDevicesAddresses2() {
        throw new IllegalStateException("getStreamingDevicesAddresses() must not be called on HearingAidBleGeneric!");
    }

    @Override
    public void onDescriptorChanged2(@NonNull BluetoothGattDescriptor descriptor, int value) {
        throw new IllegalStateException("onDescriptorChanged() must not be called on HearingAidBleGeneric! [" + this + "]");
    }

    @Override
    public void changeStreamingDeviceTo2(StreamingDevice streamingDevice) {
        throw new IllegalStateException("changeStreamingDeviceTo() must not be called on HearingAidBleGeneric!");
    }

    @Override
    public void pollStreamingDevices2() {
        throw new IllegalStateException("pollStreamingDevices() must not be called on HearingAidBleGeneric!");
    }

    @Override
    public void onCharacteristicRead2(@NonNull BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        throw new IllegalStateException("onCharacteristicRead() must not be called on HearingAidBleGeneric! [" + this + "]");
    }

    @Override
    public void removeStreamingDevice2(StreamingDevice streamingDevice) {
        throw new IllegalStateException("removeStreamingDevice() must not be called on HearingAidBleGeneric!");
    }
}
