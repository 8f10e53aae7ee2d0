package app.core.remotecontrol.presentation.settings.about

import android.util.Log
import io.reactivex.functions.Consumer

/** A failed network-state check: nothing is shown, the failure is logged. */
object ErrorConsumer : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    Log.w("AboutApp", "network state check failed", throwable)
  }
}
