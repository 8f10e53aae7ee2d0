/*
 * Starts the app and wires up the About screen. A fragment lifecycle callback on the activity's
 * fragment manager fills that screen's presenter, build config, configuration and dialog manager
 * from the application object as soon as the fragment attaches.
 */
package com.philips.hearlink

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.remotecontrol.presentation.settings.about.AboutAppConfiguration
import app.core.remotecontrol.presentation.settings.about.AboutAppPresenter
import app.core.remotecontrol.presentation.settings.about.AboutAppRouter
import app.core.ui.dialogs.DialogManager
import com.ixtatix.remotecontrol.presentation.settings.about.AboutAppFragment

/** The launcher: hosts the navigation graph, which starts at the About screen. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Screens are children of the NavHostFragment, hence recursive.
        supportFragmentManager.registerFragmentLifecycleCallbacks(ScreenInjector(application as RemoteControlApplication), true)
        // The callback is registered before super.onCreate, so fragments restored from saved state
        // during that call are already injected when they attach.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /** Hands each screen its dependencies before its view is created. */
    class ScreenInjector(private val application: RemoteControlApplication) : FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * Runs on every attach, so a recreated About screen gets a new presenter and dialog
         * manager; all other fragments are left untouched.
         */
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            if (f is AboutAppFragment) {
                // The presenter gets the fragment as its view and also, together with the attach
                // context, through its router.
                f.presenter = AboutAppPresenter(
                    f,
                    AboutAppRouter(f, context),
                    application.networkChangeModel,
                    application.remoteControlCapabilityRepository
                )
                // Values from the application are its lazy singletons, so every About screen
                // shares the same instances.
                f.remoteControlBuildConfig = application.remoteControlBuildConfig
                f.aboutAppConfiguration = AboutAppConfiguration(f)
                f.dialogManager = DialogManager()
            }
        }
    }
}
