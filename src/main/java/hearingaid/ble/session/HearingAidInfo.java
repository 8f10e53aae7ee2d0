/*
 * Read-only view of one hearing aid: its identity, versions, side, volume, programs and per-side
 * settings. hasFdf0Service and isPaired return a boxed Boolean, so an implementation can answer
 * null when the state is not yet known.
 */
package hearingaid.ble.session;

import com.demant.ble.domain.HearingAidSide;
import com.weldefen.blegenericmodule.ble.gatt.DeviceCompatibility;

import hearingaid.ble.core.connection.Program;
import hearingaid.ble.core.connection.session.config.HearingAidConfig;
import hearingaid.ble.core.settings.HearingAidSettings;

import java.util.List;

public interface HearingAidInfo {
    HearingAidConfig getConfig();

    HearingAidSide getSide();

    Boolean hasFdf0Service();

    int getVersion();

    int getSideIndex();

    String getSerial();

    String getHardwareRevision();

    String getFirmwareVersion();

    String getModel();

    int getVolumeLevel();

    Program getProgram();

    DeviceCompatibility getCompatibility();

    HearingAidSettings getLeftSettings();

    HearingAidSettings getRightSettings();

    Boolean isPaired();

    String getAddress();

    String getName();

    String getSerialNumber();

    int getPairCount();

    List<Program> getPrograms();
}
