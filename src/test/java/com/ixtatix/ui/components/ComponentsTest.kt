/*
 * Builds three custom widgets from Robolectric attribute sets inside a themed host activity and
 * drives them through direct calls: a circular button through touch, check and measure, an info
 * view through its attributes, and a vertical seek bar through a drag. Each test then reads the
 * widget's own state and child views back.
 */
package com.ixtatix.ui.components

import android.view.MotionEvent
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.common.widget.progress.Progress
import app.ui.lib.R
import com.ixtatix.ui.hostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {

  /**
   * Builds a touch event at x 10 with both times zero, so each test picks only the action and the
   * vertical position.
   */
  private fun touch(action: Int, y: Float) = MotionEvent.obtain(0, 0, action, 10f, y, 0)

  @Test
  fun circularButtonChecksScalesAndEnablesOnTouch() {
    // The button starts checkable, checked and disabled, the state that the touch below has to
    // change.
    val attrs = Robolectric.buildAttributeSet()
      .addAttribute(R.attr.checkable, "true")
      .addAttribute(R.attr.backgroundSize, "48px")
      .addAttribute(android.R.attr.checked, "true")
      .addAttribute(android.R.attr.enabled, "false")
      .build()
    val button = CircularButton(hostActivity(), attrs)
    assertTrue(button.isChecked)
    assertFalse(button.isEnabled)
    assertTrue(android.R.attr.state_checked in button.drawableState)

    // Counting clicks shows that the touch which enables the button also clicks it, once.
    var clicks = 0
    button.setOnClickListener { clicks++ }
    button.enableOnTouch = true
    // the first touch of a disabled button enables it and clicks it, which toggles the check
    assertFalse(button.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1f)))
    assertTrue(button.isEnabled)
    assertFalse(button.isChecked)
    assertEquals(1, clicks)
    assertFalse(android.R.attr.state_checked in button.drawableState)

    // The pressed flag is set directly and the drawable state refreshed by hand, so state_pressed
    // appears without a real press.
    button.pressed = true
    button.refreshDrawableState()
    assertTrue(android.R.attr.state_pressed in button.drawableState)

    val exactly96 = MeasureSpec.makeMeasureSpec(96, MeasureSpec.EXACTLY)
    button.measure(exactly96, exactly96)
    // With the 48 px background size and an exact 96 px measure, the expected scale is 48 / 96 =
    // 0.5.
    assertEquals(0.5f, button.scaleX, 0f)
  }

  @Test
  @Config(qualifiers = "xhdpi")
  fun infoViewTakesItsContentFromAttributes() {
    val attrs = Robolectric.buildAttributeSet()
      .addAttribute(R.attr.title, "Battery")
      .addAttribute(R.attr.subtitle, "Charged")
      .addAttribute(R.attr.image_title_spacing, "8dp")
      .addAttribute(R.attr.image, "@drawable/hearing_aid_shape")
      .build()
    // Title, subtitle, image and spacing all come from the attribute set alone; the spacing ends
    // up as the title's top margin.
    val view = InfoView(hostActivity(), attrs)
    assertEquals("Battery", view.titleView.text.toString())
    assertEquals("Charged", view.subtitleView.text.toString())
    assertNotNull(view.imageView.drawable)
    // 8dp at density 2 is 16 px
    assertEquals(16, (view.titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
  }

  @Test
  fun verticalSeekBarMapsDragsAndSnapsOnRelease() {
    val activity = hostActivity()
    val attrs = Robolectric.buildAttributeSet()
      .addAttribute(android.R.attr.progressDrawable, "@android:drawable/progress_horizontal")
      .addAttribute(R.attr.normalThumb, "@android:drawable/btn_star_big_off")
      .addAttribute(R.attr.pressedThumb, "@android:drawable/btn_star_big_on")
      .build()
    val seekBar = VerticalSeekBar(activity, attrs)
    // The bar gets a parent and is laid out at 400 by 400, which gives the 400 px height the y
    // values below are measured against.
    FrameLayout(activity).addView(seekBar)
    seekBar.layout(0, 0, 400, 400)
    val reported = mutableListOf<Pair<Int, Boolean>>()
    // Each report pairs the progress value with a flag for a finished gesture, so the list records
    // both the drag steps and the release.
    seekBar.setOnProgressChanged { progress, completely -> reported += progress.value to completely }

    // The down press swaps in the pressed thumb; the three events at y 100 add a single 75 to the
    // list.
    seekBar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f))
    assertTrue(seekBar.isPressed)
    assertSame(seekBar.pressedThumb, seekBar.thumb)
    seekBar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f))
    seekBar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f))
    // Measured from the top of 400 px, y 140 gives (400 - 140) / 400 = 65, reported as not final.
    seekBar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 140f))
    seekBar.onTouchEvent(touch(MotionEvent.ACTION_UP, 140f))

    // top is max: y 100 of 400 gives 75; the repeated 75 is dropped; 65 snaps to 70 on release
    assertEquals(listOf(75 to false, 65 to false, 70 to true), reported)
    assertEquals(Progress(70), seekBar.currentProgress)
    // Release clears the pressed state and puts the normal thumb back.
    assertFalse(seekBar.isPressed)
    assertSame(seekBar.normalThumb, seekBar.thumb)
  }
}
