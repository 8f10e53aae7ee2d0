/*
 * A singleton function object that empties the navigation bar toolbar's menu, removing every item
 * from it.
 */
package com.ixtatix.ui.components.navigationBar

import app.ui.lib.components.navigationbar.NavigationBarComponent

object ClearMenuAction : (NavigationBarComponent) -> Unit {

  override fun invoke(navigationBarComponent: NavigationBarComponent) {
    navigationBarComponent.toolbar.menu.clear()
  }
}
