/*
 * Shows a horizontal, centred row with a left and a right hearing-aid connection icon, both taken
 * from an inflated layout. Callers can switch one or both icons to the connected drawable. They
 * can also start or stop a per-side animation through a SymmetricAnimationHelper that is built
 * lazily around the two icons, and set mirrored margins for pair mode.
 */
package com.ixtatix.ui.remoteControl

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.hearing.ui.R
import app.hearing.ui.animation.SymmetricAnimationHelper
import app.support.util.AppUtils
import com.ixtatix.domain.Side

class ConnectionIndicatorsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily because property initializers run before the init block. The lookup has to
     * wait until AppUtils.inflateLayout has run, so none of these may be read from a property
     * initializer.
     */
    private val leftConnectionImageView by lazy { findViewById<ImageView>(R.id.leftConnectionImageView) }
    private val rightConnectionImageView by lazy { findViewById<ImageView>(R.id.rightConnectionImageView) }

    private val symmetricAnimationHelper by lazy {
        SymmetricAnimationHelper(leftConnectionImageView, rightConnectionImageView)
    }

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        AppUtils.inflateLayout(this, R.layout.hearingaid_connection_indicators_layout)
    }

    fun animateSide(animate: Boolean, side: Side) = symmetricAnimationHelper.animateSide(animate, side)

    /**
     * Only sets the connected drawable; nothing here sets an icon back. LEFT_AND_RIGHT updates
     * both views.
     */
    fun setConnectedState(side: Side) {
        when (side) {
            Side.LEFT -> leftConnectionImageView.setImageResource(R.drawable.ic_hearing_aid_connected_status)
            Side.RIGHT -> rightConnectionImageView.setImageResource(R.drawable.ic_hearing_aid_connected_status)
            Side.LEFT_AND_RIGHT -> {
                leftConnectionImageView.setImageResource(R.drawable.ic_hearing_aid_connected_status)
                rightConnectionImageView.setImageResource(R.drawable.ic_hearing_aid_connected_status)
            }
        }
    }

    /**
     * Both icons get the same margin in mirrored argument positions (third for the left icon,
     * first for the right), so the spacing stays symmetric around the centre.
     */
    fun setMarginsForPairMode(margin: Int) {
        AppUtils.setMargins(leftConnectionImageView, 0, 0, margin, 0)
        AppUtils.setMargins(rightConnectionImageView, margin, 0, 0, 0)
    }
}
