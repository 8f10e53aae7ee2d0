package hearing.ble.client.core.session;

import java.util.concurrent.ScheduledExecutorService;

/** What the app can do with a connected hearing aid. */
public interface HearingAidConnection {

    void onReady();

    boolean isReady();

    void setAvailable(boolean available);

    void setProgram(int listIndex);

    void setVolume(int volume);

    void scheduleDelayed(long delayMillis, ScheduledExecutorService mainScheduler);

    String getName();

    String getAddress();

    void close();

    Boolean hasFdf0Service();
}
