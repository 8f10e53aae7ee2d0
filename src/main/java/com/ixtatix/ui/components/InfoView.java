package com.ixtatix.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.common.Ids;
import app.ui.common.Layouts;
import app.ui.common.Styleable;
import app.support.util.a;

import com.ixtatix.common.extensions.BindExtensionsKt$bind$3;

import h0.c;
import h0.k.b.e;
import h0.k.b.g;

/**
 * Layout that fills its title, subtitle and image from XML attributes.
 */
public final class InfoView extends ConstraintLayout {

    /**
     * The lazy lookups are created before the layout call but resolve only on first getter use.
     */
    public final c imageViewLazy;

    public final c subtitleViewLazy;

    public final c titleViewLazy;

    public InfoView(Context context) {
        // Mask 6 drops both the attribute set and the style.
        this(context, null, 0, 6, null);
    }

    public InfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // default-arguments constructor: bit 2 of the mask drops the attribute set, bit 4 the style
    public InfoView(Context context, AttributeSet attributeSet, int i, int mask, e marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public InfoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.titleViewLazy = f0.b.c0.a.a(new BindExtensionsKt$bind$3(this, Ids.title));
        this.subtitleViewLazy = f0.b.c0.a.a(new BindExtensionsKt$bind$3(this, Ids.subTitle));
        this.imageViewLazy = f0.b.c0.a.a(new BindExtensionsKt$bind$3(this, Ids.image));
        a.b(this, Layouts.info_view);
        // Without attributes, the texts and image stay as the layout sets them.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleable.InfoView, 0, 0);
            g.a((Object) obtainStyledAttributes, "context.obtainStyledAttr…styleable.InfoView, 0, 0)");
            String title = obtainStyledAttributes.getString(Styleable.InfoView_title);
            // A missing title or subtitle becomes empty text, never null.
            getTitleView().setText(title == null ? "" : title);
            String subtitle = obtainStyledAttributes.getString(Styleable.InfoView_subtitle);
            getSubtitleView().setText(subtitle != null ? subtitle : "");
            // Spacing applies only when the attribute is present and positive.
            if (obtainStyledAttributes.hasValue(Styleable.InfoView_image_title_spacing)) {
                float dimension = obtainStyledAttributes.getDimension(Styleable.InfoView_image_title_spacing, 0.0f);
                if (dimension > ((float) 0)) {
                    setImageTitleSpacing(dimension);
                }
            }
            Drawable drawable = obtainStyledAttributes.getDrawable(Styleable.InfoView_image);
            if (drawable != null) {
                getImageView().setImageDrawable(drawable);
            }
            obtainStyledAttributes.recycle();
        }
    }

    private final void setImageTitleSpacing(float f) {
        Resources system = Resources.getSystem();
        g.a((Object) system, "Resources.getSystem()");
        // Truncates the value to int, then multiplies by the system density, not the context
        // density. For example, 8.7 at density 2.0 gives 16.
        a.a(getTitleView(), 0, (int) (((float) ((int) f)) * system.getDisplayMetrics().density), 0, 0);
    }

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
