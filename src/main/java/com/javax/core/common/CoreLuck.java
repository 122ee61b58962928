package com.javax.core.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.javax.core.listener.LuckListener;
import com.lorretec.kernel.model.KernelLuckModel;

import galtezo.sdk.core.controller.GalteZoController;

/** The app's entry to the ad layer: full-screen ads (loadV) and ads in a container (loadN). */
public class CoreLuck {
    public static void loadV(Activity activity, KernelLuckModel luckModel, boolean autoLoad, LuckListener listener) {
        // Each call builds and starts a new controller; none is kept, so nothing here can stop it
        // later.
        new GalteZoController.Builder(activity, luckModel).setAutoLoad(autoLoad).setListener(listener).build().start();
    }

    public static void loadN(Activity activity, KernelLuckModel luckModel, ViewGroup container, boolean autoLoad, int position) {
        // position is passed on as the request type; the container receives the ad view.
        new GalteZoController.Builder(activity, luckModel).setContainer(container).setAutoLoad(autoLoad)
                .setRequestType(position).build().start();
    }
}
