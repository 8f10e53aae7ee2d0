/*
 * Drives the primary navigation bar's setup block in a themed host activity and checks each part
 * it configures: back navigation, title, menu clicks, the background colour that follows
 * scrolling, and decorators. A headless fragment gives the fragment form of back navigation
 * something to attach to. A tall child in the scroll view gives it room to scroll.
 */
package com.ixtatix.ui.components.navigationBar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.ui.lib.R
import com.ixtatix.ui.hostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationBarTest {

  @Test
  fun setupAppliesBackNavigationTitleMenuClicksAndScrollColour() {
    val activity = hostActivity()
    val fragment = Fragment()
    activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
    val bar = PrimaryNavigationBar(activity)
    // The 1000 px child inside a view later laid out at 100 px leaves room to scroll to 50.
    val scrollView = NestedScrollView(activity).apply { addView(View(activity).apply { minimumHeight = 1000 }) }
    activity.setContentView(LinearLayout(activity).apply { addView(bar); addView(scrollView) })
    var helpClicks = 0

    bar.setup {
      backNavigation(activity)
      backNavigation(fragment)
      setTitle("About this app")
      // The listener map is keyed by item id, so an item added after setup with that id still
      // reaches the lambda.
      setMenuClickListener(mapOf(HELP to { helpClicks++; Unit }))
      setupBackgroundColorChangesWith(scrollView)
      addDecorator(MakeSelectedAction)
    }

    val title = bar.findViewById<TextView>(R.id.toolbarTitle)
    assertEquals("About this app", title.text.toString())
    assertTrue(title.isSelected)
    val actionBar = activity.supportActionBar!!
    // Back navigation for the activity shows up as DISPLAY_HOME_AS_UP on the support action bar.
    assertTrue(actionBar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)

    bar.toolbar.menu.add(0, HELP, 0, "Help")
    assertTrue(bar.toolbar.menu.performIdentifierAction(HELP, 0))
    assertEquals(1, helpClicks)

    val exactly100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
    scrollView.measure(exactly100, exactly100)
    scrollView.layout(0, 0, 100, 100)
    scrollView.scrollTo(0, 50)
    assertEquals(activity.getColor(R.color.navigation_bar_scrolled_color), (bar.background as ColorDrawable).color)
    scrollView.scrollTo(0, 0)
    assertEquals(Color.TRANSPARENT, (bar.background as ColorDrawable).color)

    // the fragment's back navigation replaces the action bar's own click handling
    navigationButtons(bar).single().performClick()
    // single() also requires exactly one navigation button in the toolbar; its click finishes the
    // activity.
    assertTrue(activity.isFinishing)

    // A second setup call that only adds decorators empties the menu and hides both the navigation
    // icon and its button.
    bar.setup {
      addDecorator(ClearMenuAction)
      addDecorator(HideNavigationIconAction)
    }
    assertEquals(0, bar.toolbar.menu.size())
    assertNull(bar.toolbar.navigationIcon)
    assertFalse(navigationButtons(bar).any { it.visibility == View.VISIBLE })
  }

  private fun navigationButtons(bar: PrimaryNavigationBar) =
    (0 until bar.toolbar.childCount).map { bar.toolbar.getChildAt(it) }.filterIsInstance<ImageButton>()

  private companion object {
    // A menu item id shared by the listener map and the item added in the test.
    const val HELP = 7
  }
}
