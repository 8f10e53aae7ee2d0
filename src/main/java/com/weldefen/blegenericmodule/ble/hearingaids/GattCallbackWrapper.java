/*
 * Routes Android GATT callbacks for a hearing aid connection into the shared operation queue and
 * the manager. Most handlers wrap the raw BluetoothGatt in a GattWrapper, tell the queue a
 * response arrived, finish the pending operation, and then forward the result to the connection
 * held in currentHearingAid. The handler object is passed, together with the single-thread
 * executor, to a ThreadedBluetoothGattCallback exposed as threadedCallback. On connect, an MTU
 * request and a ready operation are queued; on disconnect, the connection is closed and, outside
 * scanning, a replacement may be created for the same side. While scanning, successful reads and
 * service discovery place aids into pairs in the registry.
 */
package com.weldefen.blegenericmodule.ble.hearingaids;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;

import hearing.ble.client.core.HearingAidListener;
import hearing.ble.client.core.HearingAidManager;
import hearing.ble.client.core.HearingAidPair;
import hearing.ble.client.core.SideDisconnectListener;
import hearing.ble.client.core.notify.NotificationLimiter;
import hearing.ble.client.core.operation.ConnectionReadyOperation;
import hearing.ble.client.core.operation.GattOperationQueue;
import hearing.ble.client.core.operation.MtuRequestOperation;
import hearing.ble.client.core.operation.QueuedOperation;
import hearing.ble.client.core.pairing.PairRegistry;
import hearing.ble.client.core.session.AbstractHearingAid;
import hearingaid.ble.session.BaseHearingAidConnection;
import hearing.ble.client.core.session.GattWrapper;
import hearingaid.ble.session.GenericHearingAidConnection;
import hearing.ble.client.core.session.HearingAidConnection;
import hearing.ble.client.core.session.PairSlots;
import hearing.ble.client.core.state.BluetoothController;

import com.demant.ble.domain.ConnectType;
import com.demant.ble.domain.ConnectionState;
import com.demant.ble.domain.GattStatus;
import com.demant.ble.domain.HearingAidConnectionState;
import com.demant.ble.domain.HearingAidSide;
import com.demant.ble.domain.PairStatus;
import com.weldefen.blegenericmodule.ble.connection.ConnectionPhase;
import com.weldefen.blegenericmodule.ble.connection.ConnectionStep;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class GattCallbackWrapper {

    public final PairRegistry pairRegistry;
    public final HearingAidListener listener;
    /**
     * Receives the final DISCONNECTED report from handleHearingAidDisconnected.
     */
    @NonNull
    public final BluetoothController stateCallback;

    public final GattOperationQueue operationQueue;
    /**
     * The connection every handler forwards to. It is read with get() at the start of each
     * callback and is not set anywhere in this class. When it is null, most handlers return early.
     */
    public final AtomicReference<BaseHearingAidConnection> currentHearingAid = new AtomicReference<>();
    /**
     * Fixed at construction from isScanning. It chooses between the pairing/removal paths and the
     * connect/reconnect paths.
     */
    public final AtomicBoolean scanning = new AtomicBoolean();

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Limiter to keep track of how many notification subscriptions there are to this peripheral.
     */
    public final NotificationLimiter notifyState = new NotificationLimiter(
            false,
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
            BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    /**
     * callback holds the handling logic, and threadedCallback wraps that same object together with
     * executor.
     */
    public final FixedBluetoothGattCallback callback;
    public final BluetoothGattCallback threadedCallback;

    /**
     * The queue and registry are shared objects passed in. Replacement wrappers created in
     * handleHearingAidDisconnected get the manager's queue and registry.
     */
    public GattCallbackWrapper(HearingAidListener listener, @NonNull BluetoothController stateCallback, boolean isScanning, GattOperationQueue queue, PairRegistry pairRegistry) {
        this.callback = new FixedBluetoothGattCallback() {

            @Override
            public void onCharacteristicChanged(
                    BluetoothGatt gatt,
                    BluetoothGattCharacteristic characteristic,
                    byte[] value) {
                final GattWrapper gattWrapper = new GattWrapper(gatt);
                final BaseHearingAidConnection currentHearingAid = GattCallbackWrapper.this.currentHearingAid.get();
                // Notifications are dropped when there is no connection or when the characteristic
                // or value is null. The connection is always told GATT_SUCCESS, because this
                // callback carries no status.
                if(isHearingAidNull(gattWrapper, currentHearingAid, true)) {
                    return;
                }

                if (characteristic == null || value == null) {
                    return;
                }

                currentHearingAid.onCharacteristicChanged2(characteristic, value, BluetoothGatt.GATT_SUCCESS);
            }

            @Override
            public void onCharacteristicRead(
                    BluetoothGatt gatt,
                    BluetoothGattCharacteristic characteristic,
                    byte[] value,
                    int status) {

                final GattStatus statusEnum = GattStatus.fromValue(status);

                final GattWrapper gattWrapper = new GattWrapper(gatt);

                // onResponse runs before the connection and value checks. A read with no
                // connection or no value still gets its operation finished before returning.
                operationQueue.onResponse(gattWrapper);
                final BaseHearingAidConnection currentHearingAid = GattCallbackWrapper.this.currentHearingAid.get();
                if(isHearingAidNull(gattWrapper, currentHearingAid, true) || value == null) {
                    operationQueue.finishOperation(characteristic);
                    return;
                }

                switch (statusEnum) {

                    case GATT_SUCCESS:
                        // The connection hears of the read only when finishOperation returns
                        // non-null. If it returns null, the read value is not forwarded.
                        if (operationQueue.finishOperation(characteristic) != null && characteristic != null) {
                            currentHearingAid.onCharacteristicRead2(characteristic, value, BluetoothGatt.GATT_SUCCESS);
                        }

                        // While scanning, each successful read is a chance to place this aid in a
                        // pair. The step ends early for a non-pairable aid, a stopped manager
                        // scan, or an aid already contained in any pair.
                        if(scanning.get()) {
                            if (!currentHearingAid.isPairable()) {
                                return;
                            }
                            if (!listener.manager.isScanning()) {
                                String.format("Attempting to add HA to HA pair while scanning is stopped");
                                return;
                            }

                            boolean isExcluded = false;
                            for (HearingAidPair pair : listener.manager.pairRegistry.pairs) {
                                if(pair.contains(currentHearingAid)) {
                                    isExcluded = true;
                                    break;
                                }
                            }
                            if (isExcluded) {
                                return;
                            }

                            HearingAidPair pair = null;
                            PairRegistry registry = listener.manager.pairRegistry;
                            if (currentHearingAid.isPairable()) {
                                // The labelled block lets a match skip the fallback. Example: a
                                // RIGHT aid meets a pair whose status is MISSING_RIGHT and whose
                                // left matches it, so the aid becomes that pair's right. If no
                                // pair missing this aid's side has a matching partner, a new pair
                                // is built from this aid and null and added to the registry.
                                pairingLoop:{
                                    for (HearingAidPair p : registry.pairs) {
                                        if (p.getStatus() == PairStatus.MISSING_LEFT && currentHearingAid.side == HearingAidSide.LEFT) {
                                            if (HearingAidPair.matchStatus(currentHearingAid, p.getRight()) == PairStatus.MATCHING_PAIR) {
                                                pair = p;
                                                pair.setLeft(currentHearingAid);
                                                break pairingLoop;
                                            }
                                        } else if (p.getStatus() == PairStatus.MISSING_RIGHT && currentHearingAid.side == HearingAidSide.RIGHT) {
                                            if (HearingAidPair.matchStatus(p.getLeft(), currentHearingAid) == PairStatus.MATCHING_PAIR) {
                                                pair = p;
                                                pair.setRight(currentHearingAid);
                                                break pairingLoop;
                                            }
                                        }
                                    }
                                    pair = new HearingAidPair(currentHearingAid, null);
                                    registry.pairs.add(pair);
                                }
                            }
                            if(pair != null) {
                                listener.manager.connectionEvents.postPaired(currentHearingAid);
                            }
                            // The controller gets the registry's full pair list after every
                            // successful read made during scanning that reaches this point.
                            listener.manager.controller.onPairListChanged(listener.manager.pairRegistry.getPairs());
                        }
                        break;

                    // Authentication and encryption failures clear the queue's busy flag and go
                    // straight to the next operation without calling finishOperation. Only
                    // GATT_AUTH_FAIL also sets authenticationFailed.
                    case GATT_INSUFFICIENT_AUTHENTICATION:
                    case GATT_INSUFFICIENT_ENCRYPTION:
                    case GATT_AUTH_FAIL:
                        operationQueue.busy.set(false);
                        if(GattStatus.GATT_AUTH_FAIL == statusEnum) {
                            operationQueue.authenticationFailed.set(true);
                        }
                        operationQueue.processNext();

                        break;
                    // Any other status reports failure to the connection. The operation is not
                    // finished here.
                    default:
                        currentHearingAid.onOperationFailed();
                        break;
                }
            }

            @Override
            public void onCharacteristicWrite(
                    BluetoothGatt gatt,
                    BluetoothGattCharacteristic characteristic,
                    int status) {

                final GattWrapper gattWrapper = new GattWrapper(gatt);
                final GattStatus statusEnum = GattStatus.fromValue(status);
                final BaseHearingAidConnection hearingAid = GattCallbackWrapper.this.currentHearingAid.get();
                // With no connection, finishOperation runs without onResponse. Otherwise both run
                // for every write, including failed statuses, and the raw status is passed to the
                // connection with a completion callback that does nothing.
                if(isHearingAidNull(gattWrapper, hearingAid, true)) {
                    operationQueue.finishOperation(characteristic);
                    return;
                }

                operationQueue.onResponse(gattWrapper);
                operationQueue.finishOperation(characteristic);
                if (characteristic == null) {
                    return;
                }
                hearingAid.onCharacteristicWrite2(characteristic, status, success -> { });

            }

            @Override
            public void onConnectionStateChange(
                    BluetoothGatt gatt,
                    int status,
                    int newState) {

                final GattWrapper gattWrapper = new GattWrapper(gatt);
                final GattStatus gattStatusEnum = GattStatus.fromValue(status);
                final BaseHearingAidConnection hearingAid = GattCallbackWrapper.this.currentHearingAid.get();
                final ConnectionState connectionState = ConnectionState.fromValue(newState);
                // The connection's state is updated first, and on disconnect its notification
                // subscriptions are cleared, all before the queue handles the change and before
                // the null check ends the handler.
                if (hearingAid != null) {
                    hearingAid.connectionState = connectionState;
                    if(connectionState == ConnectionState.DISCONNECTED) {
                        hearingAid.notifications.subscriptions.clear();
                    }
                }
                operationQueue.handleConnectionStateChange(gattWrapper);
                if(isHearingAidNull(gattWrapper, hearingAid, false)) {
                    return;
                }

                switch (connectionState) {

                    case CONNECTED:
                        handleConnected(gattWrapper, hearingAid);
                        break;

                    case DISCONNECTED:
                        // Resets the limiter count only when limiting is enabled, matching the
                        // subscriptions cleared above on disconnect.
                        if (notifyState.enabled) {
                            notifyState.subscriptionCount = 0;
                        }

                        // notGeneric is true for every connection that is not a
                        // GenericHearingAidConnection. So directConnectError can only hold for a
                        // generic connection that reports GATT_ERROR while connectType.value is
                        // false.
                        final boolean notGeneric = !(hearingAid instanceof GenericHearingAidConnection);
                        final boolean directConnectError = gattStatusEnum == GattStatus.GATT_ERROR && !hearingAid.connectType.value && !notGeneric;
                        // Example: GATT_ERROR on a generic connection with connectType.value false
                        // keeps the GATT, while the same status on any other connection releases
                        // it. The GATT is released for every failure status except
                        // GATT_CONN_TIMEOUT and that generic direct-connect error. GATT_SUCCESS
                        // keeps it.
                        final boolean casesWhereRetryDoesNotSucceedAndShouldBeAvoided = gattStatusEnum != GattStatus.GATT_SUCCESS
                                && gattStatusEnum != GattStatus.GATT_CONN_TIMEOUT
                                && !directConnectError;

                        if (casesWhereRetryDoesNotSucceedAndShouldBeAvoided) {
                            gattWrapper.release();
                        }

                        if (scanning.get()) {
                            handleDisconnectedDuringScanning(gattWrapper, gattStatusEnum, hearingAid);
                        } else {
                            // notGeneric is passed as notifySideListener.
                            handleDisconnected(gattStatusEnum, hearingAid, notGeneric);
                        }
                        break;

                    default:
                        break;

                }
                String.format("onConnectionStateChange() returned");
            }

            // The connected event is posted only outside scanning. The aid's GATT is replaced when
            // it has none or holds a different one, and the device is refreshed only in the
            // differing case. Then an MTU request of 512 and a ready operation are submitted to
            // the queue's executor, in that order.
            private void handleConnected(final GattWrapper newGatt, final BaseHearingAidConnection hearingAid) {
                if (!scanning.get()) {
                    listener.manager.connectionEvents.postConnected(hearingAid);
                }

                if (newGatt != null) {
                    final GattWrapper oldGatt = hearingAid.gattWrapper;
                    if (oldGatt == null) {
                        String.format("updateGatt(): mGatt was NULL, updated with new GATT: %s", newGatt);
                        hearingAid.gattWrapper = newGatt;
                    } else if (!oldGatt.isSameGatt(newGatt)) {
                        hearingAid.gattWrapper = newGatt;
                        hearingAid.device = newGatt.getDevice();
                    } else {
                        String.format("updateGatt(): newGatt is equal to mGatt");
                    }
                }

                hearingAid.onConnectionStep(ConnectionStep.BLE_CONNECTION_READY);

                operationQueue.executor.submit(new QueuedOperation(operationQueue, new MtuRequestOperation(hearingAid, 512)));
                operationQueue.executor.submit(new QueuedOperation(operationQueue, new ConnectionReadyOperation(hearingAid)));
            }

            private void handleDisconnected(final GattStatus gattStatusEnum, final BaseHearingAidConnection hearingAid, final boolean notGeneric) {
                // The old connection is closed before any replacement is created.
                hearingAid.close();
                // Same condition as directConnectError in onConnectionStateChange.
                // ConnectType.from turns it into the connect type for the replacement connection.
                final boolean disconnectCausedByDirectConnectErrorOrTimeout = gattStatusEnum == GattStatus.GATT_ERROR && !hearingAid.connectType.value && !notGeneric;
                String.format("determineNextReconnectType(): disconnectCausedByDirectConnectErrorOrTimeout: %s", disconnectCausedByDirectConnectErrorOrTimeout);
                final ConnectType nextReconnectType = ConnectType.from(disconnectCausedByDirectConnectErrorOrTimeout);
                handleHearingAidDisconnected(GattCallbackWrapper.this, gattStatusEnum, hearingAid, nextReconnectType, notGeneric);
            }

            @Override
            public void onDescriptorRead(
                    BluetoothGatt gatt,
                    BluetoothGattDescriptor descriptor,
                    int status) {

                final GattWrapper gattWrapper = new GattWrapper(gatt);
                final GattStatus statusEnum = GattStatus.fromValue(status);

                operationQueue.onResponse(gattWrapper);

                throw new UnsupportedOperationException("Not implemented yet");
            }

            @Override
            public void onDescriptorWrite(
                    BluetoothGatt gatt,
                    BluetoothGattDescriptor descriptor,
                    int status) {

                final GattWrapper gattWrapper = new GattWrapper(gatt);
                final GattStatus statusEnum = GattStatus.fromValue(status);

                operationQueue.onResponse(gattWrapper);

                final BaseHearingAidConnection hearingAid = GattCallbackWrapper.this.currentHearingAid.get();

                // With no connection, the operation for the descriptor's characteristic is still
                // finished before returning.
                if(isHearingAidNull(gattWrapper, hearingAid, true)) {
                    operationQueue.finishOperation(descriptor.getCharacteristic());
                    return;
                }

                // On success, the limiter counts enable and disable writes, then the operation is
                // finished and the connection notified. A failed write reports failure without
                // finishing the operation here.
                if (statusEnum == GattStatus.GATT_SUCCESS) {
                    final NotificationLimiter limiter = notifyState;
                    final byte[] value = descriptor.getValue();
                    if (limiter.enabled) {
                        int count = limiter.subscriptionCount;
                        // Checked before the update. Once 16 are counted, a further enable
                        // throws; a disable still counts down.
                        if (count > 15 && Arrays.equals(value, limiter.enableValue)) {
                            throw new IllegalStateException("We have exceeded the maximum limit of notification subscriptions for this peripheral");
                        }
                        if (Arrays.equals(value, limiter.enableValue)) {
                            limiter.subscriptionCount = count + 1;
                        } else if (Arrays.equals(value, limiter.disableValue)) {
                            // Clamped so an extra disable at a count of 0 leaves it at 0, not -1.
                            count--;
                            limiter.subscriptionCount = Math.max(0, count);
                        }
                    }

                    operationQueue.finishOperation(descriptor.getCharacteristic());
                    hearingAid.onDescriptorChanged2(descriptor, BluetoothGatt.GATT_SUCCESS);

                } else {
                    // GATT_WRITE_NOT_PERMITTED gets its own callback before the general failure
                    // report.
                    if(statusEnum == GattStatus.GATT_WRITE_NOT_PERMITTED) {
                        hearingAid.onWriteNotPermitted();
                    }
                    hearingAid.onOperationFailed();
                }
            }

            @Override
            public void onMtuChanged(
                    BluetoothGatt gatt,
                    int mtu,
                    int status) {

                final GattStatus statusEnum = GattStatus.fromValue(status);
                final GattWrapper gattWrapper = new GattWrapper(gatt);

                final BaseHearingAidConnection hearingAid = GattCallbackWrapper.this.currentHearingAid.get();
                String.format("onMtuChanged() called with: gatt = [%s], mtu = [%d], status = [%d] on %s",
                        gatt,
                        mtu,
                        status,
                        hearingAid);

                // Only an MTU change that handleMtuChanged claims finishes the pending operation,
                // with null since an MTU request has no characteristic. Unclaimed changes are only
                // logged.
                if (operationQueue.handleMtuChanged(gattWrapper)) {
                    String.format("onMtuChanged(): handled");
                    operationQueue.onResponse(gattWrapper);
                    operationQueue.finishOperation(null);
                } else {
                    String.format("onMtuChanged(): not handled");
                }
            }

            @Override
            public void onReadRemoteRssi(
                    BluetoothGatt gatt,
                    int rssi,
                    int status) {

                final GattWrapper gattWrapper = new GattWrapper(gatt);
                final GattStatus statusEnum = GattStatus.fromValue(status);

                // The operation is finished before the connection checks. The queue is answered
                // even when the RSSI is dropped for a missing or closed connection.
                operationQueue.onResponse(gattWrapper);
                operationQueue.finishOperation(null);

                final BaseHearingAidConnection hearingAid = GattCallbackWrapper.this.currentHearingAid.get();
                if(isHearingAidNull(gattWrapper, hearingAid, true)) {
                    return;
                }

                if (hearingAid.closed) {
                    // Ignore this callback, because the connection to the hearing aid is closed.
                    String.format("onReadRemoteRssi(): Event was not posted as the HA is closed.");
                    return;
                }
                // Forwarded with the aid's side and the status, whether or not the status is
                // success.
                listener.onRssiRead(rssi, hearingAid.side, statusEnum);
            }

            @Override
            public void onServicesDiscovered(
                    BluetoothGatt gatt,
                    int status) {

                final GattWrapper gattWrapper = new GattWrapper(gatt);
                final GattStatus statusEnum = GattStatus.fromValue(status);
                final BaseHearingAidConnection hearingAid = GattCallbackWrapper.this.currentHearingAid.get();

                // Unlike the read and write handlers, a missing connection returns before
                // onResponse here, so the discovery operation is not finished in that case.
                if(isHearingAidNull(gattWrapper, hearingAid, true)) {
                    return;
                }

                operationQueue.onResponse(gattWrapper);
                operationQueue.finishOperation(null);

                // Discovery counts only when it succeeded and found at least one service.
                // Otherwise the device is disconnected and its GATT released.
                if (statusEnum == GattStatus.GATT_SUCCESS && !gattWrapper.getServices().isEmpty()) {
                    hearingAid.onConnectionStep(ConnectionStep.SERVICES_READY);
                    final HearingAidManager manager = listener.manager;
                    String.format("%s (%s)", gattWrapper.bluetoothGatt.getDevice().getName(), gattWrapper.bluetoothGatt.getDevice().getAddress());
                    // Records whether discovery happened during a scan, using the same check that
                    // picks the branch below.
                    manager.scanningOnServicesDiscovered = manager.isScanning();
                    if (manager.isScanning()) {
                        // During a scan, the aid for this address is looked up with
                        // takeDiscovered, removed from the pairs, invalidated, and replaced by a
                        // connection built from its own GATT and services. If creation returns
                        // null, the new GATT is discarded.
                        final BaseHearingAidConnection discovered = (BaseHearingAidConnection) manager.pairRegistry.takeDiscovered(gattWrapper.getDevice().getAddress());
                        if (discovered == null) {
                            String.format("onServicesDiscoveredDuringScanning(): HA NOT found in mDiscoveredHearingAids, removeHearingAidAndPostRemovedAndPairListChangedEvent() returned null. Returning!");
                        } else {
                            manager.pairRegistry.removeFromPairs(discovered);
                            final ConnectionPhase phase = ConnectionPhase.SCANNING_AND_PAIRING_PHASE;
                            final GattCallbackWrapper wrapper = discovered.gattCallback;
                            final GattWrapper discoveredGatt = discovered.gattWrapper;
                            String.format("createHearingAidBasedOnServices called invalidate()");
                            discovered.invalidate();
                            final HearingAidConnection created = manager.createHearingAidBasedOnServices(discoveredGatt, wrapper, discovered, phase);
                            if (created == null) {
                                manager.discardGatt(gattWrapper);
                            } else {
                                manager.pairRegistry.addHearingAid(created);
                                manager.onHearingAidCreated(created);
                            }
                        }
                    } else if (manager.isReconnecting()) {
                        // When reconnecting, the slot aid is matched by device address. With no
                        // match, the GATT is discarded.
                        AbstractHearingAid matching = null;
                        for (final AbstractHearingAid slotHearingAid : manager.pairSlots.getHearingAids()) {
                            final String slotAddress = slotHearingAid.getAddress();
                            if (gattWrapper.bluetoothGatt.getDevice().getAddress().equals(slotAddress)) {
                                matching = slotHearingAid;
                                break;
                            }
                        }
                        if (matching == null) {
                            manager.discardGatt(gattWrapper);
                            return;
                        }
                        String.format("onServicesDiscovered: GATT matches (HearingAid) %s", matching);
                        final BaseHearingAidConnection reconnecting = (BaseHearingAidConnection) matching;
                        final GattWrapper existingGatt = reconnecting.gattWrapper;
                        final HearingAidConnection created;
                        // If the new GATT is the one the slot aid already holds, that aid is
                        // invalidated and its GATT reused. Otherwise the replacement is built on
                        // the new GATT and the old aid is closed afterwards.
                        if (existingGatt != null && gattWrapper.bluetoothGatt.equals(existingGatt.bluetoothGatt)) {
                            String.format("createHearingAidForReconnectingHearingAid: GATT matches, creating WDH HA from mLeftHearingAid");
                            final ConnectionPhase phase = ConnectionPhase.CONNECTION_OR_RECONNECTION_PHASE;
                            final GattCallbackWrapper wrapper = reconnecting.gattCallback;
                            final GattWrapper reconnectingGatt = reconnecting.gattWrapper;
                            String.format("createHearingAidBasedOnServices called invalidate()");
                            reconnecting.invalidate();
                            created = manager.createHearingAidBasedOnServices(reconnectingGatt, wrapper, reconnecting, phase);
                        } else {
                            String.format("createHearingAidForReconnectingHearingAid: GATT does NOT match existing GATT, creating WDH HA from new GATT");
                            created = manager.createHearingAidBasedOnServices(gattWrapper, reconnecting.gattCallback, reconnecting, ConnectionPhase.CONNECTION_OR_RECONNECTION_PHASE);
                            reconnecting.close();
                        }
                        // A failed creation releases the GATT and disconnects. A successful one
                        // takes the matched aid's side slot and is announced to the manager.
                        if (created == null) {
                            gattWrapper.release();
                            gattWrapper.bluetoothGatt.disconnect();
                        }
                        if (created != null) {
                            manager.pairSlots.setHearingAid(created, matching.side);
                            manager.onHearingAidCreated(created);
                        }
                    }
                } else {
                    gattWrapper.bluetoothGatt.disconnect();
                    gattWrapper.release();
                }
            }

            @Override
            public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
                final GattStatus statusEnum = GattStatus.fromValue(status);
                final GattWrapper gattWrapper = new GattWrapper(gatt);

                // Same claim-then-finish pattern as onMtuChanged, here for connection parameter
                // updates.
                if(operationQueue.handleConnectionUpdated(gattWrapper)) {
                    String.format("onConnectionUpdated(): handled");
                    operationQueue.onResponse(gattWrapper);
                    operationQueue.finishOperation(null);
                }
                else {
                    String.format("onConnectionUpdated(): not handled");
                }
            }
        };

        // Assigned after callback exists, so the wrapper receives the fully built handler object.
        threadedCallback = new ThreadedBluetoothGattCallback(executor, callback);
        this.listener = listener;
        this.operationQueue = queue;

        this.scanning.set(isScanning);
        this.stateCallback = stateCallback;
        this.pairRegistry = pairRegistry;
    }

    /**
     * Only the connection is tested; the GATT and flag arguments do not affect the result.
     */
    private  boolean isHearingAidNull(GattWrapper gattWrapper, BaseHearingAidConnection hearingAid, boolean doNotPrintIfNull) {
        return hearingAid == null;
    }

    @FunctionalInterface
    public interface WriteCallback {
        void apply(boolean success);
    }

    /**
     * Static, so it works against whichever wrapper is passed as caller, taking the manager from
     * that caller's listener. When the session is inactive, only the final state callback runs.
     */
    public static void handleHearingAidDisconnected(GattCallbackWrapper caller, GattStatus gattStatusEnum, final BaseHearingAidConnection hearingAid, final ConnectType nextReconnectType, boolean notifySideListener) {
        final HearingAidManager manager = caller.listener.manager;
        String.format("onHearingAidDisconnected(): called with hearingAid: [%s] status: [%s]", hearingAid, gattStatusEnum);
        if (manager.sessionState.isActive()) {
            final HearingAidSide side = hearingAid.side;
            final AbstractHearingAid slotHearingAid = manager.pairSlots.get(side);
            // The outcome depends on scan state and the side's slot. During a scan, the aid leaves
            // the pairs, is posted as removed, and is closed. With a filled slot, a replacement is
            // attempted. With an empty slot, only a log line is formatted.
            if (manager.isScanning()) {
                manager.pairRegistry.removeFromPairs(hearingAid);
                manager.connectionEvents.postRemoved(hearingAid);
                hearingAid.close();
            } else if (slotHearingAid != null) {
                // The side listener is told only when notifySideListener is set, which the
                // connection-state path passes as notGeneric.
                if (notifySideListener) {
                    final SideDisconnectListener sideListener = manager.sideDisconnectListener;
                    if (sideListener != null) {
                        sideListener.onSideDisconnected(side);
                    }
                }
                // A replacement is created only while the adapter is enabled and the stored
                // address for the side is valid. It gets a fresh wrapper, takes the slot, and
                // connects at once only when connectImmediately is set.
                if (manager.bluetoothAdapter.isEnabled()) {
                    final String address;
                    if (side.equals(HearingAidSide.LEFT)) {
                        address = manager.addressStore.getLeftAddress();
                    } else {
                        address = manager.addressStore.getRightAddress();
                    }
                    if (BluetoothAdapter.checkBluetoothAddress(address)) {
                        final BaseHearingAidConnection reconnecting = manager.connectionFactory.create(side, null, manager.bluetoothAdapter.getRemoteDevice(address), nextReconnectType,
                                new GattCallbackWrapper(caller.listener, manager.controller, manager.isScanning(), manager.operationQueue, manager.pairRegistry),
                                manager.operationQueue);
                        manager.pairSlots.setHearingAid(reconnecting, side);
                        if (manager.connectImmediately) {
                            reconnecting.connect();
                        }
                    }
                } else {
                    String.format("onHearingAidDisconnected(): Bluetooth was turned off: %s", hearingAid);
                }
            } else {
                String.format("[%s] onHearingAidDisconnected(): %s disconnected after scanning was stopped. Nothing to do here as the HA is already disconnected and the cache is cleared.",
                        side, hearingAid);
            }
            final GattOperationQueue queue = manager.operationQueue;
            final PairSlots slots = manager.pairSlots;
            final AbstractHearingAid left = slots.left;
            final AbstractHearingAid right = slots.right;
            // The queue is paused only when the scanner is idle and each slot is null or
            // disconnected. The left != right test also excludes the case where both slots are
            // null. Example: with left disconnected, right null and the scanner idle, the queue
            // pauses; an active scan leaves it unpaused.
            final boolean pauseQueue = !manager.scanner.isScanning()
                    && (left == null || left.isDisconnected())
                    && (right == null || right.isDisconnected())
                    && left != right;
            queue.paused.set(pauseQueue);
        }
        // The controller hears DISCONNECTED in every case, whether or not the session is active.
        caller.stateCallback.onConnectionStateChanged(hearingAid, HearingAidConnectionState.DISCONNECTED);
    }

    private void handleDisconnectedDuringScanning(final GattWrapper gatt, final GattStatus gattStatusEnum, final BaseHearingAidConnection hearingAid) {

        // The address is read before disconnect handling, which during a scan closes the aid, and
        // is used afterwards to drop it from the registry.
        final String address = hearingAid.getAddress();
        try {
            // If closing the raw GATT throws, the wrapper is released instead.
            gatt.bluetoothGatt.close();
        } catch (Exception e) {
            gatt.release();
        }
        // Always handled with a DIRECT reconnect type and without notifying the side listener.
        handleHearingAidDisconnected(GattCallbackWrapper.this, gattStatusEnum, hearingAid, ConnectType.DIRECT, false);
        pairRegistry.removeByAddress(address);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
