package app.core.remotecontrol.presentation.settings.about

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Leaves the About screen: in-app through view.navController, web pages in the browser. */
class AboutAppRouter(val view: AboutAppView, private val context: Context) {

  fun open(url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }
}
