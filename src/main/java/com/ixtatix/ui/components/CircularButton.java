/*
 * Image button that can act as a checkbox. When it is checkable, a click toggles a checked flag,
 * and that flag is added to the drawable state so selectors can react to it. An optional target
 * size rescales the drawing through view scale. Attributes read at construction set the size,
 * checkability, initial checked state and enabled state. With enableOnTouch set, touching a
 * disabled button enables it and clicks it at once.
 */
package com.ixtatix.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

import app.ui.common.Styleable;
import app.ui.common.widget.DrawableStates;

import kotlin.jvm.internal.Intrinsics;

public final class CircularButton extends AppCompatImageButton implements Checkable {
    public float backgroundSize;
    /**
     * When false, setChecked ignores the value it is given, so toggle and performClick never
     * change checked.
     */
    public boolean checkable;
    public boolean checked;
    public boolean enableOnTouch;
    /**
     * Custom pressed flag merged into the drawable state. Every touch event and every setChecked
     * call clears it, and nothing in this class sets it to true.
     */
    public boolean pressed;

    public CircularButton(Context context) {
        super(context);
    }

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CircularButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * checkable is read before setChecked so that android:checked takes effect; in the reverse
     * order setChecked would ignore the value while checkable is still false. The context-only
     * constructor skips this method, leaving the button uncheckable.
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, Styleable.CircularButton);
        Intrinsics.checkExpressionValueIsNotNull(styledAttributes, "context.obtainStyledAttr…styleable.CircularButton)");
        this.backgroundSize = styledAttributes.getDimension(Styleable.CircularButton_backgroundSize, 0.0f);
        this.checkable = styledAttributes.getBoolean(Styleable.CircularButton_checkable, false);
        setChecked(styledAttributes.getBoolean(Styleable.CircularButton_android_checked, false));
        setEnabled(styledAttributes.getBoolean(Styleable.CircularButton_android_enabled, true));
        styledAttributes.recycle();
    }

    public final boolean getEnableOnTouch() {
        return this.enableOnTouch;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // two extra slots for the custom states merged below
        int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (this.checked) {
            View.mergeDrawableStates(drawableState, DrawableStates.STATE_CHECKED);
        }
        if (this.pressed) {
            View.mergeDrawableStates(drawableState, DrawableStates.STATE_PRESSED);
        }
        Intrinsics.checkExpressionValueIsNotNull(drawableState, "drawableState");
        return drawableState;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.backgroundSize > 0) {
            // Scale is the target over the measured size, so a 48px-wide button with
            // backgroundSize 36px gets scaleX 0.75; scale changes only the drawing, not the size
            // used by layout.
            setScaleX(this.backgroundSize / getMeasuredWidth());
            setScaleY(this.backgroundSize / getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        this.pressed = false;
        // The first touch event of any kind on a disabled button with enableOnTouch enables and
        // clicks it, then returns false so the event is not consumed. Later events take the normal
        // path because the button is now enabled.
        if (this.enableOnTouch && !isEnabled()) {
            setEnabled(true);
            performClick();
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super.performClick, so click listeners already see the new
        // checked state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean value) {
        // pressed is cleared even when the value is ignored because the button is not checkable.
        this.pressed = false;
        if (this.checkable) {
            setPressed(false);
            this.checked = value;
            refreshDrawableState();
        }
    }

    public final void setEnableOnTouch(boolean enableOnTouch) {
        this.enableOnTouch = enableOnTouch;
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }
}
