/*
 * Publishes paired, connected and removed events to whoever subscribes to events; each post method
 * wraps the aid with its event type.
 */
package hearing.ble.client.core;

import hearing.ble.client.core.session.AbstractHearingAid;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The connection events for the app, which observes events on the thread it chooses. */
public final class ConnectionEvents {

    public enum Type {
        PAIRED, CONNECTED, REMOVED
    }

    public static final class Event {
        public final Type type;
        public final AbstractHearingAid hearingAid;

        /**
         * The constructor is package-private, so code outside this package can't build events.
         */
        Event(Type type, AbstractHearingAid hearingAid) {
            this.type = type;
            this.hearingAid = hearingAid;
        }
    }

    /**
     * Serialized so that posts from several threads reach subscribers one at a time; a
     * PublishSubject gives a subscriber only the events posted after it subscribes.
     */
    public final Subject<Event> events = PublishSubject.<Event>create().toSerialized();

    public void postPaired(AbstractHearingAid hearingAid) {
        events.onNext(new Event(Type.PAIRED, hearingAid));
    }

    public void postConnected(AbstractHearingAid hearingAid) {
        events.onNext(new Event(Type.CONNECTED, hearingAid));
    }

    public void postRemoved(AbstractHearingAid hearingAid) {
        events.onNext(new Event(Type.REMOVED, hearingAid));
    }
}
