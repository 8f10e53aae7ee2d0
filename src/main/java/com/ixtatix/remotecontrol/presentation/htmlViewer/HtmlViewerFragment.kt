/*
 * Fills the fragment with a WebView that loads the URL from the HtmlViewerArguments stored in its
 * arguments.
 */
package com.ixtatix.remotecontrol.presentation.htmlViewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.core.remotecontrol.presentation.settings.about.AboutAppFragmentDirections

/**
 * Shows the page that [HtmlViewerArguments.url] names, e.g. the bundled open source licenses.
 */
class HtmlViewerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when no arguments were set, and the cast throws if the key is
        // missing or holds another type.
        val arguments = requireArguments().getSerializable(AboutAppFragmentDirections.HTML_VIEWER_ARGUMENTS) as HtmlViewerArguments
        // A new WebView is built each time the view is created, so the page loads again after the
        // view is recreated.
        return WebView(requireContext()).apply { loadUrl(arguments.url) }
    }
}
