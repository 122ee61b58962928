/*
 * Opens PhotoPickActivity for a result, passing the activity's isagin, isSelectorqNumber and
 * contentType values as extras.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent

class LaunchPickerAction(
    private val activity: CameraActivity
) : () -> Unit {
    override fun invoke() {
        activity.startActivityForResult(
            Intent(activity, PhotoPickActivity::class.java)
                .putExtra("isagin", activity.isagin)
                .putExtra("isSelectorqNumber", activity.isSelectorqNumber)
                .putExtra("contentType", activity.contentType),
            700
        )
    }
}
