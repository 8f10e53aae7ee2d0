package hearing.ble.client.core.state;

import com.demant.ble.domain.HearingAidConnectionState;
import com.demant.ble.domain.HearingAidSide;

import hearing.ble.client.core.HearingAidPair;
import hearing.ble.client.core.session.AbstractHearingAid;

import java.util.List;

/** The app's side: it hears of the pair list, the connection states and RSSI readings. */
public interface BluetoothController {

    void onPairListChanged(List<HearingAidPair> pairs);

    void onConnectionStateChanged(AbstractHearingAid hearingAid, HearingAidConnectionState state);

    void onRssiRead(HearingAidSide side, int rssi);
}
