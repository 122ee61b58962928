/*
 * Reports whether the second version string is higher than the first, comparing dot-separated
 * parts as integers; null input gives false.
 */
package app.util

class VersionUtils {

    companion object VersionChecker{
        fun isNewerThan(current: String?, last: String?): Boolean {
            if (current == null || last == null) {
                return false
            }

            val currentVersion = "\\.".toRegex().split(current)
                .toTypedArray()

            val remoteVersion = "\\.".toRegex().split(last)
                .toTypedArray()

            // Parts missing from the current version count as 0
            for (i in remoteVersion.indices) {
                // Parts are compared left to right and the first difference decides. For current
                // 1.2 and last 1.10, 10 > 2 gives true. Current parts past last's length are never
                // checked, and a non-numeric part throws.
                if (remoteVersion[i].toInt() > currentVersion.getOrElse(i) { "0" }.toInt()) {
                    return true
                    // Remote is larger
                } else if (remoteVersion[i].toInt() < currentVersion.getOrElse(i) { "0" }.toInt()) {
                    return false
                    // Remote is smaller
                }
            }

            // Equal versions reach here and give false.
            return false
        }
    }
}
