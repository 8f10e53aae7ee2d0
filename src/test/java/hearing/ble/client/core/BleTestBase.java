/*
 * Base for the Bluetooth tests. Each test gets a HearingAidManager built over Robolectric's shadow
 * adapter, with this class as its BluetoothController. Pair-list, connection-state and RSSI
 * callbacks are written as strings into log, next to the manager's connection events, so tests can
 * assert on order. Helpers create connections, fake GATTs with discovered services, attach a GATT
 * as a connected link would have it, and drain pending work. Every executor created through these
 * helpers is recorded, so drain can flush it and shutDown can stop it.
 */
package hearing.ble.client.core;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.demant.ble.domain.ConnectType;
import com.demant.ble.domain.HearingAidConnectionState;
import com.demant.ble.domain.HearingAidSide;
import com.demant.ble.domain.VendorBrand;
import com.weldefen.blegenericmodule.ble.gatt.CharacteristicUuidProvider;
import com.weldefen.blegenericmodule.ble.providers.AndroidDeviceCapability;
import com.weldefen.blegenericmodule.ble.providers.DeviceCapabilityProvider;

import hearing.ble.client.core.session.AbstractHearingAid;
import hearing.ble.client.core.session.GattWrapper;
import hearing.ble.client.core.state.BluetoothController;
import hearingaid.ble.core.connection.HearingAidSettingsStore;
import hearingaid.ble.core.connection.tasks.TaskExecutorImpl;
import hearingaid.ble.core.util.PreferenceStore;
import hearingaid.ble.session.BaseHearingAidConnection;
import hearingaid.ble.session.BridgedHearingAidConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** A manager on Robolectric's Bluetooth shadows, with a controller and event log to assert on. */
@RunWith(RobolectricTestRunner.class)
public abstract class BleTestBase implements BluetoothController {
    static final String LEFT = "AA:BB:CC:DD:EE:01";
    static final String RIGHT = "AA:BB:CC:DD:EE:02";
    /**
     * Passed to the connection factory and offered by the GATT in bridged(), which makes the
     * factory build a BridgedHearingAidConnection.
     */
    static final UUID BRIDGE = UUID.fromString("0000feed-0000-1000-8000-00805f9b34fb");
    static final UUID ASHA = UUID.fromString("0000fdf0-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Bluetooth Device Information service, used here as a service with no special
     * meaning to the connection code.
     */
    static final UUID INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    /**
     * Copy-on-write because entries arrive both from wrapper threads (the RSSI callbacks) and from
     * the test thread, and tests read the list while those threads may still write.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    final List<ExecutorService> executors = new ArrayList<>();
    BluetoothAdapter adapter;
    SharedPreferences prefs;
    /**
     * Shared by every manager built in a test; shutDown stops it once at the end.
     */
    TaskExecutorImpl tasks = new TaskExecutorImpl();
    HearingAidManager manager;

    @Before
    public void setUpManager() {
        Context context = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched on so the manager and connections see Bluetooth as enabled.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        prefs = context.getSharedPreferences("ble", Context.MODE_PRIVATE);
        // The default manager has no phone capabilities and needs only BASE_DATA; tests that need
        // other settings replace it by calling manager() again.
        manager = manager(EnumSet.noneOf(AndroidDeviceCapability.class), CharacteristicUuidProvider.MinimumRequiredData.BASE_DATA);
        // Connection events are logged as "event TYPE SIDE", which keeps them apart from the
        // controller's own "STATE SIDE" entries.
        manager.connectionEvents.events.subscribe(e -> log.add("event " + e.type + " " + e.hearingAid.side));
    }

    HearingAidManager manager(EnumSet<AndroidDeviceCapability> capabilities, CharacteristicUuidProvider.MinimumRequiredData data) {
        HearingAidSettingsStore store = new HearingAidSettingsStore(prefs);
        // Collaborators the tests don't use are null, and the brand resolver returns UNKNOWN for
        // every scan result. The store and the PreferenceStore share the same "ble" preferences.
        ConnectionFactory factory = new ConnectionFactory(RuntimeEnvironment.getApplication(), store, null, new PreferenceStore(prefs),
                null, null, scanResult -> VendorBrand.UNKNOWN, null, tasks, 10_000, 500, data, BRIDGE);
        HearingAidManager created = new HearingAidManager(adapter, this, store, new DeviceCapabilityProvider(capabilities), factory);
        // Each manager has its own operation queue executor, so a manager created in the middle of
        // a test is drained and shut down as well.
        executors.add(created.operationQueue.executor);
        return created;
    }

    @After
    public void shutDown() {
        // shutdownNow interrupts running tasks and drops queued ones, so no work leaks into the
        // next test.
        executors.add(tasks.executorService);
        for (ExecutorService executor : executors) {
            executor.shutdownNow();
        }
    }

    BaseHearingAidConnection aid(HearingAidSide side, String address) {
        // A DIRECT connection to the shadow device. Its callback wrapper has its own executor,
        // which is recorded so drain waits for callbacks posted to it.
        BaseHearingAidConnection aid = manager.createConnection(side, null, adapter.getRemoteDevice(address), ConnectType.DIRECT);
        executors.add(aid.gattCallback.executor);
        return aid;
    }

    /** A GATT to the address whose services (one readable characteristic each) are discovered. */
    static BluetoothGatt gatt(String address, UUID... services) {
        // Services are added as discoverable and only become visible through getService after
        // discoverServices. With no UUIDs the GATT exposes no services.
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        for (UUID uuid : services) {
            shadowOf(gatt).addDiscoverableService(service(uuid));
        }
        gatt.discoverServices();
        return gatt;
    }

    static BluetoothGattService service(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The characteristic keeps the service's high 64 bits and sets the low bits to 1, so INFO
        // yields 0000180a-0000-1000-0000-000000000001. This gives each service a distinct
        // characteristic UUID.
        service.addCharacteristic(new BluetoothGattCharacteristic(new UUID(uuid.getMostSignificantBits(), 1),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        return service;
    }

    /** Gives the aid this GATT as a linked-up connection would have it. */
    static GattWrapper attach(BaseHearingAidConnection aid, BluetoothGatt gatt) {
        // Sets the fields directly, without any connect call, replacing whatever wrapper the aid
        // had before.
        aid.gattWrapper = new GattWrapper(gatt);
        aid.connectionState = com.demant.ble.domain.ConnectionState.CONNECTED;
        return aid.gattWrapper;
    }

    /** A bridged connection built around a GATT to LEFT that offers the bridge service. */
    BridgedHearingAidConnection bridged() {
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        // The factory picks the connection type from the discovered services, so the cast holds
        // only because the GATT offers BRIDGE.
        return (BridgedHearingAidConnection) manager.connectionFactory.createBasedOnServices(attach(aid, gatt(LEFT, BRIDGE)), aid.gattCallback, aid);
    }

    /** Runs what the wrappers, the queue, the task executor and the main looper have pending. */
    void drain() throws Exception {
        // Four rounds, because work finished on one executor may post more to another executor or
        // to the looper. Each round blocks on a no-op queued behind pending work, with a
        // TimeoutException after 5 s, then advances the main looper by one second of fake time.
        for (int round = 0; round < 4; round++) {
            // Iterates over a copy so that executors registered while draining cause no
            // ConcurrentModificationException.
            for (ExecutorService executor : new ArrayList<>(executors)) {
                executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            }
            tasks.executorService.submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Override
    public void onPairListChanged(List<HearingAidPair> pairs) {
        log.add("pairs " + pairs.size());
    }

    @Override
    public void onConnectionStateChanged(AbstractHearingAid hearingAid, HearingAidConnectionState state) {
        log.add(state + " " + hearingAid.side);
    }

    @Override
    public void onRssiRead(HearingAidSide side, int rssi) {
        // The thread name is logged so tests can check that RSSI callbacks ran off the test
        // thread.
        log.add("rssi " + rssi + " " + Thread.currentThread().getName());
    }
}
