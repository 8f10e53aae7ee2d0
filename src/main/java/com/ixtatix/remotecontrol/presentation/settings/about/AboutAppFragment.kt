package com.ixtatix.remotecontrol.presentation.settings.about

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.core.config.RemoteControlBuildConfig
import app.core.fragment.BaseFragment
import app.core.loading.LoadingView
import app.core.logging.events.ScreenViewEvent
import app.core.logging.tracking.ScreenTracker
import app.core.remotecontrol.presentation.settings.about.AboutAppConfiguration
import app.core.remotecontrol.presentation.settings.about.AboutAppFragmentDirections
import app.core.remotecontrol.presentation.settings.about.AboutAppPresenter
import app.core.remotecontrol.presentation.settings.about.AboutAppView
import app.core.remotecontrol.presentation.settings.about.ErrorConsumer
import app.core.remotecontrol.presentation.settings.about.LogoLayoutListener
import app.core.remotecontrol.presentation.settings.about.NetworkChangeConsumer
import app.core.ui.dialogs.DialogManager
import com.philips.hearlink.R
import com.philips.hearlink.RemoteControlApplication
import com.ixtatix.logging.events.ScreenIdentifier
import com.ixtatix.logging.logger.wrapper.DataLoggingLoggerWrapper
import com.ixtatix.remotecontrol.presentation.htmlViewer.HtmlViewerArguments
import com.ixtatix.ui.components.loader.FullScreenLoaderDialogFragment
import com.ixtatix.ui.components.navigationBar.PrimaryNavigationBar
import com.ixtatix.ui.dialogs.DialogFactory

class AboutAppFragment : BaseFragment(), AboutAppView, LoadingView {

    override val layoutId = R.layout.fragment_about_app

    /**
     * Must be assigned before a link is clicked or a popup is confirmed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: AboutAppPresenter

    /**
     * Read in onViewCreated for the CE mark, so it must be set before the view is created.
     */
    lateinit var remoteControlBuildConfig: RemoteControlBuildConfig

    /**
     * Read in onViewCreated to find the logo and version name views, so it must be set before
     * then.
     */
    lateinit var aboutAppConfiguration: AboutAppConfiguration

    /**
     * Used by showPopUp and dismissDialog, so it must be set before any error callback arrives.
     */
    lateinit var dialogManager: DialogManager

    @SuppressLint("SetTextI18n")
    override fun onViewCreated() {
        val activity = requireActivity()
        val screen = ScreenIdentifier.ABOUT_APP
        // The event carries the tracker's previous screen, so it is logged before the tracker is
        // overwritten below.
        DataLoggingLoggerWrapper.get().logEvent(
            activity,
            ScreenViewEvent(screen, ScreenTracker.previousScreen)
        )
        // Updating the tracker afterwards lets the next logged screen report this one as its
        // predecessor.
        ScreenTracker.previousScreen = screen

        val container = requireView()

        container.findViewById<Button>(R.id.termsConditionPrivacyLink).apply {
            // Action 0 selects the network-state branch in ClickListener.onClick; the codes passed
            // here must match its when branches.
            setOnClickListener(ClickListener(0, this@AboutAppFragment))
        }
        container.findViewById<Button>(R.id.openSourceSoftwareLink).setOnClickListener(
            ClickListener(
                1,
                this@AboutAppFragment
            )
        )

        container.findViewById<PrimaryNavigationBar>(R.id.navigationBar)
            .setup {
                backNavigation(this@AboutAppFragment)
                setTitle(getString(R.string.settings_label_aboutthisapp))
            }

        container.findViewById<TextView>(R.id.versionName).apply {
            text =
                "${getString(R.string.app_name)} ${RemoteControlApplication.VERSION}"
        }
        container.findViewById<TextView>(R.id.copyrights).apply {
            text =
                "${getString(R.string.copyrights)} 2019 ${getString(R.string.app_owner)}"
        }
        container.findViewById<TextView>(R.id.versionCodeContent).apply {
            text = RemoteControlApplication.VERSION
        }
        container.findViewById<TextView>(R.id.buildNumberContent).apply {
            text = 10087.toString()
        }
        container.findViewById<TextView>(R.id.appGtinContent).apply {
            text = getString(R.string.about_app_gtin_format_text, "05714464012077")
        }
        container.findViewById<TextView>(R.id.manufacturerYear).apply {
            text = "2021"
        }

        container.findViewById<TextView>(R.id.appNameHeader).apply {
            text = "${getString(R.string.settings_aboutapp_name)}:"
        }
        container.findViewById<TextView>(R.id.versionCodeHeader).apply {
            text = "${getString(R.string.settings_aboutapp_version)}:"
        }
        container.findViewById<TextView>(R.id.buildNumberHeader).apply {
            text = "${getString(R.string.settings_aboutapp_build)}:"
        }
        container.findViewById<TextView>(R.id.headquarterHeader).apply {
            text = "${getString(R.string.settings_aboutapp_headquarters)}:"
        }
        container.findViewById<TextView>(R.id.appGtinHeader).apply {
            text = "${getString(R.string.about_app_gtin_header)}:"
        }
        val configuration = aboutAppConfiguration
        val logo = configuration.fragment.activity?.findViewById<View>(R.id.appLogo)
        if (logo != null) {
            // The listener runs on global layout passes, once the logo has been measured and
            // placed.
            logo.viewTreeObserver.addOnGlobalLayoutListener(LogoLayoutListener(logo, configuration, logo))
        }
        // Looked up through the configuration's fragment's activity, not this fragment's view; a
        // missing activity or view skips the bolding.
        val versionNameView = configuration.fragment.activity?.findViewById<TextView>(R.id.versionName)
        if (versionNameView != null) {
            // Bold the "Hear" part of the version name when it is not at the start
            val builder = SpannableStringBuilder(versionNameView.text)
            // indexOf returns -1 when the word is absent and 0 when the text starts with it, and
            // neither case is bolded; for "My Hear 2.0" the index is 3 and the span covers 3 to 7.
            if (builder.indexOf("Hear") > 0) {
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    builder.indexOf("Hear"),
                    builder.indexOf("Hear") + 4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Assigned even when no span was added, which leaves the plain text unchanged.
            versionNameView.text = builder
        }
        container.findViewById<ImageView>(R.id.manufacturerCE).apply {
            // INVISIBLE hides the mark but keeps its space in the layout.
            visibility =
                if (remoteControlBuildConfig.isCeMarkEnabled()) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Shared by both link buttons; the integer action chooses the branch, and the fragment
     * reference gives access to its presenter.
     */
    class ClickListener(private val action: Int, private val fragment: AboutAppFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    val presenter = fragment.presenter
                    // Added to the presenter's disposables so that it can be cleared with them;
                    // the network state goes to NetworkChangeConsumer and errors go to
                    // ErrorConsumer.
                    presenter.addDisposable(
                        presenter.networkChangeModel.currentNetworkState()
                            .subscribe(NetworkChangeConsumer(presenter), ErrorConsumer)
                    )
                }
                1 -> {
                    val openSourceSoftwareArgs = HtmlViewerArguments(
                        "file:///android_asset/licenses.html",
                        HtmlViewerArguments.ViewType.SOUP_LIST
                    )
                    fragment.presenter.router.view.navController.navigate(
                        AboutAppFragmentDirections.actionOpenSourceSoftwareClicked(
                            openSourceSoftwareArgs
                        )
                    )
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Both error callbacks route through here with their title and message resources; the button
     * label is always the okay text.
     */
    fun showPopUp(titleResId: Int, messageResId: Int) {
        val alertDialog = DialogFactory.showDialogWithTitleAndPositiveButton(
            requireContext(),
            getString(titleResId),
            getString(messageResId),
            getString(R.string.text_okay),
            { dialogInterface, _ ->
                presenter.disposable?.dispose()
                // The presenter's current subscription is disposed before the dialog closes, and
                // the safe call skips this step when no disposable is set.
                dialogInterface.dismiss()
            }
        )
        // Shown through dialogManager, whose currentDialog is the one that dismissDialog closes.
        dialogManager.show(alertDialog)
    }

    override val navController
        get() = this.findNavController()

    override fun showLoading() {
        // Disabling the terms button stops repeat taps while the loader is showing; hideLoading
        // enables it again. requireView throws if the view has been destroyed.
        requireView().findViewById<Button>(R.id.termsConditionPrivacyLink).isEnabled = false
        FullScreenLoaderDialogFragment.showCancellable(requireActivity().supportFragmentManager)
    }

    override fun hideLoading() {
        requireView().findViewById<Button>(R.id.termsConditionPrivacyLink).isEnabled = true
        FullScreenLoaderDialogFragment.dismiss(requireActivity().supportFragmentManager)
    }

    override fun showNoInternetError() {
        showPopUp(
            R.string.consent_action_error_nointernet_title,
            R.string.consent_action_error_nointernet_message
        )
    }

    override fun dismissDialog() {
        dialogManager.currentDialog?.dismiss()
    }

    /**
     * Reuses the no-internet title but pairs it with a generic failure message.
     */
    override fun showGenericError() {
        showPopUp(
            R.string.consent_action_error_nointernet_title,
            R.string.signup_createaccount_somethingwentwrong
        )
    }
}
