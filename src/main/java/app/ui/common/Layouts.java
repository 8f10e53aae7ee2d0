package app.ui.common;

import app.ui.lib.R;

/** The layouts of the UI components (R.layout). */
public final class Layouts {
    public static final int info_view = R.layout.info_view;

    private Layouts() {
    }
}
