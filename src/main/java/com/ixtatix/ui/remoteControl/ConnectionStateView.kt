/*
 * Shows a horizontal, centred pair of hearing-aid images whose ClipDrawables reveal connection
 * progress for each side. It uses the same lazy child lookup, SymmetricAnimationHelper and
 * pair-mode margins as the label and indicator views. Unlike the label view, setProgress here
 * starts no animation, so callers call animateSide separately.
 */
package com.ixtatix.ui.remoteControl

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.hearing.ui.R
import app.hearing.ui.animation.SymmetricAnimationHelper
import app.support.util.AppUtils
import com.ixtatix.domain.Side

class ConnectionStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leftProgressHearingAidView by lazy { findViewById<ImageView>(R.id.leftProgressHearingAidView) }
    private val rightProgressHearingAidView by lazy { findViewById<ImageView>(R.id.rightProgressHearingAidView) }

    private val symmetricAnimationHelper by lazy {
        SymmetricAnimationHelper(leftProgressHearingAidView, rightProgressHearingAidView)
    }

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        AppUtils.inflateLayout(this, R.layout.hearingaid_connection_state_layout)
    }

    fun animateSide(animate: Boolean, side: Side) = symmetricAnimationHelper.animateSide(animate, side)

    /**
     * ClipDrawable levels run from 0 to 10000, so a 0–100 percentage is multiplied by 100. For
     * example, progress 37 gives level 3700, which shows 37% of the image. A null drawable is
     * skipped by ?., but a drawable that is not a ClipDrawable makes the cast throw. Any side for
     * which isLeft() is false updates the right image.
     */
    fun setProgress(progress: Int, side: Side) {
        if (side.isLeft()) {
            (leftProgressHearingAidView.drawable as ClipDrawable?)?.level = 100 * progress
        } else {
            (rightProgressHearingAidView.drawable as ClipDrawable?)?.level = 100 * progress
        }
    }

    /**
     * Mirrors the margin arguments between the two images, the same way as the sibling views.
     */
    fun setMarginsForPairMode(margin: Int) {
        AppUtils.setMargins(leftProgressHearingAidView, 0, 0, margin, 0)
        AppUtils.setMargins(rightProgressHearingAidView, margin, 0, 0, 0)
    }
}
