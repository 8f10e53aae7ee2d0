package app.hearing.ui.animation

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.ixtatix.domain.Side

/**
 * Pulses the left and/or right view of a pair. Both sides share one animation, so two animated
 * sides pulse in step.
 */
class SymmetricAnimationHelper(private val left: View, private val right: View) {

  private val pulse = AlphaAnimation(1f, 0.3f).apply {
    duration = 600
    repeatMode = Animation.REVERSE
    repeatCount = Animation.INFINITE
  }

  /** Starts (true) or stops (false) the pulse on the given side; LEFT_AND_RIGHT means both. */
  fun animateSide(animate: Boolean, side: Side) {
    when (side) {
      Side.LEFT -> animate(left, animate)
      Side.RIGHT -> animate(right, animate)
      Side.LEFT_AND_RIGHT -> {
        animate(left, animate)
        animate(right, animate)
      }
    }
  }

  private fun animate(view: View, animate: Boolean) {
    if (!animate) {
      view.clearAnimation()
    } else if (view.animation !== pulse) {
      view.startAnimation(pulse)
    }
  }
}
