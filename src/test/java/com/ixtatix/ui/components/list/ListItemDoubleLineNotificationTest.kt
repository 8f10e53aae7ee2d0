/*
 * Checks that marking a double-line notification item read or unread tints its icon with the
 * matching colour in SRC_IN mode and gives the title a different typeface.
 */
package com.ixtatix.ui.components.list

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.ui.lib.R
import com.ixtatix.ui.hostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListItemDoubleLineNotificationTest {

  @Test
  fun readStateSetsTintAndTypeface() {
    val activity = hostActivity()
    val item = ListItemDoubleLineNotification(activity)

    item.setRead(false)
    val unreadTypeface = item.titleView.typeface
    // assertEquals can compare the filters because PorterDuffColorFilter equality rests on its
    // colour and mode.
    assertEquals(
      PorterDuffColorFilter(activity.getColor(R.color.notification_unread_color), PorterDuff.Mode.SRC_IN),
      item.icon.colorFilter
    )

    item.setRead(true)
    assertEquals(
      PorterDuffColorFilter(activity.getColor(R.color.notification_read_color), PorterDuff.Mode.SRC_IN),
      item.icon.colorFilter
    )
    assertNotEquals(unreadTypeface, item.titleView.typeface)
  }
}
