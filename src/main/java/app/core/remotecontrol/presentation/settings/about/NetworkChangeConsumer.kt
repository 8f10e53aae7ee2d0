package app.core.remotecontrol.presentation.settings.about

import com.ixtatix.remotecontrol.presentation.settings.about.PrivacyPolicyErrorHandler
import com.ixtatix.remotecontrol.presentation.settings.about.PrivacyPolicyUrlHandler
import io.reactivex.functions.Consumer

/**
 * Online: shows the loader, fetches the privacy-policy URL and opens it (or shows the error);
 * offline: shows the no-internet error.
 */
class NetworkChangeConsumer(private val presenter: AboutAppPresenter) : Consumer<Boolean> {
  override fun accept(online: Boolean) {
    val view = presenter.view
    if (!online) {
      view.showNoInternetError()
      return
    }
    view.showLoading()
    val urlHandler = PrivacyPolicyUrlHandler(presenter)
    val errorHandler = PrivacyPolicyErrorHandler(presenter)
    presenter.disposable = presenter.privacyPolicyUrl()
      .observeOn(presenter.mainThread)
      .doOnEvent { _, _ -> view.hideLoading() }
      .subscribe({ urlHandler(it) }, { errorHandler(it) })
  }
}
