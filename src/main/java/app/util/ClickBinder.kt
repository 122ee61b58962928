/*
 * Turns view clicks into ClickAction calls and drops repeat clicks that come inside a time window.
 * The listener interfaces map their own callback onto run. The alias methods all reach bindClick,
 * which uses a fixed two-second window. clickActionWithInterval reaches bindClickWithDelay, where
 * the caller picks the window in seconds.
 */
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

    /** Listeners by the other names screens use; each runs as a ClickAction. */
    interface ClickListener : ClickAction {
        fun onEventClick()
        override fun run() = onEventClick()
    }

    interface OnEventClickListener : ClickAction {
        fun onEventClick()
        override fun run() = onEventClick()
    }

    interface ClickCallback : ClickAction {
        fun onClick()
        override fun run() = onClick()
    }

    @JvmStatic
    val instance: ClickBinder get() = this

    fun bind(view: View, action: ClickAction) = bindClick(view, action)

    fun clickAction(view: View, action: ClickAction) = bindClick(view, action)

    fun setClickListener(view: View, action: ClickAction) = bindClick(view, action)

    fun preventFastClick(view: View, action: ClickAction) = bindClick(view, action)

    fun clickActionWithInterval(view: View, action: ClickAction, durationSeconds: Long) =
        bindClickWithDelay(view, action, durationSeconds)

    /**
     * Each call adds a new subscription to the view's clicks. The first click opens a two-second
     * window that drops the clicks after it, so clicks at 0 s, 1 s and 2.5 s run the action at 0 s
     * and 2.5 s.
     */
    fun bindClick(view: View, onEvent: ClickAction) {
        RxView.clicks(view)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe { onEvent.run() }
    }

    fun bindClickWithDelay(view: View, onEvent: ClickAction, durationSeconds: Long) {
        RxView.clicks(view)
            .throttleFirst(durationSeconds, TimeUnit.SECONDS)
            .subscribe { onEvent.run() }
    }

}
