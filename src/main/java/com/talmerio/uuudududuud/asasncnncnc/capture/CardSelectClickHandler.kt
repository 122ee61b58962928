/*
 * Click callback that opens PhotoPickActivity for a result, with the launch run through
 * ActivityLauncher.runWithStoragePermission and the activity's capture settings passed as extras.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent
import com.common.helper.launch.ActivityLauncher

class CardSelectClickHandler(
    private val activity: CameraActivity,
) : () -> Unit {
    override fun invoke() {
        launchCardSelect()
    }

    private fun launchCardSelect() {
        ActivityLauncher.runWithStoragePermission(activity) {
            // Request code 700 is shared with PhotoPickLauncher, but this launch also sends
            // cardType, so the picker can receive either extra set under one code.
            activity.startActivityForResult(
                Intent(activity, PhotoPickActivity::class.java)
                    .putExtra("isagin", activity.isagin)
                    .putExtra("cardType", activity.cardType)
                    .putExtra("contentType", activity.contentType)
                    .putExtra("isSelectorqNumber", activity.isSelectorqNumber),
                700,
            )
        }
    }
}
