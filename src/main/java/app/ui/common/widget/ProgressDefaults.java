package app.ui.common.widget;

import app.ui.common.widget.progress.Progress;

public final class ProgressDefaults {
    /** Below any real position, so the first drag value is always reported. */
    public static final Progress INITIAL = new Progress(-1);

    private ProgressDefaults() {
    }
}
