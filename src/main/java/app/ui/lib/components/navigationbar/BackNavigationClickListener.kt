package app.ui.lib.components.navigationbar

import android.view.View
import androidx.fragment.app.Fragment

/** Navigation icon click: goes back as the back key would (a NavHost pops its own stack). */
class BackNavigationClickListener(private val fragment: Fragment) : View.OnClickListener {
  override fun onClick(view: View) {
    fragment.requireActivity().onBackPressed()
  }
}
