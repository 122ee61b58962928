/*
 * Presents a list of strings in a full-width dialog pinned to the bottom of the screen, with a
 * title. onCreate inflates the layout and sizes the window, then init wires up the list and the
 * cancel view. A tapped row reports its index to listener and closes the dialog, while cancel or a
 * touch outside only closes it.
 */
package app.ui.common.widget.dialog.select

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.main.home.tools.body.SelectListAdapter
import com.tj.weather.daysnow.R

class SelectDialog(
    private val activity: Activity, private val items: MutableList<String>, private val title: String? = ""
) : Dialog(activity, R.style.ilou_nwsz), View.OnClickListener {

    /**
     * Can stay null or be set after creation; a tap with no listener still dismisses.
     */
    var listener: OnItemSelectedListener? = null

    private fun init() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.iuyczd_shuj_mava).text = title
        findViewById<RecyclerView>(R.id.zluikov_ezrpfqw_heqkns).layoutManager =
            LinearLayoutManager(activity)

        val adapter = SelectListAdapter()
        findViewById<RecyclerView>(R.id.zluikov_ezrpfqw_heqkns).adapter = adapter
        // Rows follow the order of items, so a reported position indexes into items.
        adapter.setNewInstance(items)

        adapter.setOnItemClickListener { _, _, position ->
            listener?.onItemSelected(position)
            dismiss()
        }
    }

    override fun onClick(v: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before init, whose findViewById calls need this layout inflated.
        this.setContentView(R.layout.tcnhfvt_xjfc_tnurs)
        this.setCanceledOnTouchOutside(true)
        this.setCancelable(true)
        val w = this.window
        val lp = w!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        init()
    }

    fun interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
