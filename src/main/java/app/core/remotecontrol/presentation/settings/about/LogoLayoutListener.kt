package app.core.remotecontrol.presentation.settings.about

import android.view.View
import android.view.ViewTreeObserver

/** Runs once, on the logo's first layout, then removes itself. */
class LogoLayoutListener(
  private val logo: View,
  private val configuration: AboutAppConfiguration,
  private val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
  }
}
