/*
 * Shows a horizontal, centred pair of percentage labels for the left and right sides. The layout
 * is inflated in init and the labels are looked up lazily afterwards. setProgress starts the
 * side's animation through SymmetricAnimationHelper before it writes the text, and
 * setMarginsForPairMode spaces the two labels symmetrically.
 */
package com.ixtatix.ui.remoteControl

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.hearing.ui.R
import app.hearing.ui.animation.SymmetricAnimationHelper
import app.support.util.AppUtils
import com.ixtatix.domain.Side

class ConnectionProgressLabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leftProgressTextView by lazy { findViewById<TextView>(R.id.leftProgressTextView) }
    private val rightProgressTextView by lazy { findViewById<TextView>(R.id.rightProgressTextView) }

    private val symmetricAnimationHelper by lazy {
        SymmetricAnimationHelper(leftProgressTextView, rightProgressTextView)
    }

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        AppUtils.inflateLayout(this, R.layout.hearingaid_progress_labels_layout)
    }

    fun animateSide(animate: Boolean, side: Side) = symmetricAnimationHelper.animateSide(animate, side)

    /**
     * Every call restarts the side's animation first. Any side other than LEFT, including
     * LEFT_AND_RIGHT, writes the right label. Progress 42 becomes "42%" because %% gives a literal
     * percent sign; the value is not clamped.
     */
    fun setProgress(progress: Int, side: Side) {
        animateSide(true, side)
        val textView = if (side == Side.LEFT) leftProgressTextView else rightProgressTextView
        textView.text = "%d%%".format(progress)
    }

    fun setMarginsForPairMode(margin: Int) {
        AppUtils.setMargins(leftProgressTextView, 0, 0, margin, 0)
        AppUtils.setMargins(rightProgressTextView, margin, 0, 0, 0)
    }
}
