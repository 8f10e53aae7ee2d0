/*
 * Gathers navigation bar setup as a list of decorators: each call wraps a lambda in a Decorator
 * and appends it, changing no bar itself. The list is kept in call order for code that later
 * decorates a NavigationBarComponent.
 */
package com.ixtatix.ui.components.navigationBar

import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.ui.lib.components.navigationbar.BackNavigationClickListener
import app.ui.lib.components.navigationbar.NavigationBarComponent
import app.ui.lib.components.navigationbar.NavigationBarDecorator

/**
 * Helps make all navigation bar setup in the same place
 */
class NavigationBarController {

  /**
   * Adapts a plain function to the NavigationBarDecorator interface.
   */
  private class Decorator(private val decoratorFunction: (NavigationBarComponent) -> Unit) : NavigationBarDecorator {
    override fun decorate(navigationBar: NavigationBarComponent) = decoratorFunction(navigationBar)
  }

  /**
   * Public and mutable; duplicate calls add duplicate decorators.
   */
  val decorators = mutableListOf<NavigationBarDecorator>()

  /**
   * Makes the toolbar the activity's action bar, shows the up arrow by default and clears the
   * action bar title.
   */
  fun backNavigation(activity: AppCompatActivity, homeAsUpEnabled: Boolean = true) =
    addDecorator {
      val toolbar = it.toolbar
      activity.setSupportActionBar(toolbar)
      activity.supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUpEnabled)
      activity.supportActionBar?.title = ""
    }

  fun addDecorator(decoratorFunction: (NavigationBarComponent) -> Unit) {
    decorators.add(Decorator(decoratorFunction))
  }

  /**
   * Routes toolbar navigation clicks to a BackNavigationClickListener for the fragment.
   */
  fun backNavigation(fragment: Fragment) {
    addDecorator {
      val toolbar = it.toolbar
      toolbar.setNavigationOnClickListener(BackNavigationClickListener(fragment))
    }
  }

  fun setTitle(title: String) {
    addDecorator { it.setText(title) }
  }

  fun setMenu(@MenuRes menu: Int, checkVisibility: Boolean) {
    addDecorator { it.setMenu(menu, checkVisibility) }
  }

  fun setMenuClickListener(mapping: Map<Int, () -> Unit>) {
    addDecorator { it.setMenuClickListener(mapping) }
  }

  fun setupBackgroundColorChangesWith(scrollView: NestedScrollView) {
    addDecorator { it.setupBackgroundColorChanges(scrollView) }
  }
}
