package app.common

import android.view.View

interface DebouncedClickListener : View.OnClickListener {
    /**
     * Implementers override this instead of onClick, so the isClickAllowed check stays in the
     * path.
     */
    abstract fun onViewClicked(v: View)

    override fun onClick(v: View?) {
        // Null views are ignored, and the click is forwarded only when isClickAllowed returns true.
        if (v != null && v.isClickAllowed()) onViewClicked(v)
    }
}
