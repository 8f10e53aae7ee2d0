package app.core.remotecontrol.presentation.settings.about

import androidx.navigation.NavController
import app.core.loading.LoadingView

/** The About screen as its presenter sees it. */
interface AboutAppView : LoadingView {
  val navController: NavController

  fun showNoInternetError()

  fun showGenericError()

  fun dismissDialog()
}
