package app.ui.lib.components.navigationbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.support.util.AppUtils
import app.ui.lib.R

/** A toolbar with a centred title text. */
open class NavigationBarComponent @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    AppUtils.inflateLayout(this, R.layout.component_navigation_bar)
  }

  val toolbar: Toolbar = findViewById(R.id.toolbar)

  fun setText(title: String) {
    findViewById<TextView>(R.id.toolbarTitle).text = title
  }

  /** Replaces the toolbar's menu; checkVisibility is passed by callers but changes nothing here. */
  fun setMenu(@MenuRes menu: Int, checkVisibility: Boolean) {
    toolbar.menu.clear()
    toolbar.inflateMenu(menu)
  }

  /** A menu item click runs the action mapped to the item's id; unmapped items are not handled. */
  fun setMenuClickListener(mapping: Map<Int, () -> Unit>) {
    toolbar.setOnMenuItemClickListener { item ->
      val action = mapping[item.itemId]
      action?.invoke()
      action != null
    }
  }

  /** Transparent while the content is at its top, coloured once it has scrolled. */
  fun setupBackgroundColorChanges(scrollView: NestedScrollView) {
    val scrolledColor = ContextCompat.getColor(context, R.color.navigation_bar_scrolled_color)
    scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
      setBackgroundColor(if (scrollY > 0) scrolledColor else Color.TRANSPARENT)
    })
  }
}
