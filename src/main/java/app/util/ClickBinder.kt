package app.util

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

object ClickBinder {

    @JvmField
    var clickAction: ClickAction? = null

    interface ClickAction {
        fun run()
    }

    fun bindClick(view: View, onEvent: ClickAction) {
        // throttleFirst passes the first click, then drops clicks for two seconds, blocking double
        // taps.
        RxView.clicks(view)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe { onEvent.run() }
    }

    /**
     * durationSeconds of zero or less leaves no throttling window.
     */
    fun bindClickWithDelay(view: View, onEvent: ClickAction, durationSeconds: Long) {
        RxView.clicks(view)
            .throttleFirst(durationSeconds, TimeUnit.SECONDS)
            .subscribe { onEvent.run() }
    }

}
