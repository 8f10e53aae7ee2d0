package app.core.logging.events

import com.ixtatix.logging.events.ScreenIdentifier

/** A screen was shown, coming from previousScreen (null for the first screen). */
class ScreenViewEvent(val screen: ScreenIdentifier, val previousScreen: ScreenIdentifier?)
