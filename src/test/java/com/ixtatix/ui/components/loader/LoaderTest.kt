/*
 * Tests the full-screen loader dialog fragment, whose show, showCancellable and dismiss calls take
 * a fragment manager and work through the fragment tag "Loader", and the indeterminate progress
 * bar, whose image runs an endless sweep only while the bar is visible. idle() drains the main
 * looper so removals and callbacks posted there have run before the asserts.
 */
package com.ixtatix.ui.components.loader

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.appcompat.widget.AppCompatImageView
import app.ui.lib.R
import com.ixtatix.ui.hostActivity
import com.ixtatix.ui.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoaderTest {

  @Test
  fun fullScreenLoaderShowsCancelsAndDismisses() {
    val activity = hostActivity()
    val fragments = activity.supportFragmentManager
    var cancelled = 0

    // nothing but the loader holds the listener
    FullScreenLoaderDialogFragment.show(fragments) { cancelled++ }
    // A listener held only weakly could be collected here, and the cancel below would then leave
    // the count at 0.
    System.gc()
    val loader = fragments.findFragmentByTag("Loader") as FullScreenLoaderDialogFragment
    val dialog = loader.dialog!!
    assertTrue(dialog.isShowing)
    assertTrue(loader.isCancelable)
    // The window itself dims nothing; the dimming comes from the decor view's background in the
    // mask colour.
    assertEquals(0f, dialog.window!!.attributes.dimAmount, 0f)
    assertEquals(activity.getColor(R.color.dimming_mask_color), (dialog.window!!.decorView.background as ColorDrawable).color)
    dialog.cancel()
    // The cancel callback and the fragment's removal only show up once the main looper has run.
    idle()
    assertEquals(1, cancelled)
    assertNull(fragments.findFragmentByTag("Loader"))

    FullScreenLoaderDialogFragment.showCancellable(fragments)
    assertNotNull(fragments.findFragmentByTag("Loader"))
    FullScreenLoaderDialogFragment.dismiss(fragments)
    idle()
    assertNull(fragments.findFragmentByTag("Loader"))
  }

  @Test
  fun progressBarSweepsItsImageWhileVisible() {
    val activity = hostActivity()
    val bar = IndeterminateProgressBar(activity)
    activity.setContentView(bar)
    val image = bar.findViewById<AppCompatImageView>(R.id.indeterminateProgressBarImage)
    bar.layout(0, 0, 1000, 10)
    val sweep = image.animation
    assertEquals(1500, sweep.duration)
    assertEquals(Animation.INFINITE, sweep.repeatCount)

    // from just off the left edge (the 48 px image) to just off the right one
    val values = FloatArray(9)
    val transformation = Transformation()
    // A 48 by 4 image in a 1000 by 10 parent sets the sizes the translation is computed from.
    sweep.initialize(48, 4, 1000, 10)
    sweep.getTransformation(0, transformation)
    transformation.matrix.getValues(values)
    // values[2] is the matrix's x translation; halfway through the 1500 ms sweep the image sits at
    // 500.
    assertEquals(-48f, values[2], 0.01f)
    sweep.getTransformation(750, transformation)
    transformation.matrix.getValues(values)
    assertEquals(500f, values[2], 0.01f)

    bar.visibility = View.GONE
    // Hiding the bar removes the animation, and showing it again restores the same instance.
    assertNull(image.animation)
    bar.visibility = View.VISIBLE
    assertSame(sweep, image.animation)
  }
}
