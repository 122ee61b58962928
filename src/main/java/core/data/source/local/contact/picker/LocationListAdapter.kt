package core.data.source.local.contact.picker

import android.content.Context
import android.widget.ArrayAdapter

/**
 * List adapter of the location picker: one row layout (a TextView) per item, showing its text.
 */
class LocationListAdapter<T>(context: Context, resource: Int, objects: List<T>?) :
    ArrayAdapter<T>(context, resource, objects ?: emptyList())
