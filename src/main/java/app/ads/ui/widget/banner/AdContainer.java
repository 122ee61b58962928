/*
 * Abstract base for one ad display unit. Chainable setters, each returning this, fill public
 * fields that a subclass's show() can read. clear() then drops the activity reference and empties
 * the container's child views.
 */
package app.ads.ui.widget.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.lorretec.kernel.model.KernelLuckModel;

import app.ads.ui.widget.listener.AdEventHandler;

public abstract class AdContainer {

    public int priority;
    public int slotId;
    public Activity activity;
    public ViewGroup container;
    public AdEventHandler callback;
    public boolean enabled;
    public KernelLuckModel model;

    public AdContainer setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public AdContainer setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdContainer setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public abstract void show();

    /**
     * The null checks let clear() run before setActivity or setContainer, or run twice. The
     * container itself stays referenced and only its children are removed.
     */
    public void clear() {
        if (activity != null) {
            activity = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    public AdContainer setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AdContainer setModel(KernelLuckModel model) {
        this.model = model;
        return this;
    }

    public AdContainer setSlotId(int slotId) {
        this.slotId = slotId;
        return this;
    }

    public AdContainer setCallback(AdEventHandler callback) {
        this.callback = callback;
        return this;
    }
}
