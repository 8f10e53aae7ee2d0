package hearing.ble.client.core.operation;

import android.bluetooth.BluetoothGattCharacteristic;

import com.weldefen.blegenericmodule.ble.gattOperations.GattOperationBase;

import hearing.ble.client.core.session.GattWrapper;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The GATT operations of every connection, run one at a time: an operation runs until the reply
 * that finishes it arrives. Used from each wrapper's callback thread and from its own executor.
 */
public final class GattOperationQueue {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AtomicBoolean busy = new AtomicBoolean();
    public final AtomicBoolean authenticationFailed = new AtomicBoolean();
    /** Set while nothing is connected; processNext then does nothing. */
    public final AtomicBoolean paused = new AtomicBoolean();
    private final Queue<GattOperationBase> pending = new ArrayDeque<>();
    private GattOperationBase current;

    public synchronized void enqueue(GattOperationBase operation) {
        pending.add(operation);
    }

    /** Starts the next operation unless one runs or the queue is paused. */
    public synchronized void processNext() {
        if (paused.get() || busy.getAndSet(true)) {
            return;
        }
        while ((current = pending.poll()) != null) {
            try {
                current.execute();
                return;
            } catch (RuntimeException e) {
                // it cannot run (e.g. no GATT): drop it and go on
            }
        }
        busy.set(false);
    }

    /**
     * Finishes the running operation when it is for this characteristic (null for operations
     * without one) and starts the next. Returns the finished operation, or null.
     */
    public synchronized GattOperationBase finishOperation(BluetoothGattCharacteristic characteristic) {
        final GattOperationBase finished = current;
        if (finished == null) {
            return null;
        }
        final BluetoothGattCharacteristic own = finished.characteristic;
        final boolean matches = own == null ? characteristic == null
                : characteristic != null && own.getUuid().equals(characteristic.getUuid());
        if (!matches) {
            return null;
        }
        current = null;
        busy.set(false);
        processNext();
        return finished;
    }

    /** A reply came from this GATT; it finishes nothing by itself. */
    public void onResponse(GattWrapper gatt) {
    }

    /**
     * The link of this GATT changed: the operations of its device, running or waiting, are dropped
     * and the queue goes on. Any change ends a pause; a disconnect that leaves nothing connected
     * sets it again.
     */
    public synchronized void handleConnectionStateChange(GattWrapper gatt) {
        final String address = gatt.getDevice().getAddress();
        if (current != null && current.getDeviceAddress().equals(address)) {
            current = null;
            busy.set(false);
        }
        pending.removeIf(operation -> operation.getDeviceAddress().equals(address));
        paused.set(false);
        processNext();
    }

    /** Whether the running operation is the MTU request on this GATT's device. */
    public synchronized boolean handleMtuChanged(GattWrapper gatt) {
        return current instanceof MtuRequestOperation && current.getDeviceAddress().equals(gatt.getDevice().getAddress());
    }

    /**
     * Whether the running operation waits for this connection update. Connection priority is
     * requested outside the queue (RequestConnectionPriorityTask), so no update is claimed.
     */
    public synchronized boolean handleConnectionUpdated(GattWrapper gatt) {
        return false;
    }
}
