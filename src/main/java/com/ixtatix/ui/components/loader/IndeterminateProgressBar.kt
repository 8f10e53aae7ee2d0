package com.ixtatix.ui.components.loader

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.support.util.AppUtils
import app.ui.lib.R

/**
 * This is the wrapper class around the indeterminate progress bar
 * to showcase as a loader image animating in the forward direction
 */
class IndeterminateProgressBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val indeterminateProgressBarImage: AppCompatImageView by lazy {
    findViewById<AppCompatImageView>(R.id.indeterminateProgressBarImage)
  }

  private var progressAnimation: TranslateAnimation? = null

  init {
    AppUtils.inflateLayout(this, R.layout.component_indeterminate_progress_bar_layout)
  }

  /**
   * Rebuilt on every size change because the travel range depends on the new width.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Runs from fully off the left edge to fully off the right; an image 100 px wide in a 1000 px
    // view moves from -100 to 1100.
    indeterminateProgressBarImage.let {
      // Lets check the progress bar length
      val indeterminateProgressBarLength = it.drawable.intrinsicWidth
      // Reset it start / end position before we re-setup the progress bar
      val progressAnimation = TranslateAnimation(
        // From X
        -indeterminateProgressBarLength.toFloat(),
        // To X
        (w + indeterminateProgressBarLength).toFloat(),
        // From Y
        0f,
        // To Y
        0f
      )

      // One sweep takes 1500 ms and restarts from the left edge without end.
      progressAnimation.duration = 1500
      progressAnimation.repeatMode = Animation.RESTART
      progressAnimation.repeatCount = Animation.INFINITE
      if (!progressAnimation.hasStarted()) {
        it.startAnimation(progressAnimation)
      }
      // Kept so visibility changes can restart or stop the same sweep.
      this.progressAnimation = progressAnimation
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    // Before the first size change there is no animation, so visibility changes are ignored.
    progressAnimation?.let { animation ->
      if (visibility == View.VISIBLE) {
        indeterminateProgressBarImage.startAnimation(animation)
      } else {
        indeterminateProgressBarImage.clearAnimation()
      }
    }
  }
}
