/*
 * Shows a consent dialog whose welcome title, linked agreement notice and refuse and agree buttons
 * report back through an AgreementCallBack. The companion show sets the callback and owner
 * activity before the dialog is shown. onCreate then sizes the window and calls initView to fill
 * the text and attach the listeners. Both links go through Helper, which logs an analytics event,
 * sets a shared preference flag and opens the matching agreement page. Refusing only notifies the
 * callback, agreeing notifies it and dismisses, and the back key finishes the owner activity.
 */
package com.tj.weather.daysnow.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import core.common.web.agreement.page.AgreementPage
import app.util.PrefsHelper
import com.airbnb.lottie.LottieAnimationView
import com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf.TextBuilder
import com.tj.weather.daysnow.R
import com.umeng.analytics.MobclickAgent

class AgreementDialog : Dialog {

    /**
     * Must be set through setCallBack before either button is tapped, because both listeners
     * dereference it with !!.
     */
    private var mCallBack: AgreementCallBack? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)


    private fun initView() {
        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "欢迎使用" + context.getString(R.string.app_name)

        // A transparent highlight keeps a tapped link from flashing a selection background.
        findViewById<TextView>(R.id.pzsze_drptin_lhlmfa)!!.highlightColor = Color.TRANSPARENT
        TextBuilder.with(findViewById(R.id.pzsze_drptin_lhlmfa))
                .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                .append("《隐私政策》")
                .setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.openPrivacyAgreement(context)
                    }

                    // Calling super first and then overriding the color and underline keeps the
                    // link styled the same no matter what the default draw state sets.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                }).append("和").append("《用户服务协议》")
                .setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.openUserAgreement(context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                }).append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
                .create()

        findViewById<TextView>(R.id.aybvarv_vziskh).setOnClickListener(onRefuseClick())
        findViewById<LottieAnimationView>(R.id.ipnpzjq_gkyq_lcague).setOnClickListener(onAgreeClick())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ytvzn_cxhdw)
        setCanceledOnTouchOutside(false)
        // The transparent background and the full-width, wrap-height layout let the inflated
        // layout's own background show as the dialog's visible shape.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        initView()
    }

    /**
     * Every key is reported as handled. Back finishes the owner activity instead of dismissing the
     * dialog, and does nothing when no owner is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    private fun onRefuseClick() = View.OnClickListener {
        mCallBack!!.onRefuse()
    }

    /**
     * Agreeing closes the dialog, while refusing leaves it open for the callback to handle.
     */
    private fun onAgreeClick() = View.OnClickListener {
        mCallBack!!.onAgree()
        dismiss()
    }

    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    interface AgreementCallBack {
        fun onRefuse()

        fun onAgree()
    }

    object Helper {
        fun openUserAgreement(context: Context) {
            MobclickAgent.onEvent(context, "yhxy")
            // Both agreement links write the same flag, so it only records that some link was
            // opened.
            PrefsHelper.put("agreementDialogIsClick", true)
            AgreementPage.open(context, "user_agreement", "用户协议", 1)
        }

        fun openPrivacyAgreement(context: Context) {
            MobclickAgent.onEvent(context, "ysxy")
            PrefsHelper.put("agreementDialogIsClick", true)
            AgreementPage.open(context, "privacy_agreement", "隐私协议", 1)
        }
    }

    companion object {
        fun show(activity: Activity?, callBack: AgreementCallBack?) {
            // With a null activity no dialog is built and the callback is never stored. Otherwise
            // activity is non-null, so the !! below holds.
            val dialog = if (activity == null) null else AgreementDialog(activity)
            dialog?.apply {
                this.setCallBack(callBack)
                this.ownerActivity = activity!!
                this.show()
            }
        }
    }
}
