/*
 * A bottom-sheet dialog lets the user pick a source and a target language on two wheel views, then
 * passes the chosen codes and names to a listener. viewCreated calls initView, which builds the
 * language list, fills the source wheel with it and the target wheel with a copy that drops the
 * auto-detect entry, and wires the three buttons. The wheel callbacks store the selected positions
 * in fromIndex and toIndex. onConfirmClick reads both lists at those positions and then dismisses;
 * cancel and close only dismiss.
 */
package com.weather.app.tools.translate

import android.os.Bundle
import android.view.View
import androidx.annotation.Nullable
import androidx.fragment.app.FragmentActivity
import app.util.ThemeAttrs
import com.syderio.dialog.BaseBottomDialog
import com.tj.weather.daysnow.R
import app.data.translate.model.language.LanguageItem
import kotlinx.android.synthetic.main.bbkrym_usnsv_qftpkzr.*

class LanguageSelectDialog(val mContext: FragmentActivity) : BaseBottomDialog() {
    var fromData: MutableList<LanguageItem> = mutableListOf()
    var toData: MutableList<LanguageItem> = mutableListOf()
    // Both start at 1, so confirming without turning either wheel gives "auto" as the source and
    // "en" as the target, because the target list has lost one entry.
    var fromIndex = 1
    var toIndex = 1

    // Set through setOnSelectButtonListener; while it is null, confirming only dismisses the
    // dialog.
    var listener: OnSelectContentListener? = null

    fun setOnSelectButtonListener(onSelectContentListener: OnSelectContentListener?) {
        listener = onSelectContentListener
    }

    private fun initView() {
        // Both lists are recreated here, so running initView again does not append a second copy
        // of the languages.
        fromData = mutableListOf()
        toData = mutableListOf()
        val lan = getTranslations()
        fromData.addAll(lan)
        mkbyhfa_rbwduai_szvb.run {
            setSelectedTextColor(ThemeAttrs.getSelectTextColor(mContext))
            setItems(fromData)
            setOnWheelViewListener { selectedIndex: Int, content: String? ->
                onFromWheelChanged(
                    selectedIndex,
                    content
                )
            }
        }
        exdn_crxu_rsrxyoc.run {
            setSelectedTextColor(ThemeAttrs.getSelectTextColor(mContext))
            toData.addAll(lan)//目标语言去掉“自动检测”
            // Removing position 1 moves every later language up one slot, so toIndex counts
            // positions in toData only; for example, "zh" is at 3 in fromData but at 2 in toData.
            toData.removeAt(1)
            setItems(toData)
            setOnWheelViewListener { selectedIndex: Int, content: String? ->
                onToWheelChanged(
                    selectedIndex,
                    content
                )
            }
        }
        leka_afkc.setOnClickListener { view: View -> onCancelClick(view) }
        jgvo_xbjj.setOnClickListener { view: View -> onCloseClick(view) }
        lruzbo_qqqhyq_zpgqje.setOnClickListener { view: View -> onConfirmClick(view) }
    }

    override fun viewCreated(view: View?, @Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun onFromWheelChanged(selectedIndex: Int, content: String?) {
        // The wheel's position is stored as is and used directly as an index into fromData.
        fromIndex = selectedIndex
    }

    private fun onToWheelChanged(selectedIndex: Int, content: String?) {
        toIndex = selectedIndex
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    // The first and last entries have an empty name and code, so confirming while either is
    // selected passes empty strings to the listener.
    private fun getTranslations(): MutableList<LanguageItem> {
        val lan: MutableList<LanguageItem> = arrayListOf()
        lan.add(LanguageItem("", ""))
        lan.add(LanguageItem("自动检测", "auto"))
        lan.add(LanguageItem("英语", "en"))
        lan.add(LanguageItem("中文", "zh"))
        lan.add(LanguageItem("日语", "jp"))
        lan.add(LanguageItem("韩语", "kor"))
        lan.add(LanguageItem("葡萄牙语", "pt"))
        lan.add(LanguageItem("法语", "fra"))
        lan.add(LanguageItem("德语", "de"))
        lan.add(LanguageItem("意大利语", "it"))
        lan.add(LanguageItem("西班牙", "spa"))
        lan.add(LanguageItem("俄语", "ru"))
        lan.add(LanguageItem("荷兰语", "nl"))
        lan.add(LanguageItem("马来语", "may"))
        lan.add(LanguageItem("瑞典语", "swe"))
        lan.add(LanguageItem("印尼语", "id"))
        lan.add(LanguageItem("波兰语", "pl"))
        lan.add(LanguageItem("罗马尼亚语", "rom"))
        lan.add(LanguageItem("土耳其语", "tr"))
        lan.add(LanguageItem("希腊语", "el"))
        lan.add(LanguageItem("匈牙利语", "hu"))
        lan.add(LanguageItem("", ""))
        return lan
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        listener?.let {
            // Both lists are filled in initView, so this check passes once the view has been
            // created.
            if(fromData.size > 0 && toData.size > 0)
                it.onSelectContent(
                    fromData[fromIndex].code,
                    toData[toIndex].code,
                    fromData[fromIndex].name,
                    toData[toIndex].name
                )
        }
        // The dialog is dismissed whether or not a listener was notified.
        dismiss()
    }

    override fun getLayoutId(): Int {
        // This layout provides the wheels and buttons that initView reaches through the synthetic
        // view properties.
        return R.layout.bbkrym_usnsv_qftpkzr
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Receives the codes first, then the display names, for the source and target languages.
    interface OnSelectContentListener {
        fun onSelectContent(from: String, to: String, fromName: String, toName: String)
    }

}
