/*
 * Shows recognized text entries one at a time in an editable field inside a bottom dialog, and
 * lets the user page through them, edit them, copy or export the current text, and show or hide an
 * image panel. The 1-based index is the shared cursor: the paging handlers move it, rewrite the
 * page label and the field, then call updateButtons. A text watcher writes each edit back into the
 * list entry at index - 1, so edits survive paging. Close, export and paging are reported to the
 * listener as integer codes, while copy and text export act directly on the field's trimmed text.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Nullable
import app.common.CommonUtils
import app.util.ToastUtils
import com.syderio.dialog.BaseBottomDialog
import com.tellezo.zxccvv.ggggg.WordsResultBean
import com.tj.weather.daysnow.R
import app.share.base.core.text.TextExporter

class IdentifyResultFragment(
    private val activity: FragmentActivity, var identifyTextData: List<WordsResultBean>?

) : BaseBottomDialog() {
    /**
     * Receives the action codes. It can be set directly or through setOnSelectButtonListener, and
     * while it is null, close and export do nothing.
     */
    var listener: OnSelectActionListener? = null
    /**
     * This is a 1-based page number, so each list access uses index - 1. For example, with 3
     * entries and index 2, the label reads "2/3" and the field shows the entry at position 1.
     */
    private var index = 1
    override fun getLayoutId(): Int {
        return R.layout.lmzpx_rzecuea_gxohge
    }

    /**
     * Every view lookup in initView goes through requireView, so this must run after the layout
     * has been inflated.
     */
    override fun viewCreated(view: View?, @Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    @SuppressLint("SuspiciousIndentation")
    private fun initView() {
        requireView().findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener {
            onCloseClick(it)

        }
        // When the list is null, the paging and image-toggle controls get no click handlers, but
        // copy, export and close are still wired below.
        if (identifyTextData != null) {
            // This first setText happens before the watcher is attached further down, so it does
            // not write back into the list.
            requireView().findViewById<EditText>(R.id.bvvl_tosbvwc).setText(identifyTextData!![index - 1].words)
            // The pager row is only made visible when there is more than one entry, which keeps a
            // single-entry list from showing "1/1" and arrows.
            if (identifyTextData!!.size > 1) {
                requireView().findViewById<LinearLayout>(R.id.wwmiik_htsn_ypcvsgo).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.cxjqsai_jegvja).setText("${index}/${identifyTextData!!.size}")
                updateButtons()
            }
            requireView().findViewById<TextView>(R.id.cxjqsai_jegvja).isSelected = false
            requireView().findViewById<TextView>(R.id.uyjjx_qdmyk).setOnClickListener {
                onToggleHiddenClick(it)

            }
            requireView().findViewById<ImageView>(R.id.jphtae_ehcht).setOnClickListener {
                onPreviousClick(it)
            }
            requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).setOnClickListener {
                onNextClick(it)
            }
        }


        requireView().findViewById<TextView>(R.id.slvqb_uuttiqd_yqgatg).setOnClickListener {
            onCopyClick(it)
        }
        requireView().findViewById<TextView>(R.id.vjcbj_ciux).setOnClickListener {
            onExportTextClick(it)
        }
        requireView().findViewById<LinearLayout>(R.id.ivlnor_wimfs_cbylqp).setOnClickListener {
            onExportClick(it)
        }
        // After setText on a page change, this watcher fires again with the new entry's own text
        // and stores it back trimmed into that same entry.
        requireView().findViewById<EditText>(R.id.bvvl_tosbvwc).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every keystroke replaces the entry's words with the trimmed field text. Trailing
                // spaces typed by the user are therefore dropped from the stored value but stay in
                // the field until the next page change.
                identifyTextData!![index - 1].words = s.toString().trim()

            }

        })

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun setOnSelectButtonListener(listener: OnSelectActionListener?) {
        this.listener = listener
    }


    /**
     * A single callback carries all actions as an Int, and the meaning of each value is fixed only
     * by the call sites in this class.
     */
    interface OnSelectActionListener {
        fun onSelectAction(action: Int)
    }

    private fun onCloseClick(view: View) {
        listener?.onSelectAction(0)

    }
    /**
     * The clipboard write and the toast are both inside the block handed to runWithLogin, so they
     * happen only when that block runs.
     */
    private fun onCopyClick(view: View) {
        CommonUtils.runWithLogin(activity) {
            val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(
                ClipData.newPlainText("文字识别", requireView().findViewById<EditText>(R.id.bvvl_tosbvwc).text.toString().trim()))
            ToastUtils.showToast("复制成功")
        }
    }

    /**
     * The field's current text is exported, not the stored list entry, although the two match
     * apart from trimming.
     */
    private fun onExportTextClick(view: View) {
        CommonUtils.runWithLogin(activity) {
            TextExporter.exportText(activity, requireView().findViewById<EditText>(R.id.bvvl_tosbvwc).text.toString().trim())

        }
    }

    private fun onNextClick(view: View) {
        // The index must change before setText on the following lines. Otherwise the watcher would
        // copy the new page's text into the entry being left.
        index += 1
        requireView().findViewById<TextView>(R.id.cxjqsai_jegvja).text = "${index}/${identifyTextData!!.size}"
        requireView().findViewById<EditText>(R.id.bvvl_tosbvwc).setText(identifyTextData!![index - 1].words)
        updateButtons()
        // Action codes sent to the listener: 0 close, 1 export, 3 previous, 4 next.
        listener?.onSelectAction(4)

    }

    // Switches between showing and hiding the source image below the text.
    private fun onToggleHiddenClick(view: View) {
        val star: Boolean = !view.isSelected()
        view.setSelected(star)
        if (star) {
            val drawable = resources.getDrawable(R.mipmap.ezvvorr_jzfwovn)
            (view as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            (view as TextView).text = "隐藏图片"
            requireView().findViewById<LinearLayout>(R.id.qzwb_zanor_jbgtjkd).visibility = View.GONE
            CommonUtils.hideKeyboard((view as TextView))
        } else {
            val drawable = resources.getDrawable(R.mipmap.bpru_hvpu)
            (view as TextView).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            (view as TextView).text = "校验图片"
            requireView().findViewById<LinearLayout>(R.id.qzwb_zanor_jbgtjkd).visibility = View.VISIBLE

        }
    }

    /**
     * The listener is told to export before the dialog is dismissed, and both steps are skipped
     * when no listener is set.
     */
    private fun onExportClick(view: View) {
        CommonUtils.runWithPermission(activity) {
            listener?.let {
                it.onSelectAction(1)
                dismiss()
            }

        }
    }

    // Enables the previous/next arrows according to the current page.
    private fun updateButtons() {
            // The first-page check comes before the last-page check. With a single entry both are
            // true, so only the previous arrow is disabled. That state is never reached, because
            // the arrows are only set up (on view creation and paging) for a multi-entry list.
            if (index == 1) {
                requireView().findViewById<ImageView>(R.id.jphtae_ehcht).isEnabled = false
                requireView().findViewById<ImageView>(R.id.jphtae_ehcht).setImageResource(R.mipmap.crcbm_rhxlt)
            requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).isEnabled = true
            requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).setImageResource(R.mipmap.dfyyz_vtyixk_xgbeeh)
            } else if (index == identifyTextData!!.size) {
            requireView().findViewById<ImageView>(R.id.jphtae_ehcht).isEnabled = true
            requireView().findViewById<ImageView>(R.id.jphtae_ehcht).setImageResource(R.mipmap.mdsqxy_gjwwue)
            requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).isEnabled = false
            requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).setImageResource(R.mipmap.gwsqdcg_moiked)
            } else {
            requireView().findViewById<ImageView>(R.id.jphtae_ehcht).isEnabled = true
            requireView().findViewById<ImageView>(R.id.jphtae_ehcht).setImageResource(R.mipmap.mdsqxy_gjwwue)

            requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).isEnabled = true
            requireView().findViewById<ImageView>(R.id.tjlk_aufbct_rskd).setImageResource(R.mipmap.dfyyz_vtyixk_xgbeeh)
        }
    }

    private fun onPreviousClick(view: View) {
        // This handler mirrors onNextClick, with the same order of steps and the same reason for
        // changing the index before the text.
        index -= 1
        requireView().findViewById<TextView>(R.id.cxjqsai_jegvja).text = "${index}/${identifyTextData!!.size}"
        requireView().findViewById<EditText>(R.id.bvvl_tosbvwc).setText(identifyTextData!![index - 1].words)
        updateButtons()
        listener?.onSelectAction(3)
    }





}
