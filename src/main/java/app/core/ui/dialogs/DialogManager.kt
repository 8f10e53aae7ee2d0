package app.core.ui.dialogs

import android.app.Dialog

/** Keeps at most one dialog on screen: showing a new one dismisses the current one. */
class DialogManager {

  var currentDialog: Dialog? = null
    private set

  fun show(dialog: Dialog) {
    currentDialog?.dismiss()
    currentDialog = dialog
    dialog.setOnDismissListener { if (currentDialog === dialog) currentDialog = null }
    dialog.show()
  }
}
