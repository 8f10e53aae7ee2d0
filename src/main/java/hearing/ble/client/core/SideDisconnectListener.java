package hearing.ble.client.core;

import com.demant.ble.domain.HearingAidSide;

/** Told when one side of the user's pair drops. */
public interface SideDisconnectListener {
    void onSideDisconnected(HearingAidSide side);
}
