package app.ui.lib

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment shown without a title in the given style. onDialogReset runs each time the
 * dialog goes away, so a subclass can clear its state.
 */
abstract class BaseDialogFragment(@StyleRes private val styleRes: Int) : DialogFragment() {

  abstract fun onDialogReset()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, styleRes)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    onDialogReset()
  }
}
