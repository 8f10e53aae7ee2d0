/*
 * Writes each screen-view event as one info line in the Android log, through the single instance
 * that get() returns.
 */
package com.ixtatix.logging.logger.wrapper

import android.content.Context
import android.util.Log
import app.core.logging.events.ScreenViewEvent

/** Records the app's data-logging events; for now in the device log. */
class DataLoggingLoggerWrapper private constructor() {

  fun logEvent(context: Context, event: ScreenViewEvent) {
    Log.i(TAG, "screen_view screen=${event.screen} previous=${event.previousScreen} app=${context.packageName}")
  }

  companion object {
    private const val TAG = "DataLogging"
    /**
     * Created with the companion; the private constructor leaves get() as the only way to reach
     * it.
     */
    private val instance = DataLoggingLoggerWrapper()

    fun get(): DataLoggingLoggerWrapper = instance
  }
}
