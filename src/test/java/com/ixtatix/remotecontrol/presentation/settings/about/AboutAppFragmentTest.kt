package com.ixtatix.remotecontrol.presentation.settings.about

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.capability.metadata.CapabilityRequestMetadataProvider
import app.consent.di.ConsentModule
import app.core.config.ConstantsConfigurationProvider
import app.core.config.RemoteControlBuildConfig
import app.core.environment.BackendEnvironment
import app.core.network.interceptor.DebugInterceptors
import app.core.remotecontrol.presentation.settings.about.AboutAppConfiguration
import app.core.remotecontrol.presentation.settings.about.AboutAppPresenter
import app.core.remotecontrol.presentation.settings.about.AboutAppRouter
import app.core.ui.dialogs.DialogManager
import com.ixtatix.common.utility.NetworkError
import com.ixtatix.ui.hostActivity
import com.ixtatix.ui.idle
import com.philips.hearlink.R
import io.reactivex.schedulers.Schedulers
import network.model.NetworkChangeModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class AboutAppFragmentTest {
  private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

  @After
  fun tearDown() = server.shutdown()

  @Test
  fun privacyPolicyLinkOpensTheFetchedUrlOrShowsTheError() {
    val activity = hostActivity()
    val environment = BackendEnvironment.StaticBackendEnvironment(server.url("/").toString(), "key", "client")
    val cssApi = ConsentModule.CssApiProvider.createCssApi(
      environment, ConsentModule.provideHeaderInterceptor(environment), DebugInterceptors(emptyList())
    )
    val repository = ConsentModule.provideCapabilityDataUseCase(
      CapabilityRequestMetadataProvider(ConstantsConfigurationProvider("app.id", "1.0", "client", "1.0")),
      cssApi,
      ConsentModule.provideConsentPreferences(ConsentModule.provideSharedPreferences(activity)),
      ConsentModule.provideGson(),
      { Schedulers.trampoline() }
    )
    val fragment = AboutAppFragment()
    fragment.presenter =
      AboutAppPresenter(fragment, AboutAppRouter(fragment, activity), NetworkChangeModel(activity), repository)
    fragment.remoteControlBuildConfig = RemoteControlBuildConfig("app.id", true)
    fragment.aboutAppConfiguration = AboutAppConfiguration(fragment)
    fragment.dialogManager = DialogManager()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    val link = activity.findViewById<Button>(R.id.termsConditionPrivacyLink)
    fun popUpMessage() = (fragment.dialogManager.currentDialog as AlertDialog)
      .findViewById<TextView>(android.R.id.message)!!.text.toString()

    // online: the loader shows until the URL arrives, then the browser opens it
    server.enqueue(MockResponse().setBody("""{"data":{"privacyPolicyUrl":"https://privacy.example/policy"}}"""))
    link.performClick()
    assertFalse(link.isEnabled)
    assertNotNull(activity.supportFragmentManager.findFragmentByTag("Loader"))
    idle()
    assertTrue(link.isEnabled)
    assertNull(activity.supportFragmentManager.findFragmentByTag("Loader"))
    val browser = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, browser.action)
    assertEquals("https://privacy.example/policy", browser.dataString)
    assertEquals("/remotecontrol/1.0", server.takeRequest().path)

    // a failed fetch shows the generic error; its OK closes it
    server.enqueue(MockResponse().setResponseCode(500))
    link.performClick()
    idle()
    assertEquals(activity.getString(R.string.signup_createaccount_somethingwentwrong), popUpMessage())
    fragment.dialogManager.currentDialog!!.findViewById<Button>(android.R.id.button1).performClick()
    idle()
    assertNull(fragment.dialogManager.currentDialog)

    val noInternet = activity.getString(R.string.consent_action_error_nointernet_message)
    PrivacyPolicyErrorHandler(fragment.presenter)(NetworkError.NoNetworkError())
    assertEquals(noInternet, popUpMessage())
    fragment.dismissDialog()
    idle()
    assertNull(fragment.dialogManager.currentDialog)

    // offline: no request, the no-internet error
    shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    link.performClick()
    idle()
    assertEquals(noInternet, popUpMessage())
    assertEquals(2, server.requestCount)
  }
}
