package app.ui.common;

import app.ui.lib.R;

/** The view ids of the UI components' layouts (R.id). */
public final class Ids {
    public static final int title = R.id.title;
    public static final int subTitle = R.id.subTitle;
    public static final int image = R.id.image;

    private Ids() {
    }
}
