/*
 * Tests BaseHearingAidConnection with the fixture from BleTestBase. They cover when a HIGH
 * priority request reaches the GATT, and how readiness depends on the required data while setters
 * drop values until the connection is ready. They also cover the connected and disconnected
 * notification paths, the fallbacks for name, address and state, and the generic connection
 * refusing GATT-specific hooks. Results are read from shadow GATT state, connection fields and the
 * shared log.
 */
package hearing.ble.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;

import com.demant.ble.domain.ConnectionPriority;
import com.demant.ble.domain.ConnectionState;
import com.demant.ble.domain.HearingAidSide;
import com.weldefen.blegenericmodule.ble.connection.ConnectionStep;
import com.weldefen.blegenericmodule.ble.connection.DisconnectionCustomStatus;
import com.weldefen.blegenericmodule.ble.gatt.CharacteristicUuidProvider;
import com.weldefen.blegenericmodule.ble.providers.AndroidDeviceCapability;

import hearing.ble.client.core.operation.MtuRequestOperation;
import hearing.ble.client.core.session.GattWrapper;
import hearingaid.ble.core.connection.Program;
import hearingaid.ble.session.BaseHearingAidConnection;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.EnumSet;

public class ConnectionTest extends BleTestBase {

    /**
     * Asks for HIGH priority, drains so the queued request reaches the GATT, and returns the
     * priority the shadow GATT recorded.
     */
    private int priorityAfterRequest(BaseHearingAidConnection aid) throws Exception {
        aid.requestConnectionPriority(ConnectionPriority.HIGH);
        drain();
        return shadowOf(aid.gattWrapper.bluetoothGatt).getConnectionPriority();
    }

    @Test
    public void priorityIsLeftToTheAshaPhoneWhenTheAidHasTheAshaService() throws Exception {
        BaseHearingAidConnection plain = aid(HearingAidSide.LEFT, LEFT);
        // An aid with only the Device Information service gets HIGH. onReady then sets it back to
        // BALANCED, moves the step to the ready state and logs READY through the controller. No
        // connection event is logged.
        attach(plain, gatt(LEFT, INFO));
        assertEquals(BluetoothGatt.CONNECTION_PRIORITY_HIGH, priorityAfterRequest(plain));
        plain.onReady();
        drain();
        assertEquals(BluetoothGatt.CONNECTION_PRIORITY_BALANCED, shadowOf(plain.gattWrapper.bluetoothGatt).getConnectionPriority());
        assertEquals(ConnectionStep.PROGRAM_LIST_READY_AND_HEARING_AID_READY, plain.connectionStep);
        assertEquals(Arrays.asList("READY LEFT"), log);

        BaseHearingAidConnection ashaAid = aid(HearingAidSide.LEFT, LEFT);
        // An aid offering the ASHA service still gets HIGH while the manufacturer string is the
        // default.
        attach(ashaAid, gatt(LEFT, ASHA));
        assertEquals(BluetoothGatt.CONNECTION_PRIORITY_HIGH, priorityAfterRequest(ashaAid));
        ShadowBuild.setManufacturer("samsung");
        // A fresh GATT is needed because the earlier one still holds HIGH. Under the manufacturer
        // string set just above, the same request leaves this one at BALANCED.
        attach(ashaAid, gatt(LEFT, ASHA));
        assertEquals(BluetoothGatt.CONNECTION_PRIORITY_BALANCED, priorityAfterRequest(ashaAid));

        ShadowBuild.setManufacturer("other");
        // The manufacturer is back to a generic value, but the new manager declares the phone
        // ASHA-capable. That alone keeps an ASHA aid at BALANCED.
        manager = manager(EnumSet.of(AndroidDeviceCapability.ASHA), CharacteristicUuidProvider.MinimumRequiredData.BASE_DATA);
        BaseHearingAidConnection onAshaPhone = aid(HearingAidSide.LEFT, LEFT);
        attach(onAshaPhone, gatt(LEFT, ASHA));
        assertEquals(BluetoothGatt.CONNECTION_PRIORITY_BALANCED, priorityAfterRequest(onAshaPhone));
    }

    @Test
    public void readinessFollowsTheRequiredDataAndSettersWaitForIt() {
        // With EXTENDED_DATA required, reaching SERVICES_READY is not enough; isReady also waits
        // for the four extended fields set below.
        manager = manager(EnumSet.noneOf(AndroidDeviceCapability.class), CharacteristicUuidProvider.MinimumRequiredData.EXTENDED_DATA);
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        attach(aid, gatt(LEFT, INFO));
        // Only program 2 exists, so setProgram(2) can take effect later while setProgram(3)
        // cannot.
        aid.programs.put(2, new Program());
        aid.onConnectionStep(ConnectionStep.SERVICES_READY);
        aid.setVolume(5);
        aid.setAvailable(true);
        aid.setProgram(2);
        // The three setter calls above came before readiness and were dropped. Volume stays 0,
        // available stays false and programIndex keeps Integer.MIN_VALUE as its unset value.
        assertFalse(aid.isReady());
        // A chained assignment gives all four extended fields the same non-null value, which
        // completes the required data.
        aid.extendedInfo = aid.extendedStatus = aid.extendedConfig = aid.extendedFeatures = "read";
        assertTrue(aid.isReady());
        assertEquals(0, aid.volume);
        assertFalse(aid.available);
        assertEquals(Integer.MIN_VALUE, aid.programIndex);

        aid.setVolume(5);
        aid.setAvailable(true);
        aid.setProgram(2);
        // Ignored because there is no program 3, so programIndex stays 2.
        aid.setProgram(3);
        assertEquals(5, aid.volume);
        assertTrue(aid.available);
        assertEquals(2, aid.programIndex);
        // Once closed, setters are ignored even though the aid is still ready.
        aid.closed = true;
        aid.setVolume(7);
        assertEquals(5, aid.volume);
    }

    @Test
    public void notifiedStatesRunTheConnectedAndDisconnectedPaths() throws Exception {
        // An active session sends the notifications through the manager's connected and
        // disconnected handling.
        manager.sessionState.active.set(true);
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        BluetoothGatt gatt = gatt(LEFT, INFO);
        attach(aid, gatt);
        // Forced back to DISCONNECTED so the notifications below have a transition to report.
        aid.connectionState = ConnectionState.DISCONNECTED;
        // Two notifications, one with a new wrapper around the same GATT and one with the current
        // wrapper, together produce a single CONNECTED event.
        aid.notifyConnected(new GattWrapper(gatt));
        aid.notifyConnected(aid.gattWrapper);
        drain();
        assertEquals(ConnectionState.CONNECTED, aid.connectionState);
        assertEquals(Arrays.asList("event CONNECTED LEFT"), log);

        // A user-requested disconnect closes both the aid and its GATT, and reports DISCONNECTED
        // through the controller as the second log entry.
        aid.notifyDisconnected(DisconnectionCustomStatus.USER_REQUESTED);
        drain();
        assertTrue(aid.closed);
        assertTrue(shadowOf(gatt).isClosed());
        assertEquals("DISCONNECTED LEFT", log.get(1));
    }

    @Test
    public void closeDisconnectAndTheNameAddressAndStateFallbacks() throws Exception {
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        // Without a device name the result is the empty string. The first non-empty name is kept,
        // so the later rename has no effect.
        assertEquals("", aid.getName());
        shadowOf(aid.device).setName("Aid");
        assertEquals("Aid", aid.getName());
        shadowOf(aid.device).setName("Renamed");
        assertEquals("Aid", aid.getName());
        assertEquals(ConnectionState.DISCONNECTED, aid.getConnectionState());
        // Returns null while there is no GATT, and false once a GATT without the ASHA service is
        // attached.
        assertNull(aid.hasFdf0Service());

        BluetoothGatt gatt = gatt(LEFT, INFO);
        attach(aid, gatt);
        // With the device cleared, the address comes from the GATT's device and the state from the
        // attached connection.
        aid.device = null;
        assertEquals(LEFT, aid.getAddress());
        assertEquals(ConnectionState.CONNECTED, aid.getConnectionState());
        assertFalse(aid.hasFdf0Service());
        // The shadow is marked connected first, so disconnect has a link to drop.
        shadowOf(gatt).notifyConnection(LEFT);
        aid.disconnect();
        assertFalse(shadowOf(gatt).isConnected());
        // Connecting again after a disconnect closes the old GATT and opens a new one, which drain
        // lets finish.
        aid.connect();
        drain();
        assertTrue(shadowOf(gatt).isClosed());
        assertNotSame(gatt, aid.gattWrapper.bluetoothGatt);

        // close clears the callback wrapper and falls back to an empty address and DISCONNECTED
        // state.
        aid.close();
        assertTrue(aid.closed);
        assertTrue(shadowOf(gatt).isClosed());
        assertNull(aid.gattCallback);
        assertEquals("", aid.getAddress());
        assertEquals(ConnectionState.DISCONNECTED, aid.getConnectionState());
    }

    @Test
    public void genericConnectionsRefuseGattHooksAndOperationsNeedAGatt() {
        BaseHearingAidConnection aid = aid(HearingAidSide.LEFT, LEFT);
        // The generic connection reports no streaming, and its GATT-specific hooks throw
        // IllegalStateException.
        assertFalse(aid.isStreamingEnabled());
        assertThrows(IllegalStateException.class, aid::getSelectedProgramUuid);
        assertThrows(IllegalStateException.class, () -> aid.onCharacteristicRead2(null, new byte[0], 0));
        assertThrows(IllegalStateException.class, aid::pollStreamingDevices2);

        MtuRequestOperation operation = new MtuRequestOperation(aid, 512);
        // The operation takes its address from the aid's GATT: empty and unable to execute while
        // there is none, LEFT once one is attached.
        assertEquals("", operation.getDeviceAddress());
        assertThrows(IllegalStateException.class, operation::execute);
        attach(aid, gatt(LEFT));
        assertEquals(LEFT, operation.getDeviceAddress());
    }
}
