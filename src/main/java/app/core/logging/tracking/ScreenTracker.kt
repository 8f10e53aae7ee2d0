package app.core.logging.tracking

import com.ixtatix.logging.events.ScreenIdentifier

/** Remembers the last screen shown, for the next screen-view event. */
object ScreenTracker {
  var previousScreen: ScreenIdentifier? = null
}
