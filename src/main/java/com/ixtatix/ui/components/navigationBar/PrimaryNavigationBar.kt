package com.ixtatix.ui.components.navigationBar

import android.content.Context
import android.util.AttributeSet
import app.ui.lib.components.navigationbar.NavigationBarComponent

/** The screens' navigation bar, set up through a NavigationBarController. */
class PrimaryNavigationBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : NavigationBarComponent(context, attrs, defStyleAttr) {

  /** Collects the setup steps in a controller, then applies them in order. */
  fun setup(block: NavigationBarController.() -> Unit) {
    NavigationBarController().apply(block).decorators.forEach { it.decorate(this) }
  }
}
