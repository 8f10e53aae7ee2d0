/*
 * Holds one hearing aid's BLE session on Android. A constructor takes the BluetoothDevice from a
 * scan result, a given device or an existing GattWrapper, and initialize then binds the shared
 * GattCallbackWrapper to this aid and builds its ConnectionPrioritySupport. connect posts
 * connectionRunnable to the main-looper handler after connectDelay; the runnable opens an LE GATT
 * client and stores it in gattWrapper, which most other methods read. close closes that client,
 * and reset clears the callback binding, the device and the program state. Priority requests and
 * delayed tasks go through the executor, which is cast to TaskExecutorImpl, so it must be one.
 */
package hearingaid.ble.session;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demant.ble.domain.BondState;
import com.demant.ble.domain.ConnectType;
import com.demant.ble.domain.ConnectionPriority;
import com.demant.ble.domain.ConnectionState;
import com.demant.ble.domain.GattStatus;
import com.demant.ble.domain.HearingAidSide;
import com.demant.ble.domain.PairStatus;
import com.demant.ble.domain.VendorBrand;
import com.weldefen.blegenericmodule.ble.connection.ConnectionStep;
import com.weldefen.blegenericmodule.ble.connection.DisconnectionCustomStatus;
import com.weldefen.blegenericmodule.ble.gatt.CharacteristicUuidProvider;
import com.weldefen.blegenericmodule.ble.gatt.DeviceCompatibility;
import com.weldefen.blegenericmodule.ble.hearingaids.GattCallbackWrapper;
import com.weldefen.blegenericmodule.ble.providers.AndroidDeviceCapability;

import hearing.ble.client.core.HearingAidManager;
import hearing.ble.client.core.session.AbstractHearingAid;
import hearing.ble.client.core.session.GattWrapper;
import hearing.ble.client.core.session.HearingAidConnection;
import hearingaid.ble.core.connection.HearingAidSettingsStore;
import hearingaid.ble.core.connection.events.ExpiredEventCallbacks;
import hearingaid.ble.core.connection.gatt.CharacteristicMap;
import hearingaid.ble.core.connection.persistence.Persistor;
import hearingaid.ble.core.connection.prefs.GeneralPreferences;
import hearingaid.ble.core.connection.radio.RadioDataSyncer;
import hearingaid.ble.core.connection.support.priority.ConnectionPrioritySupport;
import hearingaid.ble.core.connection.support.priority.ScanOperationProvider;
import hearingaid.ble.core.connection.tasks.DelayedHearingAidTask;
import hearingaid.ble.core.connection.tasks.RequestConnectionPriorityTask;
import hearingaid.ble.core.connection.tasks.TaskExecutor;
import hearingaid.ble.core.connection.tasks.TaskExecutorImpl;
import hearingaid.ble.core.connection.tasks.TaskRunnable;
import hearingaid.ble.core.util.PhoneInfo;
import hearingaid.ble.core.util.PreferenceStore;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply getSelectedProgramUuid and may override the GATT hooks, such as onMtuChanged.
 */
public abstract class BaseHearingAidConnection extends AbstractHearingAid implements HearingAidConnection {
    public final PreferenceStore preferences;
    /**
     * Set by a constructor, cleared by reset, and filled in again by getAddress from gattWrapper
     * when that is still present.
     */
    public BluetoothDevice device;
    public ScanResult scanResult;
    public Context context;
    public GattCallbackWrapper gattCallback;
    public TaskExecutor executor;
    /**
     * Milliseconds that connect waits before posting connectionRunnable; it is also the minimum
     * gap that connect uses to decide whether a pending attempt is replaced.
     */
    public long connectDelay;
    public GattWrapper gattWrapper;
    public ConnectionPrioritySupport connectionSupport;
    public ConnectType connectType;
    /**
     * Bound to the main looper, so connectionRunnable and therefore connectGatt run on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Caches the first non-empty name that getName reads from the device.
     */
    public String deviceName = null;
    /**
     * Only reported by getConnectionState while both gattWrapper and device are set.
     */
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;
    public long lastConnectTime = 0L;
    /**
     * Read by isBondingLost: a missing bond counts as lost for the secondary address only once
     * this is true.
     */
    public boolean bondingAttempted = false;

    public CharacteristicMap characteristics;
    public CharacteristicUuidProvider.MinimumRequiredData requiredData;

    public BaseHearingAidConnection(
            HearingAidSide side, HearingAidSettingsStore hearingAidSettingsSharedPreferences, GeneralPreferences generalPreferences,
            PreferenceStore hearingAidPreferences, ScanResult scanResult, BluetoothDevice device, ConnectType connectType,
            long connectTimeout, long connectDelay, GattCallbackWrapper gattCallback, TaskExecutor executor, Context context,
            @NonNull RadioDataSyncer radioDataSyncer, @NonNull Persistor persistor, @NonNull DeviceCompatibility deviceCompatibility,
            @NonNull ScanOperationProvider scanOperationProvider, @NonNull ExpiredEventCallbacks expiredEventCallbacks,
            @NonNull CharacteristicUuidProvider.MinimumRequiredData requiredData) {
        super(side, hearingAidSettingsSharedPreferences, generalPreferences, radioDataSyncer, persistor, deviceCompatibility,
                scanOperationProvider, expiredEventCallbacks, connectTimeout);
        this.preferences = hearingAidPreferences;
        this.connectDelay = connectDelay;
        // A scan result wins over the device argument; if both are null, device stays null and
        // connect returns without doing anything.
        if (scanResult != null) {
            this.device = scanResult.getDevice();
        } else if (device != null) {
            this.device = device;
        }
        // The brand comes from scanOperationProvider using the scan result, and the scan result is
        // kept so that equals and hashCode can use it.
        this.initialize(connectType, gattCallback, executor, context, scanOperationProvider.getBrand(scanResult), scanResult, requiredData);
    }

    /**
     * Builds a connection around an existing GattWrapper, taking the device from it; no scan
     * result is stored, so scanResult stays null.
     */
    public BaseHearingAidConnection(
            HearingAidSide side, PairStatus pairStatus, HearingAidSettingsStore hearingAidSettingsSharedPreferences, GeneralPreferences generalPreferences,
            PreferenceStore hearingAidPreferences, GattWrapper gattWrapper, VendorBrand brand, ConnectType connectType,
            long connectTimeout, long connectDelay, GattCallbackWrapper gattCallback, TaskExecutor executor, Context context,
            @NonNull RadioDataSyncer radioDataSyncer, @NonNull Persistor persistor, @NonNull DeviceCompatibility deviceCompatibility,
            @NonNull ScanOperationProvider scanOperationProvider, @NonNull ExpiredEventCallbacks expiredEventCallbacks,
            @NonNull CharacteristicUuidProvider.MinimumRequiredData requiredData) {
        super(side, hearingAidSettingsSharedPreferences, generalPreferences, radioDataSyncer, persistor, deviceCompatibility,
                scanOperationProvider, expiredEventCallbacks, connectTimeout);
        this.preferences = hearingAidPreferences;
        this.connectDelay = connectDelay;
        this.gattWrapper = gattWrapper;
        if (gattWrapper != null) {
            this.device = gattWrapper.getDevice();
        }
        // A matching pair gets a placeholder label until the real one is known; other pair states
        // keep the label that the superclass set.
        this.label = pairStatus == PairStatus.MATCHING_PAIR ? "Not known yet" : this.label;
        this.initialize(connectType, gattCallback, executor, context, brand, null, requiredData);
    }

    /**
     * Final, so subclasses cannot change this setup order; both constructors end with it.
     */
    public final void initialize(
            ConnectType connectType, GattCallbackWrapper gattCallback, TaskExecutor executor, Context context, VendorBrand brand,
            ScanResult scanResult, @NonNull CharacteristicUuidProvider.MinimumRequiredData requiredData) {
        this.context = context;
        this.vendorBrand = brand;
        this.scanResult = scanResult;
        // Snapshots the identifier as it stands at setup time.
        this.originalIdentifier = this.identifier;
        this.connectType = connectType;
        this.gattCallback = gattCallback;
        // Makes this aid the callback's current target; reset later clears it only if it still
        // points here.
        this.gattCallback.currentHearingAid.set(this);
        // The listener is later cast to HearingAidManager.ConnectionListener, here and in connect,
        // so a listener of another type throws ClassCastException.
        this.listener = gattCallback.listener;
        this.executor = executor;
        // ASHA support is read once from the manager's capabilities and is fixed for the life of
        // this connection.
        this.connectionSupport = new ConnectionPrioritySupport(this, executor, ((HearingAidManager.ConnectionListener) this.listener).manager.capabilityProvider.capabilities.contains(AndroidDeviceCapability.ASHA), new PhoneInfo());
        this.requiredData = requiredData;
    }

    @Override
    public void onReady() {
        // Reports the ready step and notifies listeners before asking for BALANCED priority.
        onConnectionStep(ConnectionStep.PROGRAM_LIST_READY_AND_HEARING_AID_READY);
        notifyHearingAidReady();
        requestConnectionPriority(ConnectionPriority.BALANCED);
    }

    @Override
    public boolean isReady() {
        // only the lowest required-data level can do without the extended values
        if (this.requiredData != CharacteristicUuidProvider.MinimumRequiredData.BASE_DATA) {
            return isBaseDataReady() && extendedInfo != null && extendedStatus != null
                    && extendedConfig != null && extendedFeatures != null;
        }
        return isBaseDataReady();
    }

    /**
     * Schedules a GATT connection instead of opening one right away, so the actual connectGatt
     * call happens in connectionRunnable.
     */
    public void connect() {
        // Checked first because isBondingLost dereferences device.
        if (device == null) {
            return;
        }

        if (isBondingLost()) {
            // bonding is lost, so no connection attempt is initiated; the listener is told instead
            ((HearingAidManager.ConnectionListener) this.listener).onConnectionLost(this);
            return;
        }

        // Example: with connectDelay 500 ms and a call 200 ms after the last one, the pending
        // runnable is removed and a new one is posted for 500 ms later, so rapid calls collapse
        // into one attempt; after 600 ms the old one is not removed, and both may run.
        boolean enoughTimePassedSinceLastConnection = System.currentTimeMillis() - lastConnectTime >= connectDelay;
        if (!enoughTimePassedSinceLastConnection) {
            handler.removeCallbacks(connectionRunnable);
        }
        // Updated on every call, so each call restarts the window used by the next one.
        lastConnectTime = System.currentTimeMillis();
        handler.postDelayed(connectionRunnable, connectDelay);
    }

    public void disconnect() {
        // A local copy is used because reset can null gattWrapper between the check and the call.
        GattWrapper localGattWrapper = gattWrapper;
        if (localGattWrapper != null) {
            // Only asks the stack to disconnect; the client stays open until close.
            localGattWrapper.bluetoothGatt.disconnect();
        }
    }

    public ConnectionState getConnectionState() {
        return gattWrapper == null || device == null ? ConnectionState.DISCONNECTED : connectionState;
    }

    public void reset() {
        // Cancels any pending attempt first; the runnable would also skip once device is null.
        handler.removeCallbacks(connectionRunnable);
        if (gattCallback != null) {
            // compareAndSet leaves the binding alone if the callback already serves another aid.
            gattCallback.currentHearingAid.compareAndSet(this, null);
        }
        gattCallback = null;
        gattWrapper = null;
        device = null;
        // Integer.MIN_VALUE differs from any list index that setProgram accepts, so the next valid
        // selection always counts as a change.
        programIndex = Integer.MIN_VALUE;
        programs.clear();
        resetState();
    }

    /**
     * Runs on the main looper after connectDelay and checks its state again, because reset may
     * have cleared device or gattCallback since it was posted.
     */
    public Runnable connectionRunnable = new Runnable() {
        @Override
        public void run() {
            String.format("connectionRunnable run on: %s", BaseHearingAidConnection.this);
            if (device != null && gattCallback != null) {
                if (isBondingLost()) {
                    // bonding lost, so no connection is initiated; the listener is told instead
                    ((HearingAidManager.ConnectionListener) BaseHearingAidConnection.this.listener).onConnectionLost(BaseHearingAidConnection.this);
                    return;
                }

                // connectType.value is passed as the autoConnect argument, and the transport is
                // forced to LE.
                BluetoothGatt localGatt =
                        device.connectGatt(context, connectType.value, gattCallback.threadedCallback, BluetoothDevice.TRANSPORT_LE);
                // The client of an earlier connect is freed before it is replaced.
                if (gattWrapper != null) {
                    gattWrapper.release();
                }
                gattWrapper = new GattWrapper(localGatt);
            }
        }
    };

    /**
     * Requires a non-null device, since device.getBondState is read without a check.
     */
    public final boolean isBondingLost() {
        String.format("isBondingLost() called on: %s", this);
        // Example: bond state NONE with the primary address means lost; the same state with the
        // secondary address means lost only if bondingAttempted is set; any other bond state is
        // never lost. Addresses are compared ignoring case.
        boolean isBondingLost = BondState.fromValue(device.getBondState()) == BondState.NONE &&
                (getAddress().equalsIgnoreCase(pairedAddresses.getPrimaryAddress()) ||
                        (getAddress().equalsIgnoreCase(pairedAddresses.getSecondaryAddress()) && bondingAttempted));

        if (isBondingLost) {
            String.format("isBondingLost() HA has lost bonding, so no connection attempt will be initiated on %s", this);
        }
        return isBondingLost;
    }

    public void readLastSoftwareRevision() {
        // Needs gattWrapper to be set, since isServiceAvailable is called on it without a null
        // check.
        boolean serviceAvailable = gattWrapper.isServiceAvailable();
        if (!serviceAvailable) {
            return;
        }
        String lastSoftwareRevisionPreferenceKey = "";
        // The preference key depends on the side, so left and right aids store separate revisions.
        if (side == HearingAidSide.LEFT) {
            lastSoftwareRevisionPreferenceKey = "left_last_software_revision";
        } else if (side == HearingAidSide.RIGHT) {
            lastSoftwareRevisionPreferenceKey = "right_last_software_revision";
        }
        String lastSwR = preferences.sharedPreferences.getString(lastSoftwareRevisionPreferenceKey, "");
    }

    @Override
    public void setAvailable(boolean available) {
        // Changes are ignored while the aid is not operational, and canSetAvailable can also
        // refuse a value.
        if (!isOperational()) {
            return;
        }
        if (canSetAvailable(available)) {
            this.available = available;
        }
    }

    @Override
    public void setProgram(int listIndex) {
        if (!isOperational()) {
            return;
        }
        // An index that is not a key in programs, or that is already selected, is ignored without
        // error.
        if (listIndex != this.programIndex && programs.containsKey(listIndex)) {
            if (programs.containsKey(listIndex)) {
                this.programIndex = listIndex;
            }
        }
    }

    @Override
    public void setVolume(int volume) {
        if (!isOperational()) {
            return;
        }
        // The superclass setter runs only when the value actually changes.
        if (volume != this.volume) {
            super.setVolume(volume);
        }
    }

    /**
     * Does nothing in this class.
     */
    public void onMtuChanged(int mtu) {

    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Requires the same runtime class, so connections of different subclasses are never equal.
        if (getClass() != object.getClass()) {
            return false;
        }
        BaseHearingAidConnection other = (BaseHearingAidConnection) object;
        // scanResult and identifier are compared with ==, matching the fields that hashCode uses.
        if (scanResult != other.scanResult) {
            return false;
        }
        if (identifier != other.identifier) {
            return false;
        }
        return true;
    }

    @Override
    public void scheduleDelayed(long delayMillis, ScheduledExecutorService mainScheduler) {
        // Nothing is scheduled without a GATT client when this is called; the task itself is built
        // only when the timer fires.
        if (gattWrapper != null) {
            mainScheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    DelayedHearingAidTask task = new DelayedHearingAidTask(BaseHearingAidConnection.this);

                    TaskExecutorImpl executorImpl = (TaskExecutorImpl) executor;
                    // Hands the task to the executor's own service, so it runs there and not on
                    // the scheduler thread.
                    executorImpl.executorService.submit(new TaskRunnable(executorImpl, task));
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public String getName() {
        // Example: if the device name is null, Objects.toString gives "", which is not cached, so
        // the device is asked again on the next call; a callback always receives "" and never
        // null.
        String name = deviceName;
        if (name == null && device != null) {
            name = Objects.toString(device.getName(), "");
            if (!name.equals("")) {
                deviceName = name;
            }
        }
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, scanResult, getClass());
    }

    @Override
    public String getAddress() {
        if (device != null) {
            return device.getAddress();
        } else if (gattWrapper != null) {
            // Falls back to the wrapper's device and keeps it in device for later calls.
            device = gattWrapper.getDevice();
            return device.getAddress();
        } else {
            return "";
        }
    }

    @Override
    public void close() {
        GattWrapper localGattWrapper = gattWrapper;
        if (localGattWrapper != null) {
            // If closing throws, the wrapper is released instead, and reset still runs.
            try {
                localGattWrapper.bluetoothGatt.close();
            } catch (Exception e) {
                localGattWrapper.release();
            }
        }
        reset();
        // Set last, after reset has cleared the session state.
        closed = true;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        return super.toString();
    }

    @Nullable
    @Override
    public Boolean hasFdf0Service() {
        // Three states: null when there is no GATT client, otherwise whether the fdf0 service is
        // found.
        Boolean hasFdf0;
        GattWrapper localGattWrapper = gattWrapper;
        if (localGattWrapper != null) {
            hasFdf0 = localGattWrapper.getService(UUID.fromString("0000fdf0-0000-1000-8000-00805f9b34fb")) != null;
        } else {
            hasFdf0 = null;
        }
        return hasFdf0;
    }

    @Nullable
    public BluetoothGattCharacteristic getCharacteristic(String uuid) {
        // Needs characteristics to be set; a UUID that is not in the map gives null.
        return characteristics.byUuid.get(uuid);
    }

    public void notifyConnected(@Nullable GattWrapper notifyGatt) {
        if (notifyGatt == null) {
            return;
        }
        // Events for a wrapper that is no longer current are dropped.
        if (gattWrapper != notifyGatt) {
            return;
        }
        // Feeds a connected event with success status into the threaded callback, as if it came
        // from the stack.
        gattCallback.threadedCallback.onConnectionStateChange(notifyGatt.bluetoothGatt,  GattStatus.GATT_SUCCESS.getGattStatusCode(), BluetoothProfile.STATE_CONNECTED);
    }

    public void notifyDisconnected(@NonNull DisconnectionCustomStatus notifyStatus) {
        if (gattWrapper == null) {
            return;
        }
        // Reports a disconnect with the custom GATT status through the same callback path that
        // stack events take.
        gattCallback.threadedCallback.onConnectionStateChange(gattWrapper.bluetoothGatt,  GattStatus.DEMANT_CUSTOM_GATT_STATUS.getGattStatusCode(), BluetoothProfile.STATE_DISCONNECTED);
    }

    public void requestConnectionPriority(ConnectionPriority priority) {
        ConnectionPrioritySupport connectionRequester = connectionSupport;
        boolean requestConnectionPriority = true;
        // with the fdf0 service present, no request on ASHA phones or on Samsung phones from API 29 on
        if (connectionRequester.hearingAid.hasFdf0Service() == Boolean.TRUE) {
            boolean samsungFromApi29 = Build.MANUFACTURER.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            requestConnectionPriority = !connectionRequester.ashaSupported && !samsungFromApi29;
        }
        if (requestConnectionPriority) {
            RequestConnectionPriorityTask task = new RequestConnectionPriorityTask(connectionRequester.hearingAid, priority);
            TaskExecutorImpl executorImpl = (TaskExecutorImpl) connectionRequester.executor;
            executorImpl.executorService.submit(new TaskRunnable(executorImpl, task));
        }
    }

    /**
     * Subclasses return the UUID of the selected program; an implementation may throw when it has
     * none.
     */
    public abstract String getSelectedProgramUuid();
}
