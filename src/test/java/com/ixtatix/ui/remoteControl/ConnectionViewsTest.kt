/*
 * Tests three connection views whose methods take a Side: indicator images, percent labels and
 * clipped state images. Each test finds the left and right children by id and calls the view for
 * one side or both. It then checks that only the named side's image, text, clip level or animation
 * changed.
 */
package com.ixtatix.ui.remoteControl

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.hearing.ui.R
import com.ixtatix.domain.Side
import com.ixtatix.ui.hostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectionViewsTest {

  @Test
  fun indicatorsShowConnectionAndPairMargins() {
    val view = ConnectionIndicatorsView(hostActivity())
    val left = view.findViewById<ImageView>(R.id.leftConnectionImageView)
    val right = view.findViewById<ImageView>(R.id.rightConnectionImageView)

    view.setConnectedState(Side.RIGHT)
    // A connected side shows a bitmap image; the other side shows some other drawable.
    assertFalse(left.drawable is BitmapDrawable)
    assertTrue(right.drawable is BitmapDrawable)
    view.setConnectedState(Side.LEFT_AND_RIGHT)
    assertTrue(left.drawable is BitmapDrawable)

    // In pair mode the margin goes on the inner edges: the left image's right side and the right
    // image's left side.
    view.setMarginsForPairMode(12)
    assertEquals(12, (left.layoutParams as ViewGroup.MarginLayoutParams).rightMargin)
    assertEquals(12, (right.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)

    view.animateSide(true, Side.RIGHT)
    assertNull(left.animation)
    assertNotNull(right.animation)
  }

  @Test
  fun progressLabelsWriteThePercentOfTheirSide() {
    val view = ConnectionProgressLabelsView(hostActivity())
    val left = view.findViewById<TextView>(R.id.leftProgressTextView)
    val right = view.findViewById<TextView>(R.id.rightProgressTextView)

    view.setProgress(42, Side.LEFT)
    view.setProgress(7, Side.RIGHT)
    assertEquals("42%", left.text.toString())
    assertEquals("7%", right.text.toString())
    assertNotNull(left.animation)
    assertNotNull(right.animation)
  }

  @Test
  fun stateImagesClipToTheProgressOfTheirSide() {
    val view = ConnectionStateView(hostActivity())
    val left = view.findViewById<ImageView>(R.id.leftProgressHearingAidView)
    val right = view.findViewById<ImageView>(R.id.rightProgressHearingAidView)

    view.setProgress(42, Side.LEFT)
    // ClipDrawable levels run from 0 to 10000, so 42 percent becomes 42 × 100 = 4200; the
    // untouched right side stays at 0.
    assertEquals(4200, (left.drawable as ClipDrawable).level)
    assertEquals(0, (right.drawable as ClipDrawable).level)

    view.animateSide(true, Side.LEFT_AND_RIGHT)
    // Stopping the left side after starting both leaves only the right image animating.
    view.animateSide(false, Side.LEFT)
    assertNull(left.animation)
    assertNotNull(right.animation)
  }
}
