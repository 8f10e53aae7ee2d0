package hearing.ble.client.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.demant.ble.domain.ConnectType;
import com.demant.ble.domain.GattStatus;
import com.demant.ble.domain.HearingAidConnectionState;
import com.demant.ble.domain.HearingAidSide;
import com.weldefen.blegenericmodule.ble.connection.ConnectionPhase;
import com.weldefen.blegenericmodule.ble.hearingaids.GattCallbackWrapper;
import com.weldefen.blegenericmodule.ble.providers.DeviceCapabilityProvider;

import hearing.ble.client.core.operation.GattOperationQueue;
import hearing.ble.client.core.pairing.PairRegistry;
import hearing.ble.client.core.session.AbstractHearingAid;
import hearing.ble.client.core.session.GattWrapper;
import hearing.ble.client.core.session.HearingAidConnection;
import hearing.ble.client.core.session.PairSlots;
import hearing.ble.client.core.state.BluetoothController;
import hearingaid.ble.core.connection.HearingAidSettingsStore;
import hearingaid.ble.session.BaseHearingAidConnection;
import hearingaid.ble.session.DelayedReconnectRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the user's hearing aids connected, or finds and pairs new ones while scanning. It holds
 * what all connections share: the pairs of a scan, the user's two slots, the GATT operation
 * queue and the stored addresses. Start a session with sessionState.active; scanning tells
 * which kind it is.
 */
public final class HearingAidManager {
    public final BluetoothAdapter bluetoothAdapter;
    public final BluetoothController controller;
    public final HearingAidSettingsStore addressStore;
    public final DeviceCapabilityProvider capabilityProvider;
    public final ConnectionFactory connectionFactory;
    public final HearingAidScanner scanner;
    public final PairRegistry pairRegistry = new PairRegistry();
    public final PairSlots pairSlots = new PairSlots();
    public final ConnectionEvents connectionEvents = new ConnectionEvents();
    public final SessionState sessionState = new SessionState();
    public final GattOperationQueue operationQueue = new GattOperationQueue();
    public final ConnectionListener listener = new ConnectionListener();
    public final AtomicBoolean scanning = new AtomicBoolean();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile SideDisconnectListener sideDisconnectListener;
    /** Whether a connection rebuilt after a disconnect connects at once. */
    public volatile boolean connectImmediately = true;
    public volatile boolean scanningOnServicesDiscovered;

    public HearingAidManager(BluetoothAdapter bluetoothAdapter, BluetoothController controller, HearingAidSettingsStore addressStore,
                             DeviceCapabilityProvider capabilityProvider, ConnectionFactory connectionFactory) {
        Intrinsics.checkParameterIsNotNull(bluetoothAdapter, "bluetoothAdapter");
        Intrinsics.checkParameterIsNotNull(controller, "controller");
        Intrinsics.checkParameterIsNotNull(addressStore, "addressStore");
        Intrinsics.checkParameterIsNotNull(capabilityProvider, "capabilityProvider");
        Intrinsics.checkParameterIsNotNull(connectionFactory, "connectionFactory");
        this.bluetoothAdapter = bluetoothAdapter;
        this.controller = controller;
        this.addressStore = addressStore;
        this.capabilityProvider = capabilityProvider;
        this.connectionFactory = connectionFactory;
        this.scanner = new HearingAidScanner(bluetoothAdapter);
    }

    /** A scan-and-pair session runs. */
    public boolean isScanning() {
        return scanning.get();
    }

    /** A session keeps the aids in the slots connected. */
    public boolean isReconnecting() {
        return sessionState.isActive() && !scanning.get();
    }

    /**
     * A connection with a callback wrapper of its own: while scanning it is a found aid,
     * otherwise it takes the slot of its side.
     */
    public BaseHearingAidConnection createConnection(HearingAidSide side, ScanResult scanResult, BluetoothDevice device, ConnectType connectType) {
        final GattCallbackWrapper gattCallback = new GattCallbackWrapper(listener, controller, isScanning(), operationQueue, pairRegistry);
        final BaseHearingAidConnection connection = connectionFactory.create(side, scanResult, device, connectType, gattCallback, operationQueue);
        if (isScanning()) {
            pairRegistry.addHearingAid(connection);
        } else {
            pairSlots.setHearingAid(connection, side);
        }
        return connection;
    }

    /**
     * Builds the connection that fits the discovered services in place of previous, and bonds
     * it (and sets up a bridged aid) after its connect delay.
     */
    public HearingAidConnection createHearingAidBasedOnServices(GattWrapper gatt, GattCallbackWrapper gattCallback,
                                                                BaseHearingAidConnection previous, ConnectionPhase phase) {
        final BaseHearingAidConnection created = connectionFactory.createBasedOnServices(gatt, gattCallback, previous);
        handler.postDelayed(new DelayedReconnectRunnable(created, phase), created.connectDelay);
        return created;
    }

    /** Ends a GATT that belongs to no aid. */
    public void discardGatt(GattWrapper gatt) {
        gatt.bluetoothGatt.disconnect();
        gatt.release();
    }

    public void onHearingAidCreated(HearingAidConnection connection) {
        controller.onConnectionStateChanged((AbstractHearingAid) connection, HearingAidConnectionState.CONNECTED);
        if (connection.isReady()) {
            connection.onReady();
        }
    }

    /** The listener of every callback wrapper and connection of this manager. */
    public final class ConnectionListener extends HearingAidListener {

        ConnectionListener() {
            super(HearingAidManager.this);
        }

        /** The aid lost its bond, so it must be paired again; it is not reconnected. */
        public void onConnectionLost(BaseHearingAidConnection hearingAid) {
            controller.onConnectionStateChanged(hearingAid, HearingAidConnectionState.BONDING_LOST);
        }

        @Override
        public void onRssiRead(int rssi, HearingAidSide side, GattStatus status) {
            if (status == GattStatus.GATT_SUCCESS) {
                controller.onRssiRead(side, rssi);
            }
        }
    }
}
