/*
 * Click callback that opens PhotoPickActivity for a result under request code 700, forwarding the
 * activity's isagin, isSelectorqNumber and contentType.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent

class PhotoPickLauncher(
    private val activity: CameraActivity,
) : () -> Unit {
    override fun invoke() {
        launchPhotoPick()
    }

    private fun launchPhotoPick() {
        // Unlike CardSelectClickHandler, this starts directly without the storage permission
        // wrapper and sends no cardType extra.
        activity.startActivityForResult(
            Intent(activity, PhotoPickActivity::class.java)
                .putExtra("isagin", activity.isagin)
                .putExtra("isSelectorqNumber", activity.isSelectorqNumber)
                .putExtra("contentType", activity.contentType),
            700,
        )
    }
}
