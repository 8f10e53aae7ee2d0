package hearing.ble.client.core.operation;

import com.weldefen.blegenericmodule.ble.gattOperations.GattOperationBase;

/** Adds an operation to the queue and lets the queue go on; submitted to the queue's executor. */
public final class QueuedOperation implements Runnable {
    public final GattOperationQueue queue;
    public final GattOperationBase operation;

    public QueuedOperation(GattOperationQueue queue, GattOperationBase operation) {
        this.queue = queue;
        this.operation = operation;
    }

    @Override
    public void run() {
        queue.enqueue(operation);
        queue.processNext();
    }
}
