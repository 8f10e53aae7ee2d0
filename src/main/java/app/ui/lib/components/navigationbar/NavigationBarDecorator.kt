package app.ui.lib.components.navigationbar

/** One step of a navigation bar's setup. */
interface NavigationBarDecorator {
  fun decorate(navigationBar: NavigationBarComponent)
}
