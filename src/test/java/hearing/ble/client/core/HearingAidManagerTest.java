/*
 * Drives the hearing-aid manager through four paths on Robolectric's Bluetooth shadows: connect,
 * disconnect, scan removal and delayed reconnect. It uses the prefs, manager, log and connection
 * helpers inherited from BleTestBase. Each test sets state directly on the manager's fields, then
 * triggers a connect or a GATT callback. It then advances the main looper with idle or drain and
 * checks which connection sits in a slot, which GATT objects exist and the order of the log
 * entries.
 */
package hearing.ble.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.demant.ble.domain.ConnectType;
import com.demant.ble.domain.HearingAidSide;
import com.weldefen.blegenericmodule.ble.connection.ConnectionPhase;

import hearing.ble.client.core.session.AbstractHearingAid;
import hearingaid.ble.core.connection.HearingAidSettingsStore;
import hearingaid.ble.session.BaseHearingAidConnection;
import hearingaid.ble.session.BridgedHearingAidConnection;
import hearingaid.ble.session.DelayedReconnectRunnable;
import hearingaid.ble.session.GenericHearingAidConnection;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class HearingAidManagerTest extends BleTestBase {

    /**
     * Moves the main looper's virtual clock forward by millis and runs every task that falls due
     * in that window, so a test can pin down when a delayed GATT connection is opened.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void connectsAStoredAidThroughToReady() throws Exception {
        prefs.edit().putString(HearingAidSettingsStore.LEFT_ADDRESS, LEFT).apply();
        manager.sessionState.active.set(true);
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, manager.addressStore.getLeftAddress());
        BluetoothDevice device = aid.device;
        // There are two connect calls 300 ms apart. At 600 ms no GATT exists and at 800 ms exactly
        // one does, so the attempt fires between 600 and 800 ms after the first call and the
        // repeated call adds no second GATT.
        aid.connect();
        idle(300);
        aid.connect();
        idle(300);
        assertTrue(shadowOf(device).getBluetoothGatts().isEmpty());
        idle(200);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        assertEquals(1, gatts.size());
        BluetoothGatt gatt = gatts.get(0);
        shadowOf(gatt).addDiscoverableService(service(INFO));
        shadowOf(gatt).notifyConnection(LEFT);
        drain();

        // Reaching ready puts a new connection object in the slot that reuses the same
        // BluetoothGatt. The GATT callback then points at this new object rather than the one
        // connect was called on.
        BaseHearingAidConnection ready = (BaseHearingAidConnection) manager.pairSlots.left;
        assertNotSame(aid, ready);
        assertSame(gatt, ready.gattWrapper.bluetoothGatt);
        assertSame(ready, ready.gattCallback.currentHearingAid.get());
        assertEquals(Arrays.asList("event CONNECTED LEFT", "CONNECTED LEFT", "READY LEFT"), log);
        assertFalse(manager.operationQueue.busy.get());
        assertTrue(ready.bondingAttempted);
    }

    @Test
    public void refusesAnAidThatLostItsBond() {
        prefs.edit().putString(HearingAidSettingsStore.PRIMARY_ADDRESS, LEFT)
                .putString(HearingAidSettingsStore.SECONDARY_ADDRESS, RIGHT).apply();
        BaseHearingAidConnection left = aid(HearingAidSide.LEFT, LEFT);
        left.connect();
        BaseHearingAidConnection right = aid(HearingAidSide.RIGHT, RIGHT);
        right.connect();
        // With only primary and secondary addresses stored, after 500 ms the left aid has opened
        // no GATT while the right aid has opened exactly one.
        idle(500);
        assertTrue(shadowOf(left.device).getBluetoothGatts().isEmpty());
        assertEquals(1, shadowOf(right.device).getBluetoothGatts().size());

        // Marking bonding as already tried and connecting the right aid again leaves the log
        // holding one BONDING_LOST entry per side, left first.
        right.bondingAttempted = true;
        right.connect();
        assertEquals(Arrays.asList("BONDING_LOST LEFT", "BONDING_LOST RIGHT"), log);
    }

    @Test
    public void aDisconnectRebuildsTheSlotFromTheStoredAddress() throws Exception {
        prefs.edit().putString(HearingAidSettingsStore.LEFT_ADDRESS, LEFT).apply();
        manager.sessionState.active.set(true);
        manager.sideDisconnectListener = side -> log.add("side " + side);
        BridgedHearingAidConnection bridged = bridged();
        manager.pairSlots.setHearingAid(bridged, HearingAidSide.LEFT);
        bridged.notifications.subscriptions.add(INFO);
        BluetoothGatt gatt = bridged.gattWrapper.bluetoothGatt;
        // A status of 133 with STATE_DISCONNECTED on the bridged left aid refills the slot with a
        // direct generic connection. It also closes the old connection and its GATT, clears its
        // subscriptions and pauses the operation queue, and the side listener logs before
        // DISCONNECTED.
        bridged.gattCallback.callback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);

        BaseHearingAidConnection next = (BaseHearingAidConnection) manager.pairSlots.left;
        executors.add(next.gattCallback.executor);
        assertTrue(next instanceof GenericHearingAidConnection);
        assertEquals(ConnectType.DIRECT, next.connectType);
        assertTrue(bridged.closed);
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(bridged.notifications.subscriptions.isEmpty());
        assertTrue(manager.operationQueue.paused.get());
        assertEquals(Arrays.asList("side LEFT", "DISCONNECTED LEFT"), log);
        // 500 ms later the replacement has opened its own GATT on the same device.
        idle(500);
        assertEquals(1, shadowOf(next.device).getBluetoothGatts().size());

        // GATT_ERROR on a direct generic connection: the next try uses autoConnect
        BluetoothGatt second = gatt(LEFT, INFO);
        attach(next, second);
        next.gattCallback.callback.onConnectionStateChange(second, 133, BluetoothProfile.STATE_DISCONNECTED);
        executors.add(((BaseHearingAidConnection) manager.pairSlots.left).gattCallback.executor);
        assertEquals(ConnectType.AUTO, ((BaseHearingAidConnection) manager.pairSlots.left).connectType);
        drain();
    }

    @Test
    public void aScanningCandidateThatDropsIsRemoved() {
        manager.sessionState.active.set(true);
        manager.scanning.set(true);
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        BluetoothGatt gatt = gatt(LEFT, INFO);
        attach(aid, gatt);
        assertTrue(manager.pairRegistry.discovered.containsValue(aid));
        manager.pairRegistry.pairs.add(new HearingAidPair(aid, null));
        // A status of 8 while scanning closes the aid and its GATT and removes the candidate from
        // both pairs and discovered, logging REMOVED before DISCONNECTED.
        aid.gattCallback.callback.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED);

        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(aid.closed);
        assertTrue(manager.pairRegistry.pairs.isEmpty());
        assertTrue(manager.pairRegistry.discovered.isEmpty());
        assertEquals(Arrays.asList("event REMOVED LEFT", "DISCONNECTED LEFT"), log);
    }

    @Test
    public void delayedReconnectBondsAndSetsUpABridgedAid() throws Exception {
        BridgedHearingAidConnection pairing = bridged();
        // In the pairing phase an unbonded bridged aid tries bonding, and its feature bridge
        // enters connection mode with every characteristic UUID among its features.
        new DelayedReconnectRunnable(pairing, ConnectionPhase.SCANNING_AND_PAIRING_PHASE).run();
        drain();
        assertTrue(pairing.bondingAttempted);
        assertTrue(pairing.featureBridge.connectionMode);
        assertTrue(pairing.featureBridge.features.containsAll(pairing.characteristics.byUuid.keySet()));

        BridgedHearingAidConnection reconnecting = bridged();
        shadowOf(reconnecting.device).setBondState(BluetoothDevice.BOND_BONDED);
        // In the reconnection phase an already bonded device skips bonding and leaves connection
        // mode off, yet its features are still filled.
        new DelayedReconnectRunnable(reconnecting, ConnectionPhase.CONNECTION_OR_RECONNECTION_PHASE).run();
        drain();
        assertFalse(reconnecting.bondingAttempted);
        assertFalse(reconnecting.featureBridge.connectionMode);
        assertFalse(reconnecting.featureBridge.features.isEmpty());

        AbstractHearingAid unlinked = aid(HearingAidSide.RIGHT, RIGHT);
        // A connection built by aid() rather than bridged() goes through the pairing phase and is
        // expected not to attempt bonding.
        new DelayedReconnectRunnable((BaseHearingAidConnection) unlinked, ConnectionPhase.SCANNING_AND_PAIRING_PHASE).run();
        drain();
        assertFalse(((BaseHearingAidConnection) unlinked).bondingAttempted);
    }
}
