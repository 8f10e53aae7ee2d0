package hearing.ble.client.core;

import com.demant.ble.domain.GattStatus;
import com.demant.ble.domain.HearingAidSide;

/** The manager's listener for one callback wrapper and its connections. */
public abstract class HearingAidListener {
    public final HearingAidManager manager;

    public HearingAidListener(HearingAidManager manager) {
        this.manager = manager;
    }

    public abstract void onRssiRead(int rssi, HearingAidSide side, GattStatus status);
}
