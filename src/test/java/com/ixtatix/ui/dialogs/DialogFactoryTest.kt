/*
 * Exercises the dialog factory's title-and-buttons builder and two preset error dialogs: it shows
 * each one, presses a button and checks the text, whether it can be cancelled and what the button
 * ran. After each click idle() runs the main looper, since AlertDialog delivers button clicks and
 * dismissal through a handler.
 */
package com.ixtatix.ui.dialogs

import android.content.DialogInterface
import android.widget.TextView
import app.hearing.ui.R
import com.ixtatix.ui.hostActivity
import com.ixtatix.ui.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogFactoryTest {

  @Test
  fun buildersAndPresetsRunTheirActions() {
    val activity = hostActivity()
    val clicks = mutableListOf<Int>()
    // Both listeners record the which value, so the list shows which button ran and how often.
    val dialog = DialogFactory.showDialogWithTitleAndButtons(
      activity, "Title", "Message", "Yes", { _, which -> clicks += which }, "No", { _, which -> clicks += which },
      cancelable = true
    )
    dialog.show()
    assertEquals("Title", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    assertEquals("Message", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    assertTrue(shadowOf(dialog).isCancelable)
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    idle()
    assertEquals(listOf(DialogInterface.BUTTON_NEGATIVE), clicks)

    var actions = 0
    val noConnection = DialogFactory.createNoConnectionDialog(activity) { actions++ }
    noConnection.show()
    assertEquals(
      activity.getString(R.string.consent_action_error_nointernet_title),
      noConnection.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    )
    // The no-connection dialog cannot be cancelled, so its positive button is the way out; it runs
    // the action and closes the dialog.
    assertFalse(shadowOf(noConnection).isCancelable)
    noConnection.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    assertEquals(1, actions)
    assertFalse(noConnection.isShowing)

    // The server error preset takes no action; its positive button only closes it.
    val serverError = DialogFactory.createServerSideErrorDialog(activity)
    serverError.show()
    assertEquals(
      activity.getString(R.string.consent_action_error_serviceunavailable_message),
      serverError.findViewById<TextView>(android.R.id.message)!!.text.toString()
    )
    serverError.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    assertFalse(serverError.isShowing)
  }
}
