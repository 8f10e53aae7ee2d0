/*
 * Shared one-attribute state sets, so a custom view can add checked or pressed without building a
 * new array.
 */
package app.ui.common.widget;

/** One-state arrays for View.mergeDrawableStates. */
public final class DrawableStates {
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};

    private DrawableStates() {
    }
}
