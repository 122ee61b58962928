/*
 * Shows a centred dialog with a transparent window background that offers three options and a
 * confirm view. Each option click records its number in selectedIndex and swaps background images
 * so that only that option looks chosen. The confirm click passes activity, id and content to
 * writeTxtToFile, hands the returned String to listener if one is set, and then dismisses. Views
 * are looked up only in bindViews, which onCreate runs after setContentView, so the option fields
 * stay null until the dialog is created.
 */
package app.dialog.core.core.filename

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import app.util.FileUtils.writeTxtToFile
import app.util.ClickBinder
import com.tj.weather.daysnow.R

/**
 * Callers that set a listener must not pass null for id, because the confirm click unwraps it with
 * !! before writing.
 */
class TextExportDialog(
    private val activity: Activity, private val id: Long? = 0L, private val content: String? = null
) : Dialog(activity, R.style.ilou_nwsz) {
    fun interface OnResultListener {
        fun onResult(name: String)
    }

    private var option1: ImageView? = null
    private var option2: ImageView? = null
    private var option3: ImageView? = null

    var listener: OnResultListener? = null

    /**
     * 0 means no option has been chosen yet; the three option clicks set it to 1, 2 or 3.
     */
    private var selectedIndex = 0

    fun setResultListener(listener: OnResultListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before bindViews, because findViewById can only find views in the layout
        // inflated here.
        setContentView(R.layout.mvmycd_alqmbjz_zwmwuho)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindViews()
    }

    private fun bindViews() {
        option1 = findViewById<ImageView>(R.id.mxdgazy_hqwafuc)
        option2 = findViewById<ImageView>(R.id.naob_ofdc)
        option3 = findViewById<ImageView>(R.id.ntmbgj_jueqbvj)
        ClickBinder.apply {
            bind(findViewById(R.id.oktvf_zendq), object : ClickBinder.ClickAction {
                override fun run() {
                    selectedIndex = 1
                    // Clicking option 2, for example, gives option2 the first drawable and option1
                    // and option3 the second, so exactly one option is highlighted after any
                    // click.
                    option1!!.setBackgroundResource(R.mipmap.bewmkgj_aqwodtj_wehciw)
                    option2!!.setBackgroundResource(R.mipmap.gwlsz_edxcwyr_ygkupd)
                    option3!!.setBackgroundResource(R.mipmap.gwlsz_edxcwyr_ygkupd)
                }
            })
            bind(findViewById(R.id.zwumi_dzcwcf), object : ClickBinder.ClickAction {
                override fun run() {
                    selectedIndex = 2
                    option1!!.setBackgroundResource(R.mipmap.gwlsz_edxcwyr_ygkupd)
                    option2!!.setBackgroundResource(R.mipmap.bewmkgj_aqwodtj_wehciw)
                    option3!!.setBackgroundResource(R.mipmap.gwlsz_edxcwyr_ygkupd)
                }
            })
            bind(findViewById(R.id.pddurzo_swgyboq_ogejsy), object : ClickBinder.ClickAction {
                override fun run() {
                    selectedIndex = 3
                    option1!!.setBackgroundResource(R.mipmap.gwlsz_edxcwyr_ygkupd)
                    option2!!.setBackgroundResource(R.mipmap.gwlsz_edxcwyr_ygkupd)
                    option3!!.setBackgroundResource(R.mipmap.bewmkgj_aqwodtj_wehciw)
                }
            })
            bind(findViewById(R.id.ytcw_tamqxov_kpxhyvm), object : ClickBinder.ClickAction {
                override fun run() {
                    // With no listener set, writeTxtToFile is never called and the click only
                    // closes the dialog.
                    listener?.let { resultListener ->
                        resultListener.onResult(writeTxtToFile(activity, id!!, content))
                    }
                    dismiss()
                }
            })
        }
    }
}
