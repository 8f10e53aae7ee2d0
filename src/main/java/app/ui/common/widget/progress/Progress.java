package app.ui.common.widget.progress;

/** A seek bar position; equal values are equal, so repeated drag values can be dropped. */
public final class Progress {
    public final int value;

    public Progress(int value) {
        this.value = value;
    }

    public String describe() {
        return "Progress(" + value + ")";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Progress && ((Progress) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
