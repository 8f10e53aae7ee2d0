/*
 * Styles a double-line list item by read state: setRead tints the icon and picks a normal or bold
 * title font, with colors and fonts resolved from resources on first use and then reused.
 */
package com.ixtatix.ui.components.list

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import app.ui.lib.R

/**
 * Double line list item for a notification, styled by its read state.
 */
class ListItemDoubleLineNotification @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.ListItemDoubleLineStyle
) : ListItemDoubleLine(context, attrs, defStyleAttr) {

  private val readColorTint: Int by lazy { context.getColor(R.color.notification_read_color) }

  private val unreadColorTint: Int by lazy { context.getColor(R.color.notification_unread_color) }

  /**
   * Nullable because ResourcesCompat.getFont can return null.
   */
  private val readTypeface: Typeface? by lazy { ResourcesCompat.getFont(context, R.font.font_normal) }

  private val unreadTypeface: Typeface? by lazy { ResourcesCompat.getFont(context, R.font.font_bold) }

  fun setRead(read: Boolean) {
    // SRC_IN keeps the icon's shape but paints it entirely in the tint.
    icon.setColorFilter(if (read) readColorTint else unreadColorTint, PorterDuff.Mode.SRC_IN)
    titleView.typeface = if (read) readTypeface else unreadTypeface
  }
}
