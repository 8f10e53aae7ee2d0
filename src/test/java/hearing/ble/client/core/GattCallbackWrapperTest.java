/*
 * Tests GattCallbackWrapper and GattOperationQueue together on one manager. Callbacks either reach
 * the connection directly or through the wrapper thread, which keeps their order. Link-ups adopt
 * or replace the GATT and queue work. The queue runs one operation at a time and finishes it only
 * on a reply that claims it. Service discovery rebuilds the aid differently while scanning and
 * while reconnecting, and reads while scanning form left-right pairs. Read and notification values
 * are stored on the bridged connection, and descriptor writes keep a bounded subscription count.
 */
package hearing.ble.client.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.demant.ble.domain.HearingAidSide;
import com.demant.ble.domain.PairStatus;
import com.weldefen.blegenericmodule.ble.connection.ConnectionStep;
import com.weldefen.blegenericmodule.ble.gattOperations.GattOperationBase;
import com.weldefen.blegenericmodule.ble.hearingaids.FixedBluetoothGattCallback;
import com.weldefen.blegenericmodule.ble.hearingaids.GattCallbackWrapper;

import hearing.ble.client.core.operation.ConnectionReadyOperation;
import hearing.ble.client.core.operation.GattOperationQueue;
import hearing.ble.client.core.operation.MtuRequestOperation;
import hearing.ble.client.core.operation.QueuedOperation;
import hearing.ble.client.core.session.GattWrapper;
import hearingaid.ble.session.BaseHearingAidConnection;
import hearingaid.ble.session.BridgedHearingAidConnection;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.UUID;

public class GattCallbackWrapperTest extends BleTestBase {

    /** A queued read of the characteristic; the test delivers its reply. */
    private static GattOperationBase read(BaseHearingAidConnection aid, BluetoothGattCharacteristic characteristic) {
        return new GattOperationBase(aid, characteristic) {
            @Override
            public void execute() {
            }
        };
    }

    @Test
    public void callbacksRunInOrderOnTheWrapperThreadAndRssiSkipsAClosedAid() throws Exception {
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        BluetoothGatt gatt = gatt(LEFT);
        attach(aid, gatt);
        // threadedCallback hands each callback to the wrapper's executor, while callback runs it
        // at once on the calling thread; the closed check below uses the direct one.
        BluetoothGattCallback threaded = aid.gattCallback.threadedCallback;
        threaded.onReadRemoteRssi(gatt, -40, 0);
        threaded.onReadRemoteRssi(gatt, -41, 0);
        threaded.onReadRemoteRssi(gatt, -42, 0);
        drain();
        // All three RSSI values are logged in submission order, each from a thread other than the
        // test thread.
        assertEquals(3, log.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(log.get(i).startsWith("rssi " + (-40 - i) + " "));
            assertFalse(log.get(i).endsWith(Thread.currentThread().getName()));
        }
        aid.closed = true;
        // Once the aid is closed, an RSSI reading logs nothing.
        aid.gattCallback.callback.onReadRemoteRssi(gatt, -43, 0);
        assertEquals(3, log.size());
    }

    @Test
    public void linkUpAdoptsOrReplacesTheGattAndQueuesItsOperations() throws Exception {
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        FixedBluetoothGattCallback callback = aid.gattCallback.callback;
        BluetoothGatt first = gatt(LEFT);
        // Status 0 is success. The first GATT is adopted and the connection step moves to
        // BLE_CONNECTION_READY.
        callback.onConnectionStateChange(first, 0, BluetoothProfile.STATE_CONNECTED);
        assertSame(first, aid.gattWrapper.bluetoothGatt);
        assertEquals(ConnectionStep.BLE_CONNECTION_READY, aid.connectionStep);
        BluetoothGatt other = gatt(RIGHT);
        // A second link-up from a GATT on another address replaces both the wrapper and the
        // device. Each link-up emits a CONNECTED event for the aid's LEFT side.
        callback.onConnectionStateChange(other, 0, BluetoothProfile.STATE_CONNECTED);
        assertSame(other, aid.gattWrapper.bluetoothGatt);
        assertEquals(RIGHT, aid.device.getAddress());
        assertEquals(Arrays.asList("event CONNECTED LEFT", "event CONNECTED LEFT"), log);
        drain();
        // The link-ups queued operations; after draining, the queue is still busy, waiting on a
        // GATT reply the test never sends.
        assertTrue(manager.operationQueue.busy.get());

        // While scanning, a link-up on a new candidate emits no connection event, so the log keeps
        // its two entries.
        manager.scanning.set(true);
        BaseHearingAidConnection candidate = aid(HearingAidSide.RIGHT, RIGHT);
        candidate.gattCallback.callback.onConnectionStateChange(gatt(RIGHT), 0, BluetoothProfile.STATE_CONNECTED);
        assertEquals(2, log.size());
    }

    @Test
    public void operationsRunOneAtATimeAndOnlyClaimedRepliesFinishThem() throws Exception {
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(aid.device);
        attach(aid, gatt);
        GattOperationQueue queue = manager.operationQueue;
        // Submitted in order, so the MTU request runs first and the ready operation waits behind
        // it.
        queue.executor.submit(new QueuedOperation(queue, new MtuRequestOperation(aid, 512)));
        queue.executor.submit(new QueuedOperation(queue, new ConnectionReadyOperation(aid)));
        drain();
        FixedBluetoothGattCallback callback = aid.gattCallback.callback;
        callback.onConnectionUpdated(gatt, 6, 0, 500, 0);
        // An MTU change on the same GATT is claimed by the current MTU operation. The callback
        // then finishes it, which makes the ready operation current. finishOperation(null) ends
        // and returns that operation, leaving the queue idle.
        assertTrue(queue.handleMtuChanged(new GattWrapper(gatt)));
        callback.onMtuChanged(gatt, 512, 0);
        assertTrue(queue.finishOperation(null) instanceof ConnectionReadyOperation);
        assertFalse(queue.busy.get());

        // a drop during link-up takes the device's waiting operations too; RIGHT's runs next
        BaseHearingAidConnection right = aid(HearingAidSide.RIGHT, RIGHT);
        attach(right, gatt(RIGHT));
        ConnectionReadyOperation rightReady = new ConnectionReadyOperation(right);
        queue.executor.submit(new QueuedOperation(queue, new MtuRequestOperation(aid, 512)));
        queue.executor.submit(new QueuedOperation(queue, new ConnectionReadyOperation(aid)));
        queue.executor.submit(new QueuedOperation(queue, rightReady));
        drain();
        // A non-zero status on disconnect drops LEFT's MTU and ready operations together, so
        // RIGHT's ready operation becomes current.
        callback.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
        assertSame(rightReady, queue.finishOperation(null));
    }

    @Test
    public void servicesFoundWhileScanningRebuildTheFoundAid() {
        manager.scanning.set(true);
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        GattCallbackWrapper wrapper = aid.gattCallback;
        BluetoothGatt gatt = gatt(LEFT, BRIDGE);
        attach(aid, gatt);
        // Discovery while scanning, on a GATT offering the bridge service, builds a bridged
        // connection. It registers that connection as discovered under LEFT, points the wrapper at
        // it, and detaches the GATT from the original aid. The controller sees CONNECTED and then
        // READY.
        wrapper.callback.onServicesDiscovered(gatt, 0);

        assertTrue(manager.scanningOnServicesDiscovered);
        assertNull(aid.gattWrapper);
        BaseHearingAidConnection created = (BaseHearingAidConnection) manager.pairRegistry.takeDiscovered(LEFT);
        assertTrue(created instanceof BridgedHearingAidConnection);
        assertSame(created, wrapper.currentHearingAid.get());
        assertEquals(Arrays.asList("CONNECTED LEFT", "READY LEFT"), log);
    }

    @Test
    public void servicesFoundWhileReconnectingReplaceTheSlotAid() {
        manager.sessionState.active.set(true);
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        GattCallbackWrapper wrapper = aid.gattCallback;
        BluetoothGatt old = gatt(LEFT, INFO);
        attach(aid, old);
        BluetoothGatt fresh = gatt(LEFT, INFO);
        // With the session active, discovery on a new GATT puts a new connection on that GATT into
        // the left slot. It closes the previous aid together with its old GATT, and the wrapper
        // follows the slot.
        wrapper.callback.onServicesDiscovered(fresh, 0);
        BaseHearingAidConnection slot = (BaseHearingAidConnection) manager.pairSlots.left;
        assertSame(fresh, slot.gattWrapper.bluetoothGatt);
        assertTrue(aid.closed);
        assertTrue(shadowOf(old).isClosed());
        assertSame(slot, wrapper.currentHearingAid.get());

        // A second discovery on the same GATT again puts a new connection in the slot, but leaves
        // the previous one open, and the shared GATT with it.
        wrapper.callback.onServicesDiscovered(fresh, 0);
        assertNotSame(slot, manager.pairSlots.left);
        assertFalse(slot.closed);
        assertFalse(shadowOf(fresh).isClosed());

        // A non-zero status closes the GATT, and so does a successful discovery that finds no
        // services.
        wrapper.callback.onServicesDiscovered(fresh, 129);
        assertTrue(shadowOf(fresh).isClosed());
        BluetoothGatt empty = gatt(LEFT);
        wrapper.callback.onServicesDiscovered(empty, 0);
        assertTrue(shadowOf(empty).isClosed());
    }

    @Test
    public void successfulReadsWhileScanningPairLeftAndRight() {
        manager.scanning.set(true);
        BaseHearingAidConnection left = aid(HearingAidSide.LEFT, LEFT);
        BaseHearingAidConnection right = aid(HearingAidSide.RIGHT, RIGHT);
        // An aid at a third address. It never reaches SERVICES_READY, and below it receives a
        // reply carrying RIGHT's GATT; that read adds nothing to the log.
        BaseHearingAidConnection unknown = aid(HearingAidSide.RIGHT, "AA:BB:CC:DD:EE:03");
        BluetoothGatt leftGatt = gatt(LEFT, INFO);
        BluetoothGatt rightGatt = gatt(RIGHT, INFO);
        attach(left, leftGatt);
        attach(right, rightGatt);
        attach(unknown, gatt("AA:BB:CC:DD:EE:03", INFO));
        left.onConnectionStep(ConnectionStep.SERVICES_READY);
        right.onConnectionStep(ConnectionStep.SERVICES_READY);
        // The left GATT's characteristic stands in for the right side too, since both GATTs share
        // the same characteristic UUID.
        BluetoothGattCharacteristic info = leftGatt.getService(INFO).getCharacteristics().get(0);

        unknown.gattCallback.callback.onCharacteristicRead(rightGatt, info, new byte[]{1}, 0);
        // Each side's first successful read reports PAIRED and a pair list of one. LEFT's second
        // read adds nothing.
        right.gattCallback.callback.onCharacteristicRead(rightGatt, info, new byte[]{1}, 0);
        left.gattCallback.callback.onCharacteristicRead(leftGatt, info, new byte[]{1}, 0);
        left.gattCallback.callback.onCharacteristicRead(leftGatt, info, new byte[]{1}, 0);

        assertEquals(1, manager.pairRegistry.pairs.size());
        HearingAidPair pair = manager.pairRegistry.pairs.get(0);
        // Both sides ended up in one pair, recognised as matching, with the left-side aid in the
        // left position.
        assertEquals(PairStatus.MATCHING_PAIR, pair.getStatus());
        assertSame(left, pair.getLeft());
        assertEquals(Arrays.asList("event PAIRED RIGHT", "pairs 1", "event PAIRED LEFT", "pairs 1"), log);
    }

    @Test
    public void readsAndNotificationsReachTheConnectionAndAuthenticationSkipsAhead() {
        BridgedHearingAidConnection bridged = bridged();
        BluetoothGatt gatt = bridged.gattWrapper.bluetoothGatt;
        BluetoothGattCharacteristic characteristic = bridged.characteristics.byUuid.values().iterator().next();
        String uuid = characteristic.getUuid().toString();
        FixedBluetoothGattCallback callback = bridged.gattCallback.callback;
        GattOperationQueue queue = manager.operationQueue;

        // A reply with no operation pending is not stored.
        callback.onCharacteristicRead(gatt, characteristic, new byte[]{1}, 0);
        assertTrue(bridged.values.isEmpty());
        // processNext makes the read current, so the next reply finishes it and stores its bytes
        // under the characteristic's UUID string.
        queue.enqueue(read(bridged, characteristic));
        queue.processNext();
        callback.onCharacteristicRead(gatt, characteristic, new byte[]{2}, 0);
        assertArrayEquals(new byte[]{2}, bridged.values.get(uuid));
        // A notification overwrites the stored value without any operation.
        callback.onCharacteristicChanged(gatt, characteristic, new byte[]{3});
        assertArrayEquals(new byte[]{3}, bridged.values.get(uuid));

        GattOperationBase second = read(bridged, characteristic);
        queue.enqueue(read(bridged, characteristic));
        queue.enqueue(second);
        queue.processNext();
        // This status marks authentication as failed and ends the first read, which makes the
        // second read current. failedOperations stays 0, so an authentication failure is not
        // counted as a failed operation.
        callback.onCharacteristicRead(gatt, characteristic, new byte[]{4}, 137);
        assertTrue(queue.authenticationFailed.get());
        assertSame(second, queue.finishOperation(characteristic));
        assertEquals(0, bridged.failedOperations);
        // Another non-zero status, with no authentication meaning here, counts one failed
        // operation.
        callback.onCharacteristicRead(gatt, characteristic, new byte[]{5}, 2);
        assertEquals(1, bridged.failedOperations);
    }

    @Test
    public void notificationSubscriptionsAreCountedUpTo16() {
        BridgedHearingAidConnection bridged = bridged();
        BluetoothGatt gatt = bridged.gattWrapper.bluetoothGatt;
        BluetoothGattCharacteristic characteristic = bridged.characteristics.byUuid.values().iterator().next();
        // The standard Client Characteristic Configuration descriptor. It is attached to the
        // characteristic so that each write can be traced back to it.
        BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);
        characteristic.addDescriptor(descriptor);
        GattCallbackWrapper wrapper = bridged.gattCallback;
        // Switched on directly so the descriptor writes below are counted.
        wrapper.notifyState.enabled = true;

        // {1, 0} is the standard value that enables notifications. Each successful write raises
        // the count by one and records the characteristic as subscribed.
        descriptor.setValue(new byte[]{1, 0});
        for (int i = 0; i < 16; i++) {
            wrapper.callback.onDescriptorWrite(gatt, descriptor, 0);
        }
        assertEquals(16, wrapper.notifyState.subscriptionCount);
        assertTrue(bridged.notifications.subscriptions.contains(characteristic.getUuid()));
        // A seventeenth subscription exceeds the limit of 16 and throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> wrapper.callback.onDescriptorWrite(gatt, descriptor, 0));

        wrapper.notifyState.subscriptionCount = 1;
        // {0, 0} disables notifications. Two writes from a count of 1 leave it at 0, not below,
        // and remove the subscription.
        descriptor.setValue(new byte[]{0, 0});
        wrapper.callback.onDescriptorWrite(gatt, descriptor, 0);
        wrapper.callback.onDescriptorWrite(gatt, descriptor, 0);
        assertEquals(0, wrapper.notifyState.subscriptionCount);
        assertTrue(bridged.notifications.subscriptions.isEmpty());

        // The first status sets writeNotPermitted. After this write and the next, failedOperations
        // reads 2.
        wrapper.callback.onDescriptorWrite(gatt, descriptor, 3);
        assertTrue(bridged.writeNotPermitted);
        wrapper.callback.onDescriptorWrite(gatt, descriptor, 133);
        assertEquals(2, bridged.failedOperations);
    }
}
