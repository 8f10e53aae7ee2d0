/*
 * Re-exports the UI library's generated styleable arrays and attribute indexes as public
 * constants. Each int constant is an index into the int[] array named by its prefix. They are
 * meant for obtainStyledAttributes and the TypedArray getters.
 */
package app.ui.common;

import app.ui.lib.R;

/** The declare-styleables of the UI components (R.styleable). */
public final class Styleable {
    public static final int[] CircularButton = R.styleable.CircularButton;
    public static final int CircularButton_backgroundSize = R.styleable.CircularButton_backgroundSize;
    public static final int CircularButton_checkable = R.styleable.CircularButton_checkable;
    /**
     * Entries prefixed android_ index platform attributes (android:checked, android:enabled) that
     * are declared inside the same styleable.
     */
    public static final int CircularButton_android_checked = R.styleable.CircularButton_android_checked;
    public static final int CircularButton_android_enabled = R.styleable.CircularButton_android_enabled;
    public static final int[] InfoView = R.styleable.InfoView;
    public static final int InfoView_title = R.styleable.InfoView_title;
    public static final int InfoView_subtitle = R.styleable.InfoView_subtitle;
    public static final int InfoView_image_title_spacing = R.styleable.InfoView_image_title_spacing;
    public static final int InfoView_image = R.styleable.InfoView_image;
    /**
     * VerticalSeekBar's two indexes select the thumb drawables for the normal and pressed states.
     */
    public static final int[] VerticalSeekBar = R.styleable.VerticalSeekBar;
    public static final int VerticalSeekBar_normalThumb = R.styleable.VerticalSeekBar_normalThumb;
    public static final int VerticalSeekBar_pressedThumb = R.styleable.VerticalSeekBar_pressedThumb;

    private Styleable() {
    }
}
