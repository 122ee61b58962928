package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The location picker's list; fast scrolling is switched on by the screen.
 */
class FastScrollListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
