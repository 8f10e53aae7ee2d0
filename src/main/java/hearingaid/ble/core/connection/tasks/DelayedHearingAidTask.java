package hearingaid.ble.core.connection.tasks;

import hearingaid.ble.session.BaseHearingAidConnection;

/** Reads the stored software revision of an aid that still has its GATT. */
public final class DelayedHearingAidTask implements Runnable {
    public final BaseHearingAidConnection hearingAid;

    public DelayedHearingAidTask(BaseHearingAidConnection hearingAid) {
        this.hearingAid = hearingAid;
    }

    @Override
    public void run() {
        if (hearingAid.gattWrapper != null) {
            hearingAid.readLastSoftwareRevision();
        }
    }
}
