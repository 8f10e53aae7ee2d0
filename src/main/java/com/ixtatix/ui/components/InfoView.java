/*
 * Compound view that inflates a fixed layout into itself, exposes its title, subtitle and image
 * children, and fills them from XML attributes. The attributes give the title and subtitle text,
 * an image drawable and a spacing value applied to the title view's margins. Child views are
 * looked up by id on first access and then cached.
 */
package com.ixtatix.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.common.Ids;
import app.ui.common.Layouts;
import app.ui.common.Styleable;
import app.support.util.AppUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoView extends ConstraintLayout {

    /**
     * Each lazy runs findViewById once, on its first getValue, and keeps the result, even a null.
     * The getters must therefore not run before inflateLayout in the constructor, and the
     * constructor first calls them only after inflating.
     */
    public final Lazy<View> imageViewLazy;

    public final Lazy<View> subtitleViewLazy;

    public final Lazy<View> titleViewLazy;

    public InfoView(Context context) {
        this(context, null, 0, 6, null);
    }

    public InfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // default-arguments constructor: bit 2 of the mask drops the attribute set, bit 4 the style
    public InfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // InfoView(context) passes mask 6, so the attribute set becomes null and the style 0; the
        // two-argument form passes 4, which keeps the attribute set and zeroes only the style.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public InfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.titleViewLazy = LazyKt.<View>lazy(() -> findViewById(Ids.title));
        this.subtitleViewLazy = LazyKt.<View>lazy(() -> findViewById(Ids.subTitle));
        this.imageViewLazy = LazyKt.<View>lazy(() -> findViewById(Ids.image));
        AppUtils.inflateLayout(this, Layouts.info_view);
        if (attributeSet != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleable.InfoView, 0, 0);
            Intrinsics.checkExpressionValueIsNotNull(styledAttributes, "context.obtainStyledAttr…styleable.InfoView, 0, 0)");
            String title = styledAttributes.getString(Styleable.InfoView_title);
            // A missing title attribute sets empty text, which replaces any text the inflated
            // layout gave the title.
            getTitleView().setText(title == null ? "" : title);
            String subtitle = styledAttributes.getString(Styleable.InfoView_subtitle);
            getSubtitleView().setText(subtitle != null ? subtitle : "");
            if (styledAttributes.hasValue(Styleable.InfoView_image_title_spacing)) {
                float dimension = styledAttributes.getDimension(Styleable.InfoView_image_title_spacing, 0.0f);
                // Zero or negative spacing is skipped, leaving the title's margins as inflated.
                if (dimension > 0) {
                    setImageTitleSpacing(dimension);
                }
            }
            Drawable drawable = styledAttributes.getDrawable(Styleable.InfoView_image);
            // Without an image attribute, the image from the inflated layout stays as it is.
            if (drawable != null) {
                getImageView().setImageDrawable(drawable);
            }
            styledAttributes.recycle();
        }
    }

    /**
     * Called only from the constructor, and only with a positive spacing; the other three margin
     * arguments are passed as 0.
     */
    private final void setImageTitleSpacing(float spacing) {
        // getDimension already gives pixels for the display density; the value is truncated to
        // int. For example, 8dp at density 2.0 gives 16.
        AppUtils.setMargins(getTitleView(), 0, (int) spacing, 0, 0);
    }

    /**
     * Casts the cached child, so a view with this id that is not an ImageView makes the call throw
     * ClassCastException.
     */
    public final ImageView getImageView() {
        return (ImageView) this.imageViewLazy.getValue();
    }

    public final TextView getSubtitleView() {
        return (TextView) this.subtitleViewLazy.getValue();
    }

    public final TextView getTitleView() {
        return (TextView) this.titleViewLazy.getValue();
    }
}
