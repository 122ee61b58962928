/*
 * Mutable row data: type code, icon resource id and optional label.
 */
package app.ui.common.widget.model

import com.tj.weather.daysnow.R

class SelectItem(
    var type: Int = 0,
    var icon: Int = R.mipmap.hdnkvi_pdok,
    var label: String? = ""
)
