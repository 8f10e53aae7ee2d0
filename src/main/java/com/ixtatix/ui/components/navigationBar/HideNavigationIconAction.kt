/*
 * A singleton function object that hides the toolbar's navigation icon by setting it to null.
 */
package com.ixtatix.ui.components.navigationBar

import app.ui.lib.components.navigationbar.NavigationBarComponent

object HideNavigationIconAction : (NavigationBarComponent) -> Unit {

  override fun invoke(navigationBar: NavigationBarComponent) {
    navigationBar.toolbar.navigationIcon = null
  }
}
