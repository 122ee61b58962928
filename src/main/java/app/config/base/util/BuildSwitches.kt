package app.config.base.util

/** Build switches read at start-up; snapshot builds are off here, as in the libraries' build configs. */
object BuildSwitches {
    /**
     * Fixed at false, so isEnabled never changes at runtime.
     */
    val IS_SNAPSHOT = Switch(false)

    class Switch(private val enabled: Boolean) {
        fun isEnabled() = enabled
    }
}
