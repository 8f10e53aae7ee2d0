/*
 * Builds hearing aid connections from dependencies held in fields and shared by all of them.
 * HearingAidManager calls create for each new aid and createBasedOnServices once discovery has
 * run. The second call builds a new connection to replace the previous one: it picks the type by
 * whether the GATT has the bridge service, carries over side, connect type and connection state,
 * maps the discovered services, and reports SERVICES_READY on the new connection.
 */
package hearing.ble.client.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.demant.ble.domain.ConnectType;
import com.demant.ble.domain.HearingAidSide;
import com.weldefen.blegenericmodule.ble.connection.ConnectionStep;
import com.weldefen.blegenericmodule.ble.gatt.CharacteristicUuidProvider;
import com.weldefen.blegenericmodule.ble.hearingaids.GattCallbackWrapper;

import hearing.ble.client.core.operation.GattOperationQueue;
import hearing.ble.client.core.session.GattWrapper;
import hearingaid.ble.core.connection.HearingAidSettingsStore;
import hearingaid.ble.core.connection.bridge.FeatureBridge;
import hearingaid.ble.core.connection.events.ExpiredEventCallbacks;
import hearingaid.ble.core.connection.gatt.CharacteristicMap;
import hearingaid.ble.core.connection.persistence.Persistor;
import hearingaid.ble.core.connection.prefs.GeneralPreferences;
import hearingaid.ble.core.connection.radio.RadioDataSyncer;
import hearingaid.ble.core.connection.support.priority.ScanOperationProvider;
import hearingaid.ble.core.connection.tasks.TaskExecutor;
import hearingaid.ble.core.util.PreferenceStore;
import hearingaid.ble.session.BaseHearingAidConnection;
import hearingaid.ble.session.BridgedHearingAidConnection;
import hearingaid.ble.session.GenericHearingAidConnection;

import java.util.UUID;

/**
 * Builds the connections, with what every connection shares. An aid that offers the bridge
 * service (a setting: the vendor's service UUID) becomes a bridged connection once its services
 * are known; any other stays generic.
 */
public class ConnectionFactory {
    public final Context context;
    public final HearingAidSettingsStore settings;
    public final GeneralPreferences generalPreferences;
    public final PreferenceStore preferences;
    public final RadioDataSyncer radioDataSyncer;
    public final Persistor persistor;
    public final ScanOperationProvider scanOperationProvider;
    public final ExpiredEventCallbacks expiredEventCallbacks;
    public final TaskExecutor executor;
    public final long connectTimeout;
    /**
     * HearingAidManager reads this back from the created connection as the wait before its delayed
     * reconnect runs.
     */
    public final long connectDelay;
    public final CharacteristicUuidProvider.MinimumRequiredData requiredData;
    /**
     * Whether discovered services include this UUID decides between the bridged and the generic
     * type.
     */
    public final UUID bridgeServiceUuid;

    public ConnectionFactory(Context context, HearingAidSettingsStore settings, GeneralPreferences generalPreferences, PreferenceStore preferences,
                             RadioDataSyncer radioDataSyncer, Persistor persistor, ScanOperationProvider scanOperationProvider,
                             ExpiredEventCallbacks expiredEventCallbacks, TaskExecutor executor, long connectTimeout, long connectDelay,
                             CharacteristicUuidProvider.MinimumRequiredData requiredData, UUID bridgeServiceUuid) {
        this.context = context;
        this.settings = settings;
        this.generalPreferences = generalPreferences;
        this.preferences = preferences;
        this.radioDataSyncer = radioDataSyncer;
        this.persistor = persistor;
        this.scanOperationProvider = scanOperationProvider;
        this.expiredEventCallbacks = expiredEventCallbacks;
        this.executor = executor;
        this.connectTimeout = connectTimeout;
        this.connectDelay = connectDelay;
        this.requiredData = requiredData;
        this.bridgeServiceUuid = bridgeServiceUuid;
    }

    /** A connection to a found or stored aid whose services are not known yet. */
    public BaseHearingAidConnection create(HearingAidSide side, ScanResult scanResult, BluetoothDevice device, ConnectType connectType,
                                           GattCallbackWrapper gattCallback, GattOperationQueue operationQueue) {
        // No GATT exists yet, so the connection gets the scan result and device instead.
        return new GenericHearingAidConnection(side, settings, generalPreferences, preferences, scanResult, device, radioDataSyncer,
                connectType, connectTimeout, connectDelay, gattCallback, executor, context, persistor, scanOperationProvider,
                expiredEventCallbacks, requiredData);
    }

    /**
     * The connection of the aid behind this GATT, whose services are known, in place of previous
     * (same side, connect type and link state).
     */
    public BaseHearingAidConnection createBasedOnServices(GattWrapper gatt, GattCallbackWrapper gattCallback, BaseHearingAidConnection previous) {
        // Final and assigned in both branches, so the compiler makes sure every path sets it.
        final BaseHearingAidConnection created;
        // getService returns null when the service is absent, so null leads to a generic
        // connection.
        if (gatt.getService(bridgeServiceUuid) != null) {
            // The bridged connection takes the GATT in its constructor and keeps previous's vendor
            // brand, but gets no scan result. Its FeatureBridge handler posts to the main thread.
            created = new BridgedHearingAidConnection(previous.side, settings, generalPreferences, preferences, gatt, previous.vendorBrand,
                    previous.connectType, connectTimeout, connectDelay, gattCallback, executor, context, radioDataSyncer, persistor,
                    scanOperationProvider, expiredEventCallbacks, requiredData, new FeatureBridge(new Handler(Looper.getMainLooper())));
        } else {
            // The generic connection keeps previous's scan result but takes its device from the
            // GATT, not from previous.
            created = new GenericHearingAidConnection(previous.side, settings, generalPreferences, preferences, previous.scanResult,
                    gatt.getDevice(), radioDataSyncer, previous.connectType, connectTimeout, connectDelay, gattCallback, executor, context,
                    persistor, scanOperationProvider, expiredEventCallbacks, requiredData);
            // The generic constructor has no GATT parameter, so the GATT is set here instead.
            created.gattWrapper = gatt;
        }
        // The state is copied before the step below is reported, so whatever runs on
        // SERVICES_READY sees the carried-over state rather than a fresh default.
        created.connectionState = previous.connectionState;
        // Built from the services just discovered, and set before the step below so that the map
        // is already in place when SERVICES_READY is reported.
        created.characteristics = new CharacteristicMap(gatt.getServices());
        // Only the new connection gets this step from here; previous is not told.
        created.onConnectionStep(ConnectionStep.SERVICES_READY);
        return created;
    }
}
