/*
 * A function object that passes each URL string it receives straight to the presenter's router to
 * open.
 */
package com.ixtatix.remotecontrol.presentation.settings.about

import app.core.remotecontrol.presentation.settings.about.AboutAppPresenter

class PrivacyPolicyUrlHandler(private val presenter: AboutAppPresenter) : (String) -> Unit {
    override fun invoke(url: String) {
        presenter.router.open(url)
    }
}
