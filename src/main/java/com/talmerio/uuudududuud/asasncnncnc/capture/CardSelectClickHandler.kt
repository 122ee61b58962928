package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Intent
import app.common.util.launch.ActivityLauncher

class CardSelectClickHandler(
    private val activity: CameraActivity,
) : () -> Unit {
    override fun invoke() {
        launchCardSelect()
    }

    private fun launchCardSelect() {
        // Both launchers use request code 700, so results from either picker reach the same result
        // branch.
        ActivityLauncher.checkThenRun(activity) {
            // Only PhotoPickActivity gets cardType here; the other launcher leaves it out.
            activity.startActivityForResult(
                Intent(activity, PhotoPickActivity::class.java)
                    .putExtra("isagin", activity.isAgain)
                    .putExtra("cardType", activity.cardType)
                    .putExtra("contentType", activity.contentType)
                    .putExtra("isSelectorqNumber", activity.selectorNumber),
                700,
            )
        }
    }
}
