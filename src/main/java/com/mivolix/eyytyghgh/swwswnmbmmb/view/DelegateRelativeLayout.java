/*
 * A RelativeLayout that builds a ShapeDelegate from its XML attributes. It applies the same rules
 * as the other delegate views: corner radius equal to half the height when the delegate asks for
 * rounding, cleared otherwise. It can also be squared to its larger previous dimension.
 */
package com.mivolix.eyytyghgh.swwswnmbmmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;


public class DelegateRelativeLayout extends RelativeLayout {

    public ShapeDelegate delegate;

    public DelegateRelativeLayout(Context context) {
        this(context, null);
    }

    public DelegateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new ShapeDelegate(this, context, attrs);
    }

    public ShapeDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs after super.onLayout so that getHeight reflects the new bounds. A height of 60
        // gives a radius of 30, and an odd height such as 61 also gives 30.
        if (delegate.shouldRoundCorners()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.clearCornerRadius();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The square path needs both the delegate's square flag and a nonzero size from an earlier
        // layout. Without an earlier layout it falls back to the parent's specs.
        if (!delegate.isSquare() || getWidth() <= 0 || getHeight() <= 0) {
            // 不要一正方形模式显示，或因父控件未处于就绪状态而无法测量。
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // For a previous size of 80x200, both axes are measured as exactly 200, so the view grows
        // to the larger side rather than shrinking.
        int newSize = Math.max(getWidth(), getHeight());
        int measureSpec = MeasureSpec.makeMeasureSpec(newSize, MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
