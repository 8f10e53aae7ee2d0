/*
 * A horizontal row, centred vertically, that inflates its own layout and exposes the icon and
 * title views it contains.
 */
package com.ixtatix.ui.components.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.support.util.AppUtils
import app.ui.lib.R

/** A list row with an icon and a title. */
open class ListItemDoubleLine(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  LinearLayout(context, attrs, defStyleAttr) {

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    // This has to come before the properties below: Kotlin runs init blocks and property
    // initialisers in source order, so findViewById finds the inflated children.
    AppUtils.inflateLayout(this, R.layout.component_list_item_double_line)
  }

  val icon: ImageView = findViewById(R.id.listItemIcon)

  val titleView: TextView = findViewById(R.id.listItemTitle)
}
