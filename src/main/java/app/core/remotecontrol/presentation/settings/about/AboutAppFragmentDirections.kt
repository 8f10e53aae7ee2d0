package app.core.remotecontrol.presentation.settings.about

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixtatix.remotecontrol.presentation.htmlViewer.HtmlViewerArguments
import com.philips.hearlink.R

/** The About screen's navigation actions, as Safe Args would generate them. */
class AboutAppFragmentDirections private constructor() {

  companion object {
    /** The HTML viewer reads its HtmlViewerArguments under this key. */
    const val HTML_VIEWER_ARGUMENTS = "htmlViewerArguments"

    fun actionOpenSourceSoftwareClicked(htmlViewerArguments: HtmlViewerArguments): NavDirections =
      object : NavDirections {
        override fun getActionId(): Int = R.id.actionOpenSourceSoftwareClicked

        override fun getArguments(): Bundle =
          Bundle().apply { putSerializable(HTML_VIEWER_ARGUMENTS, htmlViewerArguments) }
      }
  }
}
