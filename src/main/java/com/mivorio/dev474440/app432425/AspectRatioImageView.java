/*
 * An ImageView that measures itself to follow its drawable's aspect ratio. The constructor reads
 * the layout attributes once into final fields: which axes to adjust, an optional ancestor id, and
 * width and height ratios. onMeasure starts from the incoming spec sizes minus padding. It may
 * shrink them to a fraction of the named ancestor's size, then rewrites one or both specs as
 * EXACTLY so the drawable keeps its proportions. Finally it hands the result to ImageView's own
 * measuring.
 */
package com.mivorio.dev474440.app432425;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustHeight;
    private final boolean adjustWidth;
    private final int ratioParentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // adjust is a bit mask: bit 1 sets adjustWidth and bit 2 sets adjustHeight. A value of 3
        // sets both, and 0, the default, sets neither.
        this.adjustWidth = (array.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        this.adjustHeight = (array.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        // -1 means no ancestor was named. onMeasure then skips the ancestor lookup.
        this.ratioParentId = array.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
        this.widthRatio = array.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = array.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int extraWidth = getPaddingLeft() + getPaddingRight();
        int extraHeight = getPaddingTop() + getPaddingBottom();
        // Despite the name, this is the content width available inside the padding. Later steps
        // may only lower it.
        double minWidth = MeasureSpec.getSize(widthMeasureSpec) - extraWidth;
        double minHeight = MeasureSpec.getSize(heightMeasureSpec) - extraHeight;
        // The ancestor is consulted only when an id is given and at least one ratio differs from
        // 1.0.
        if (!(this.ratioParentId == -1 || (this.widthRatio == 1.0d && this.heightRatio == 1.0d))) {
            // Walk up to the ancestor whose size limits this view
            for (View parent = (View) getParent(); parent != null; parent = (View) parent.getParent()) {
                if (parent.getId() == this.ratioParentId) {
                    ViewGroup.LayoutParams lp = parent.getLayoutParams();
                    if (lp != null) {
                        double parentWidth;
                        double parentHeight;
                        // A positive lp.width is a fixed pixel size. MATCH_PARENT and WRAP_CONTENT
                        // are negative, so those cases fall back to the ancestor's measured width.
                        // Example: lp.width 400 with widthRatio 0.5 and 20 px of horizontal
                        // padding gives 180.
                        if (lp.width > 0) {
                            parentWidth = lp.width * this.widthRatio;
                            parentWidth -= extraWidth;
                        } else {
                            parentWidth = parent.getMeasuredWidth() * this.widthRatio;
                            parentWidth -= extraWidth;
                        }
                        if (lp.height > 0) {
                            parentHeight = lp.height * this.heightRatio;
                            parentHeight -= extraHeight;
                        } else {
                            parentHeight = parent.getMeasuredHeight() * this.heightRatio;
                            parentHeight -= extraHeight;
                        }
                        // The ancestor limit can only lower the available size, never raise it. A
                        // zero or negative result is ignored.
                        if (parentHeight > 0.0d && minHeight > parentHeight) {
                            minHeight = parentHeight;
                        }
                        if (parentWidth > 0.0d && minWidth > parentWidth) {
                            minWidth = parentWidth;
                        }
                    }
                    break;
                }
            }
        }
        Drawable d = getDrawable();
        if (d != null) {
            // With both flags set, the smaller scale factor is used so the drawable fits both
            // sizes. Example: 300x300 available and a 100x50 drawable give fx 3 and fy 6, so scale
            // 3 and a 300x150 content box plus padding.
            if (this.adjustWidth && this.adjustHeight) {
                double drawableWidth = d.getIntrinsicWidth();
                double drawableHeight = d.getIntrinsicHeight();
                // A drawable with no positive intrinsic size has no ratio to follow, so measuring
                // falls back to ImageView's normal rules.
                if (drawableWidth <= 0.0d || drawableHeight <= 0.0d) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                double fx = Math.abs(minWidth / drawableWidth);
                double fy = Math.abs(minHeight / drawableHeight);
                double scale = fx < fy ? fx : fy;
                // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                // truncating.
                maxWidth = (int) ((drawableWidth * scale) + 0.5d);
                maxHeight = (int) ((drawableHeight * scale) + 0.5d);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth + extraWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight + extraHeight, MeasureSpec.EXACTLY);
            } else if (this.adjustWidth) {
                double drawableWidth = d.getIntrinsicWidth();
                if (drawableWidth > 0.0d) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(((int) (((d.getIntrinsicHeight() * minWidth) / drawableWidth) + 0.5d)) + extraHeight, MeasureSpec.EXACTLY);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            } else if (this.adjustHeight) {
                double drawableHeight = d.getIntrinsicHeight();
                if (drawableHeight > 0.0d) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(((int) (((d.getIntrinsicWidth() * minHeight) / drawableHeight) + 0.5d)) + extraWidth, MeasureSpec.EXACTLY);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            }
        }
        // With no drawable or no adjust bits, the original specs reach ImageView unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
