/*
 * An AppCompatTextView that owns a ShapeDelegate read from its XML attributes. After layout it
 * applies a half-height corner radius or clears it, according to the delegate. When the delegate
 * asks for a square, it measures itself as one.
 */
package com.mivolix.eyytyghgh.swwswnmbmmb.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


public class DelegateTextView extends AppCompatTextView {

    public ShapeDelegate delegate;

    public DelegateTextView(Context context) {
        this(context, null);
    }

    public DelegateTextView(Context context, AttributeSet attrs) {
        // The two-argument constructor passes defStyleAttr 0, so no theme default style attribute
        // is applied.
        this(context, attrs, 0);
    }

    public DelegateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new ShapeDelegate(this, context, attrs);
    }

    public ShapeDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // This is re-evaluated on every layout pass, so the radius follows height changes caused
        // by, for example, text wrapping. A height of 48 gives 24.
        if (delegate.shouldRoundCorners()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.clearCornerRadius();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the size from the last layout, which is 0 before the first one. In that case the
        // normal text measurement is kept.
        if (!delegate.isSquare() || getWidth() <= 0 || getHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Both axes are set to the larger side with EXACTLY. A 150x50 label becomes 150x150
        // regardless of its text length.
        int newSize = Math.max(getWidth(), getHeight());
        int measureSpec = MeasureSpec.makeMeasureSpec(newSize, MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
