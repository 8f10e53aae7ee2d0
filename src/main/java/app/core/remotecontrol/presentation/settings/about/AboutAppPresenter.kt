package app.core.remotecontrol.presentation.settings.about

import android.os.Handler
import android.os.Looper
import app.dashboard.capability.RemoteControlCapabilityRepository
import com.google.gson.stream.MalformedJsonException
import com.ixtatix.common.utility.NetworkError
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.EOFException
import java.io.IOException
import network.model.NetworkChangeModel

/** The About screen's logic: the privacy-policy link goes through a network check and a fetch. */
class AboutAppPresenter(
  val view: AboutAppView,
  val router: AboutAppRouter,
  val networkChangeModel: NetworkChangeModel,
  private val remoteControlCapabilityRepository: RemoteControlCapabilityRepository
) {

  private val disposables = CompositeDisposable()

  /** The running privacy-policy request. */
  var disposable: Disposable? = null

  /** Results are handed to the view on the main thread. */
  val mainThread: Scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

  fun addDisposable(disposable: Disposable) {
    disposables.add(disposable)
  }

  /**
   * Each subscription asks the remote-control capability anew. A call that cannot reach the
   * service fails with NoNetworkError; an error answer or unreadable data fails as it is.
   */
  fun privacyPolicyUrl(): Single<String> =
    remoteControlCapabilityRepository.fetchRemoteControlSettings().map { it.privacyPolicyUrl }
      .onErrorResumeNext { error: Throwable ->
        val unreachable = error is IOException && error !is MalformedJsonException && error !is EOFException
        Single.error(if (unreachable) NetworkError.NoNetworkError() else error)
      }
}
