/*
 * Marks the navigation bar's title view as selected.
 */
package com.ixtatix.ui.components.navigationBar

import android.widget.TextView
import app.ui.lib.R
import app.ui.lib.components.navigationbar.NavigationBarComponent

object MakeSelectedAction : (NavigationBarComponent) -> Unit {

  override fun invoke(navigationBarComponent: NavigationBarComponent) {
    // The title is looked up by id among the component's own views.
    navigationBarComponent.findViewById<TextView>(R.id.toolbarTitle).apply {
      isSelected = true
    }
  }
}
