package com.ixtatix.remotecontrol.presentation.htmlViewer

import java.io.Serializable

/** What the HTML viewer shows: a page URL and the kind of page. */
class HtmlViewerArguments(val url: String, val viewType: ViewType) : Serializable {
  enum class ViewType {
    /** The list of third-party software and its licences. */
    SOUP_LIST
  }
}
