/*
 * Builds AlertDialogs from plain strings. Four builder methods combine an optional title, a
 * message and one or two buttons. Two preset methods load no-connection and server-error texts
 * from string resources and pass them to the titled single-button builder. Every method only
 * creates the dialog and returns it unshown, so the caller must call show(). Button lambdas of
 * type LocalDialogListener are wrapped in DialogClickListener before they reach the builder.
 */
package com.ixtatix.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.hearing.ui.R
import app.hearing.ui.dialog.DialogClickListener

/**
 * Has the same parameters as DialogInterface.OnClickListener.onClick, so callers can pass a Kotlin
 * lambda that receives the dialog and the clicked button's id.
 */
typealias LocalDialogListener = (dialog: DialogInterface, whichButton: Int) -> Unit

object DialogFactory {

    /**
     * A null listener reaches the builder as null, so that button just closes the dialog.
     * cancelable defaults to false, so back presses and outside touches do not dismiss it.
     */
    fun showDialogWithButtons(
        context: Context,
        message: String,
        positiveButtonMessage: String,
        positiveClickListener: LocalDialogListener? = null,
        negativeButtonMessage: String,
        negativeClickListener: LocalDialogListener? = null,
        cancelable: Boolean = false
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder
            .setMessage(message)
            .setPositiveButton(positiveButtonMessage,
                positiveClickListener?.let { DialogClickListener(it) })
            .setNegativeButton(negativeButtonMessage,
                negativeClickListener?.let {
                    // negativeClickListener is non-null inside let, so this wraps the same value
                    // as it would.
                    DialogClickListener(negativeClickListener)
                })
            .setCancelable(cancelable)

        return dialogBuilder.create()
    }

    /**
     * Works like showDialogWithButtons, with a title set above the message.
     */
    fun showDialogWithTitleAndButtons(
        context: Context,
        title: String,
        message: String,
        positiveButtonMessage: String,
        positiveClickListener: LocalDialogListener? = null,
        negativeButtonMessage: String,
        negativeClickListener: LocalDialogListener? = null,
        cancelable: Boolean = false
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonMessage,
                positiveClickListener?.let { DialogClickListener(it) })
            .setNegativeButton(negativeButtonMessage,
                negativeClickListener?.let { DialogClickListener(it) })
            .setCancelable(cancelable)

        return dialogBuilder.create()
    }


    /**
     * Both preset dialogs below use this single-button variant. With no negative button and
     * cancelable false by default, the positive button is the only way to close the dialog.
     */
    fun showDialogWithTitleAndPositiveButton(
        context: Context,
        title: String,
        message: String,
        positiveButtonMessage: String,
        positiveClickListener: LocalDialogListener? = null,
        cancelable: Boolean = false
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonMessage,
                positiveClickListener?.let { DialogClickListener(it) })
            .setCancelable(cancelable)

        return dialogBuilder.create()
    }

    /**
     * Works like showDialogWithTitleAndPositiveButton, but setTitle is never called, so no title
     * is set.
     */
    fun showDialogWithPositiveButton(
        context: Context,
        message: String,
        positiveButtonMessage: String,
        positiveClickListener: LocalDialogListener? = null,
        cancelable: Boolean = false
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder
            .setMessage(message)
            .setPositiveButton(positiveButtonMessage,
                positiveClickListener?.let { DialogClickListener(it) })
            .setCancelable(cancelable)

        return dialogBuilder.create()
    }

    fun createNoConnectionDialog(
        context: Context,
        action: () -> Unit = {}
    ): AlertDialog {
        val title = context.getString(R.string.consent_action_error_nointernet_title)
        val message = context.getString(R.string.consent_action_error_nointernet_message)
        val okay = context.getString(R.string.text_okay)
        // The caller's action runs first, then the dialog is dismissed explicitly. With the
        // default empty action, the button only closes the dialog.
        val listener: LocalDialogListener = { dialog, _ ->
            action()
            dialog.dismiss()
        }
        // cancelable is passed as false, so closing through the button always runs action.
        return showDialogWithTitleAndPositiveButton(
            context,
            title,
            message,
            okay,
            listener,
            false
        )


    }

    fun createServerSideErrorDialog(
        context: Context,
        action: () -> Unit = {}
    ): AlertDialog {
        val title = context.getString(R.string.consent_action_error_serviceunavailable_title)
        val message = context.getString(R.string.consent_action_error_serviceunavailable_message)
        val okay = context.getString(R.string.text_okay)
        // Uses the same listener shape as the no-connection dialog; only the title and message
        // resources differ.
        val listener: LocalDialogListener = { dialog, _ ->
            action()
            dialog.dismiss()
        }

        return showDialogWithTitleAndPositiveButton(
            context,
            title,
            message,
            okay,
            listener,
            false
        )
    }


}
