package com.mivolix.eyytyghgh.swwswnmbmmb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tj.weather.daysnow.R;

/**
 * Shape settings of the Delegate views, read from their XML attributes: round ends (radius half
 * the height) and a square size. The radius goes to the view's shape background.
 */
public class ShapeDelegate {
    private final View view;
    private final boolean roundCorners;
    private final boolean square;

    public ShapeDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DelegateView);
        roundCorners = a.getBoolean(R.styleable.DelegateView_delegateRoundCorners, false);
        square = a.getBoolean(R.styleable.DelegateView_delegateSquare, false);
        // recycle must come after both reads; the TypedArray cannot be used after it.
        a.recycle();
    }

    public boolean shouldRoundCorners() {
        return roundCorners;
    }

    public boolean isSquare() {
        return square;
    }

    public void setCornerRadius(int radius) {
        // Only a GradientDrawable background takes a radius; any other background is left
        // unchanged. mutate keeps the new radius from reaching other views that share the
        // drawable's state.
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground().mutate()).setCornerRadius(radius);
        }
    }

    public void clearCornerRadius() {
        // A radius of 0 gives square corners.
        setCornerRadius(0);
    }
}
