/*
 * Seek bar drawn and driven vertically. onMeasure makes the view a square of its own height, and
 * onDraw turns the canvas a quarter turn so the horizontal track stands upright. onTouchEvent
 * never calls the superclass handler; it maps the touch height to progress itself. During a drag
 * it shows the pressed thumb and pressed track state and reports each changed value to
 * progressListener with a false flag. On release it restores the normal thumb, clears the state,
 * snaps to a multiple of ten and reports again with a true flag.
 */
package com.ixtatix.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.ui.common.Styleable;
import app.ui.common.widget.ProgressDefaults;
import app.ui.common.widget.progress.Progress;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Last value sent as an in-progress update. Each drag value is compared with it so that
     * repeats are not reported; final reports leave it unchanged.
     */
    public Progress lastProgress = ProgressDefaults.INITIAL;
    /**
     * Receives the progress and whether the gesture has finished; when null, nothing is reported.
     */
    public Function2<? super Progress, ? super Boolean, Unit> progressListener;
    /**
     * Shown at rest and restored on release. It is set only from attributes, and if it is absent,
     * ACTION_UP throws UninitializedPropertyAccessException.
     */
    public Drawable normalThumb;
    /**
     * Shown while the bar is touched. It is set only from attributes, and if it is absent,
     * ACTION_DOWN and ACTION_MOVE throw UninitializedPropertyAccessException.
     */
    public Drawable pressedThumb;
    /**
     * When false, onTouchEvent ignores every touch, while setCurrentProgress still changes the
     * value from code.
     */
    public boolean thumbEnabled = true;

    public VerticalSeekBar(Context context) {
        this(context, null, 0, 6, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // default-arguments constructor: bit 2 of the mask drops the attribute set, bit 4 the style
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * isPressed reads the progress drawable's state, so this sets the state only once per gesture
     * instead of on every move. The new state array holds only state_pressed and replaces any
     * earlier states.
     */
    public final void applyPressedState() {
        if (!isPressed()) {
            Drawable progressDrawable = getProgressDrawable();
            Intrinsics.checkExpressionValueIsNotNull(progressDrawable, "progressDrawable");
            progressDrawable.setState(new int[]{android.R.attr.state_pressed});
        }
    }

    public final void notifyProgressChanged(Progress progress, boolean completely) {
        // Final reports always go out, even when the value is unchanged, and they do not touch
        // lastProgress.
        if (completely) {
            Intrinsics.checkParameterIsNotNull(new StringBuilder("notifyAboutProgressChanged/ complete ").append(progress.describe()).toString(), "message");
            Function2<? super Progress, ? super Boolean, Unit> listener = this.progressListener;
            if (listener != null) {
                listener.invoke(progress, Boolean.valueOf(completely));
            }
        } else if (!Intrinsics.areEqual(this.lastProgress, progress)) {
            Intrinsics.checkParameterIsNotNull(new StringBuilder("notifyAboutProgressChanged/ incomplete ").append(progress.describe()).toString(), "message");
            Function2<? super Progress, ? super Boolean, Unit> listener = this.progressListener;
            if (listener != null) {
                listener.invoke(progress, Boolean.valueOf(completely));
            }
            this.lastProgress = progress;
        }
    }

    /**
     * Wraps the raw progress in a new Progress on each call.
     */
    public final Progress getCurrentProgress() {
        return new Progress(getProgress());
    }

    public final Function2<Progress, Boolean, Unit> getOnProgressChanged() {
        return (Function2<Progress, Boolean, Unit>) this.progressListener;
    }

    @Override
    public boolean isPressed() {
        Drawable progressDrawable = getProgressDrawable();
        Intrinsics.checkExpressionValueIsNotNull(progressDrawable, "progressDrawable");
        int[] state = progressDrawable.getState();
        Intrinsics.checkExpressionValueIsNotNull(state, "progressDrawable.state");
        // pressed when the progress drawable carries the pressed state
        int index = -1;
        for (int i = 0; i < state.length; i++) {
            if (android.R.attr.state_pressed == state[i]) {
                index = i;
                break;
            }
        }
        // After ACTION_UP sets state_empty on the drawable, this reports false again.
        return index >= 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // draw the horizontal seek bar turned upright
        float pivot = getHeight() / 2.0f;
        // The view is square (see onMeasure), so a -90 degree turn about its centre maps the
        // square onto itself. It moves the start of the track from the left edge to the bottom,
        // putting 0 at the bottom and max at the top.
        canvas.rotate(-90.0f, pivot, pivot);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is forced to equal the height so the rotated drawing fits; the width measured by
        // super is discarded.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar or thumb takes no touch.
        boolean handled = isEnabled() && this.thumbEnabled;
        if (!handled) {
            return false;
        }
        // A null event leaves action null, so no branch runs and true is returned.
        Integer action = event != null ? Integer.valueOf(event.getAction()) : null;
        // On down only the thumb and state change, not the progress. The parent is asked not to
        // intercept, so a scrolling container does not take over the vertical drag.
        if (action != null && action.intValue() == MotionEvent.ACTION_DOWN) {
            Drawable drawable = this.pressedThumb;
            if (drawable != null) {
                setThumb(drawable);
                applyPressedState();
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pressedThumb");
                throw null;
            }
        } else if (action != null && action.intValue() == MotionEvent.ACTION_MOVE) {
            float y = event.getY();
            Drawable thumb = getThumb();
            Drawable pressedDrawable = this.pressedThumb;
            if (pressedDrawable != null) {
                if (!Intrinsics.areEqual(thumb, pressedDrawable)) {
                    Drawable newThumb = this.pressedThumb;
                    if (newThumb != null) {
                        setThumb(newThumb);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pressedThumb");
                        throw null;
                    }
                }
                applyPressedState();
                // Progress grows upward. With max 100 and height 200, y 50 gives 100 - 25 = 75, y
                // 0 gives 100 and y 200 gives 0. The result is truncated to int, and positions
                // outside the view give values that ProgressBar.setProgress clamps to 0..max.
                setProgress((int) (getMax() - ((getMax() * y) / getHeight())));
                notifyProgressChanged(new Progress(getProgress()), false);
                // Re-runs the seek bar's size-based placement of track and thumb at the current
                // size, so the thumb follows the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pressedThumb");
                throw null;
            }
        } else if (action != null && action.intValue() == MotionEvent.ACTION_UP) {
            Drawable normalDrawable = this.normalThumb;
            if (normalDrawable != null) {
                setThumb(normalDrawable);
                Drawable progressDrawable = getProgressDrawable();
                Intrinsics.checkExpressionValueIsNotNull(progressDrawable, "progressDrawable");
                progressDrawable.setState(new int[]{android.R.attr.state_empty});
                // Lets the parent intercept touches again now that the drag is over.
                getParent().requestDisallowInterceptTouchEvent(false);
                // snap to the nearest multiple of ten
                setProgress(Math.round(new Progress(getProgress()).value / 10.0f) * 10);
                notifyProgressChanged(new Progress(getProgress()), true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("normalThumb");
                throw null;
            }
        }
        return handled;
    }

    public final void setCurrentProgress(Progress progress) {
        Intrinsics.checkParameterIsNotNull(progress, "value");
        setProgress(progress.value);
    }

    public final void setMaxProgress(Progress progress) {
        Intrinsics.checkParameterIsNotNull(progress, "maxProgress");
        setMax(progress.value);
    }

    public final void setOnProgressChanged(Function2<? super Progress, ? super Boolean, Unit> listener) {
        this.progressListener = listener;
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        super.setProgressDrawable(drawable);
        // Recomputes the placement of track and thumb for the current size after the drawable is
        // replaced.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public final void setThumbEnabled(boolean thumbEnabled) {
        this.thumbEnabled = thumbEnabled;
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleable.VerticalSeekBar);
        Drawable drawable = styledAttributes.getDrawable(Styleable.VerticalSeekBar_normalThumb);
        if (drawable != null) {
            // The normal thumb becomes the visible thumb at once, while pressedThumb below is only
            // stored until a touch begins.
            this.normalThumb = drawable;
            Drawable thumbDrawable = this.normalThumb;
            if (thumbDrawable != null) {
                setThumb(thumbDrawable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("normalThumb");
                throw null;
            }
        }
        Drawable pressedDrawable = styledAttributes.getDrawable(Styleable.VerticalSeekBar_pressedThumb);
        if (pressedDrawable != null) {
            this.pressedThumb = pressedDrawable;
        }
        styledAttributes.recycle();
    }
}
