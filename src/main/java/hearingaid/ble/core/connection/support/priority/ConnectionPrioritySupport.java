/*
 * Bundles one aid, the task executor and an ASHA support flag in final fields, for code that asks
 * for that aid's connection priority.
 */
package hearingaid.ble.core.connection.support.priority;

import hearingaid.ble.core.connection.tasks.TaskExecutor;
import hearingaid.ble.core.util.PhoneInfo;
import hearingaid.ble.session.BaseHearingAidConnection;

/** What a connection-priority request of one aid is decided by. */
public final class ConnectionPrioritySupport {
    public final BaseHearingAidConnection hearingAid;
    public final TaskExecutor executor;
    /**
     * Fixed at construction, so a change in ASHA support needs a new instance.
     */
    public final boolean ashaSupported;

    public ConnectionPrioritySupport(BaseHearingAidConnection hearingAid, TaskExecutor executor, boolean ashaSupported, PhoneInfo phoneInfo) {
        this.hearingAid = hearingAid;
        this.executor = executor;
        this.ashaSupported = ashaSupported;
    }
}
