/*
 * Collects a feedback entry with a contact field and a category, and hands it to FeedbackViewModel
 * for sending. initView reads the starting category from the intent extra "feedbackType" (1 when
 * absent) and wires the buttons, text watchers and radio group. Picking a radio option updates
 * feedbackType and recolours four views. submitFeedback checks the two fields, builds a
 * FeedbackBean and calls viewModel.getFeedback. The reply string comes back through the feedback
 * LiveData observed in startObserve, which shows it and closes the screen, while a reusable dialog
 * offers a button that copies a fixed text to the clipboard.
 */
package com.app.main.ui.settings

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.ixletra.translate.FeedbackViewModel
import com.tellezo.zxccvv.ggggg.FeedbackBean
import com.bridenia.calc.base.BaseVmActivity
import com.tj.weather.daysnow.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.util.AppInfoUtils
import app.util.PrefsHelper
import app.util.DeviceUtils
import app.util.StatusBarHelper
import android.text.TextUtils
import app.util.showToast
import support.view.util.TintHelper

// 反馈页
class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {
    /**
     * Category code sent with the bean: 1, 2, 3 or 99 from the radio group, or whatever int the
     * launching intent passed, with 1 when the extra is absent.
     */
    private var feedbackType = 1



    /**
     * Created on the first showContact call and reused afterwards; dismissDialog assumes it
     * already exists.
     */
    private var mDialog: Dialog? = null

    fun onContactClicked(view: View?) {
        showContact()
    }

    fun onBackClicked(view: View?) {
        finish()
    }



    /**
     * The content view is set again on every call, so both button listeners are bound to the fresh
     * views each time the dialog opens.
     */
    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.nvmb_tvubml_rfppfa)
        }
        mDialog!!.setContentView(R.layout.irpqr_zchr)

        mDialog!!.findViewById<View>(R.id.lnpgrye_ivumxv).setOnClickListener { dismissDialog(it) }


        mDialog!!.findViewById<View>(R.id.qrbjo_pdqfk_tiqu)
            .setOnClickListener { copyQqNumber(it) }

        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()


    }

    /**
     * Puts a fixed plain-text literal on the primary clip and confirms with a toast; the view
     * argument is ignored.
     */
    fun copyQqNumber(view: View?) {
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "Label", "123456789"

        )

        clipboard.setPrimaryClip(clip)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()

    }

    /**
     * Runs for each value the feedback LiveData emits: it shows the text and finishes, so any
     * reply closes the screen whatever it says.
     */
    fun onSubmitResult(s: String?) {
        showToast(s)
        finish()
    }


    fun submitFeedback(view: View?) {

        // Only the trimmed length is checked: any 11-character entry passes, and it is not checked
        // for digits. An empty or shorter field stops here with a toast before the content check
        // runs.
        if (findViewById<EditText>(R.id.cxsed_nzpjas).text.toString().trim { it <= ' ' }.length == 11) {

        } else {
            showToast("请输入正确的手机号码")
            return
        }


        // Content must be non-blank after trimming. The contact conditions repeat the length rule
        // above, so an 11-character contact with content of only spaces ends here with this toast.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.ddlev_rhyxwu).text.toString().trim { it <= ' ' })
            || TextUtils.isEmpty(findViewById<EditText>(R.id.cxsed_nzpjas).text.toString()
                .trim { it <= ' ' }) ||
            findViewById<EditText>(R.id.cxsed_nzpjas).text.toString().trim { it <= ' ' }.length != 11
        ) {
            showToast("反馈内容或者联系人不能为空")
            return
        }
        val bean = FeedbackBean()
        bean.appSource = "zxtq"
        bean.appVersion = AppInfoUtils.getVersionName()
        bean.deviceId = DeviceUtils.getDeviceId()
        // Content and contact are trimmed before sending, as the contact was when counted above.
        bean.content = findViewById<EditText>(R.id.ddlev_rhyxwu).text.toString().trim { it <= ' ' }
        bean.contactInformation =
            findViewById<EditText>(R.id.cxsed_nzpjas).text.toString().trim { it <= ' ' }
        bean.feedbackType = feedbackType
        // Nothing is returned here; the server reply arrives later through the observer set up in
        // startObserve.
        viewModel.getFeedback(bean)
    }

    fun dismissDialog(view: View?) {
        // Only the dialog's own close button calls this, and that button exists only after
        // showContact has created mDialog.
        mDialog!!.dismiss()
    }

    fun onCloseClicked(view: View?) {
        finish()
    }

    /**
     * Maps each of the four radio ids to a code (1, 2, 3 or 99). The view matching the choice gets
     * colour pyrs_ftfxc_dbzol and the other three get yaqbxa_vcrvxad_wkhl. An id matching none of
     * the four leaves both the type and the tints unchanged.
     */
    fun onFeedbackTypeChecked(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.yalb_wtklsv_uyqy) {
            feedbackType = 1
            TintHelper.setTint(
                findViewById(R.id.rfql_hckp_hwzhu),
                resources.getColor(R.color.pyrs_ftfxc_dbzol)
            )
            TintHelper.setTint(
                findViewById(R.id.rokhu_wqxafck_azpjlif),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.jnpd_bjrq_ozwohrh),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.xbcmhk_tjhvse),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )

        } else if (checkedId == R.id.yacw_wajltlx_nrocl) {
            feedbackType = 2

            TintHelper.setTint(
                findViewById(R.id.rfql_hckp_hwzhu),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.rokhu_wqxafck_azpjlif),
                resources.getColor(R.color.pyrs_ftfxc_dbzol)
            )
            TintHelper.setTint(
                findViewById(R.id.jnpd_bjrq_ozwohrh),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.xbcmhk_tjhvse),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )

        } else if (checkedId == R.id.wfcpdv_elwbq_eknwii) {
            feedbackType = 3

            TintHelper.setTint(
                findViewById(R.id.rfql_hckp_hwzhu),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.rokhu_wqxafck_azpjlif),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.jnpd_bjrq_ozwohrh),
                resources.getColor(R.color.pyrs_ftfxc_dbzol)
            )
            TintHelper.setTint(
                findViewById(R.id.xbcmhk_tjhvse),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
        } else if (checkedId == R.id.xbpa_hbtxmhp_dlsdy) {
            feedbackType = 99

            TintHelper.setTint(
                findViewById(R.id.rfql_hckp_hwzhu),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.rokhu_wqxafck_azpjlif),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.jnpd_bjrq_ozwohrh),
                resources.getColor(R.color.yaqbxa_vcrvxad_wkhl)
            )
            TintHelper.setTint(
                findViewById(R.id.xbcmhk_tjhvse),
                resources.getColor(R.color.pyrs_ftfxc_dbzol)
            )
        }
    }

    /**
     * The "isFirst" flag is written as true on every call. The title uses feedbackType as it
     * stands when this runs: 2 gives one text, and every other value, including 1, 3 and 99, gives
     * the other. Later radio changes do not update it.
     */
    override fun initData() {
        PrefsHelper.put("isFirst", true)
        when (feedbackType) {
            2 -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "投诉举报"
            else -> findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "意见反馈"
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.sbkst_nieenqf
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The "calculate" flag is written as true each time the view is set up.
        PrefsHelper.put("calculate", true)
        StatusBarHelper.applyTo(this, findViewById<RelativeLayout>(R.id.ajhai_mkvlorb))
        StatusBarHelper.setup(this)
        // The radio group's checked state is not set to match this value here, so the tints stay
        // as the layout defines them until the user picks an option.
        feedbackType = intent.getIntExtra("feedbackType", 1)
        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setTextColor(Color.parseColor("#333436"))
        // 关闭按钮
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { view: View? ->
            onCloseClicked(
                view
            )
        }
        // 输入框
        findViewById<EditText>(R.id.ddlev_rhyxwu).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the toast on every change while the field holds 200 or more characters;
                // the watcher itself does not shorten the text.
                if (findViewById<EditText>(R.id.ddlev_rhyxwu).text.length >= 200) {
                    showToast("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        findViewById<EditText>(R.id.cxsed_nzpjas).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
            }
        })

        // 类型选择
        findViewById<RadioGroup>(R.id.barz_ictm_eoxixnj).setOnCheckedChangeListener { group: RadioGroup, id: Int ->
            onFeedbackTypeChecked(
                group,
                id
            )
        }

        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setImageResource(R.mipmap.qxroxth_wlts)

        // Replaces the listener set earlier on the same image view; both paths end in finish().
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { v: View? ->
            onBackClicked(
                v
            )
        }
        // 提交按钮
        findViewById<TextView>(R.id.dyufxd_jgmxopk_somblnx).setOnClickListener { view: View? ->
            submitFeedback(
                view
            )
        }

        findViewById<TextView>(R.id.plom_quveg_zflp).setOnClickListener { view: View? ->
            onContactClicked(
                view
            )
        }
    }

    override fun initVM(): FeedbackViewModel {
        return getViewModel<FeedbackViewModel>()
    }

    override fun startObserve() {
        // LiveData delivers values only while this activity is at least started, and stops
        // observing when it is destroyed.
        viewModel.feedback.observe(this, Observer { s: String? ->
            this.onSubmitResult(
                s
            )
        })
    }
}
