/*
 * A FrameLayout that builds a ShapeDelegate from its XML attributes. After every layout it either
 * rounds its corners to half its height or clears the radius, depending on the delegate. During
 * measurement it can force itself into a square.
 */
package com.mivolix.eyytyghgh.swwswnmbmmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;


public class DelegateFrameLayout extends FrameLayout {

    public ShapeDelegate delegate;

    public DelegateFrameLayout(Context context) {
        this(context, null);
    }

    public DelegateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new ShapeDelegate(this, context, attrs);
    }

    public ShapeDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Half the height gives a pill shape. For example, a height of 40 gives a radius of 20,
        // and a height of 41 also gives 20 because of integer division.
        if (delegate.shouldRoundCorners()) {
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.clearCornerRadius();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight hold the size from the previous layout pass. On the first pass
        // they are 0, so a square is only forced once the view has been laid out at least once.
        if (!delegate.isSquare() || getWidth() <= 0 || getHeight() <= 0) {
			// 不要一正方形模式显示，或因父控件未处于就绪状态而无法测量。
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The larger current side wins. A 120x40 view is remeasured as exactly 120x120 on both
        // axes.
        int newSize = Math.max(getWidth(), getHeight());
        int measureSpec = MeasureSpec.makeMeasureSpec(newSize, MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
