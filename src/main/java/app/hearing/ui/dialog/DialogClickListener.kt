package app.hearing.ui.dialog

import android.content.DialogInterface

/** Hands a dialog button click to a Kotlin function. */
class DialogClickListener(private val listener: (DialogInterface, Int) -> Unit) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    listener(dialog, which)
  }
}
