/*
 * Maps a Throwable to one of the view's two error popups: NetworkError.NoNetworkError shows the
 * no-internet popup, and any other error shows the generic one.
 */
package com.ixtatix.remotecontrol.presentation.settings.about

import app.core.remotecontrol.presentation.settings.about.AboutAppPresenter
import com.ixtatix.common.utility.NetworkError

class PrivacyPolicyErrorHandler(private val presenter: AboutAppPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error is NetworkError.NoNetworkError) {
            presenter.view.showNoInternetError()
        } else {
            presenter.view.showGenericError()
        }
    }
}
