package com.ixtatix.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.philips.hearlink.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An AppCompat activity in the app's theme, as the caller of the UI components under test. */
fun hostActivity(): AppCompatActivity {
  val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
  controller.get().setTheme(R.style.AppTheme)
  return controller.setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
