package com.ixtatix.ui.components.loader

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.ui.lib.BaseDialogFragment
import app.ui.lib.R

/**
 * This is the Full Screen Loader Dialog with a dimming mask
 *
 * This dialog fragment can be dismissed programmatically
 */
class FullScreenLoaderDialogFragment : BaseDialogFragment(R.style.LoaderDialogFragmentStyle) {

  /**
   * Called when the dialog is cancelled.
   */
  var onCancelListener: () -> Unit = {}

  companion object {

    /**
     * Show dialog programmatically; the listener is called when it is cancelled
     */
    fun show(fragmentManager: FragmentManager, onCancelListener: () -> Unit) {
      val fragment = FullScreenLoaderDialogFragment().apply {
        this.onCancelListener = onCancelListener
      }
      // showNow commits synchronously, so a following dismiss can already find the fragment by
      // TAG.
      fragment.showNow(fragmentManager, TAG)
    }

    /**
     * Show cancellable dialog programmatically
     */
    fun showCancellable(fragmentManager: FragmentManager) {
      val fragment = FullScreenLoaderDialogFragment().apply {
        arguments = Bundle().apply {
          putBoolean(IS_CANCELLABLE_KEY, true)
        }
      }
      fragment.showNow(fragmentManager, TAG)
    }

    /**
     * Dismiss dialog programmatically, which had been shown earlier
     */
    fun dismiss(fragmentManager: FragmentManager) {
      (fragmentManager.findFragmentByTag(TAG) as FullScreenLoaderDialogFragment?)?.dismissAllowingStateLoss()
    }

    // Internal Keys

    private const val TAG: String = "Loader"

    private const val IS_CANCELLABLE_KEY = "IS_CANCELLABLE_KEY"
  }

  /**
   * This loader has no state to reset.
   */
  override fun onDialogReset() = Unit

  /**
   * Runs on cancel (back press or outside touch), not on a programmatic dismiss.
   */
  override fun onCancel(dialog: DialogInterface) {
    onCancelListener()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With no arguments, as from show(), the result is also cancellable.
    isCancelable = arguments?.getBoolean(IS_CANCELLABLE_KEY) ?: true
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_dialog_loader, container, false)

    // The system dim is turned off and the colored window background acts as the mask instead.
    dialog?.window?.let { window ->
      window.attributes.dimAmount = 0.0f
      val colorDrawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dimming_mask_color))

      window.setBackgroundDrawable(colorDrawable)
    }

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
