package com.ixtatix.logging.events

/** The screens that screen-view events name. */
enum class ScreenIdentifier {
  ABOUT_APP
}
