package app.core.remotecontrol.presentation.settings.about

import androidx.fragment.app.Fragment

/** The About screen's host fragment. */
class AboutAppConfiguration(val fragment: Fragment)
