package com.talmerio.uuudududuud.asasncnncnc.capture

import uc8fcubc88uc8fcuc124uc8fcuc5educ124ubc88uc124uc124.uc124ubc88ubc88uc5edubc88uc124.uc124ubc88ubc88uc5edubc88uc124.ubc88uc124ubc88uc8fcubc88ubc88ubc88uc5edubc88ubc88_2

/**
 * Click handler that starts recognition from the first photo path; other photoIndex values do
 * nothing.
 */
class OcrStartClickAction(private val activity: PhotoEditActivity) : () -> Unit {
    override fun invoke() {
        // Only these modes start recognition
        when (activity.photoIndex) {
            3, 7, 8, 9, 10 -> {
                // The dialog is created once and reused across later clicks.
                if (activity.progressDialog == null) {
                    activity.progressDialog = ImageProgressDialog(activity)
                }
                // Throws if photos or paths is null, or if paths is empty.
                activity.progressDialog!!.showDialog(activity.supportFragmentManager)
                // Process the first photo and hand the result to OcrImageCallback
                ubc88uc124ubc88uc8fcubc88ubc88ubc88uc5edubc88ubc88_2.설역설역역번설번설주(activity)
                    .주주역번역역(activity.photos!!.paths!![0])
                    .역주설설역역설번번(100)
                    .주번주설주역설번설설(OcrImageCallback(activity))
                    .설설번역역주()
            }
        }
    }
}
