/*
 * A BaseDialog with its own layout, a dim amount of 0.8, and no enter or exit animators. The close
 * image and the close text both dismiss it, and a touch outside cancels it. Callers can attach a
 * DismissCallback through setListener or through the public listener field.
 */
package com.syderio.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.weather.daysnow.R;

public class ClickDismissDialog extends BaseDialog {

    public DismissCallback listener;

    public void setListener(DismissCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rbwhahz_xjvqpxu_ymahm;
    }
	
	@Override
    public float getDimAmount() {
        // Dims the window behind the dialog to 0.8, where 0 means no dimming and 1 means fully
        // opaque.
        return 0.8f;
    }

    public ClickDismissDialog(Context context) {
        super(context);
    }

    @Override
    public void bindListeners() {
        // Turning on cancel-on-touch-outside also makes the dialog cancelable, so a tap outside
        // the window closes it just like the two close controls do.
        setCanceledOnTouchOutside(true);
        // findViewById only finds these views once the layout from getLayoutId has been set as
        // content. If it has not, it returns null and setOnClickListener throws.
        ImageView closeImage = findViewById(R.id.xfanjc_jzba);
        closeImage.setOnClickListener(new android.view.View.OnClickListener () {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView closeText = findViewById(R.id.tlaucus_pfix);
        closeText.setOnClickListener(new android.view.View.OnClickListener () {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public AnimatorSet getEnterAnimator() {
        // Both animator hooks return null, so no AnimatorSet is supplied for showing or hiding.
        return null;
    }

    @Override
    public AnimatorSet getExitAnimator() {
        return null;
    }

    /**
     * A single-method callback interface, held in the public listener field.
     */
    public interface DismissCallback {
        void onDismiss();

    }
}
