// Stand-in for Anko (org.jetbrains.anko:anko-sdk27), which no registry serves: only the members
// the app calls.
package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setTextColor(v)
