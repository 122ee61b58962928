/*
 * Runs a phone-number and SMS-code login screen. The send-code button checks the network and the
 * number, asks the view model for an SMS, and starts a 60-second countdown on a main-looper
 * Handler; the shared canSMS flag blocks resends while the countdown runs. The login button checks
 * the agreement box, the code length and the network, then calls loginAction. If no token is
 * stored, it first calls getToken, which stores a tourist token and then calls loginAction.
 * startObserve handles the view model's results: success stores the session and closes the screen,
 * and a "token过期" error runs getToken again. Text watchers keep the login button's enabled state
 * in step with both fields.
 */
package com.weather.forecast.ui.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf.TextBuilder
import app.util.isNetworkAvailable
import com.weather.data.model.LoginEvent
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.app.feature.ui.login.LoginViewModel
import com.bridenia.calc.base.BaseVmActivity
import com.tj.weather.daysnow.R

import app.common.isMobileNumber
import app.util.ClickBinder
import app.util.DeviceUtils
import app.util.PrefsHelper
import app.util.StatusBarHelper
import app.util.showToast
import core.common.web.agreement.page.AgreementPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity : BaseVmActivity<LoginViewModel>() {

    /**
     * Builds the tourist-registration request from the app source, the device id and any stored
     * token, and sends it off the main thread. Only a 200 response carrying data overwrites
     * login_token and goes on to loginAction, so the login request carries the new token. Every
     * other response, and any exception, ends silently: no toast is shown and no login is
     * attempted.
     */
    private fun getToken() {

        // 在协程中执行异步任务
        val param: MutableMap<String, Any> = mutableMapOf()
        param["appSource"] = "zxtq"
        param["reqimei"] = DeviceUtils.getUniqueDeviceId()
        // This read only decides whether the token is non-empty. The value put into the map is
        // read again from preferences.
        val token = PrefsHelper.getString("login_token")
        if (!token.isNullOrEmpty()) {
            // 带上已有的 token
            param["token"] = PrefsHelper.getString("login_token")
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService = RemoteApiClient(2).service
                val response = apiService.registerOrGetTouristInfo(param, DeviceUtils.getUniqueDeviceId())

                if (response.code == 200 && response.data != null) {
                    // 保存 token
                    PrefsHelper.put(
                        "login_token", response.data.token
                    )
                    loginAction()
                }

            } catch (e: Exception) {

            }
        }
    }

    override fun initData() {
    }

    // 倒计时消息
    val TIME_MESSAGE = 1
    /**
     * Holds the countdown's remaining seconds. Each send resets it to 60, and the handler
     * decrements it before drawing the label.
     */
    var time = 60

    /**
     * 是否可以发送短信
     */
    var canSMS = true

    /**
     * Each TIME_MESSAGE is one tick of the countdown, and while time stays above zero the tick
     * posts itself again after 1000 ms. For example, with time = 60 the first tick gives 59, a
     * grey label showing 59s and another tick a second later. When a tick reaches 0, sending is
     * allowed again and the label turns back to blue.
     */
    private val handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == TIME_MESSAGE) {
                time--
                if (time > 0) {
                    // canSMS first becomes false on the first tick, not in the click handler
                    // itself.
                    canSMS = false
                    sendEmptyMessageDelayed(TIME_MESSAGE, 1000)
                    findViewById<TextView>(R.id.ujxx_zirbj_qrnhczq).text = "重新获取（${time}s）"
                    val textView = findViewById<TextView>(R.id.ujxx_zirbj_qrnhczq)
                    textView.textColor = Color.parseColor("#999999")
                } else {
                    canSMS = true
                    // 倒计时停止，移除所有消息
                    removeCallbacksAndMessages(null)
                    findViewById<TextView>(R.id.ujxx_zirbj_qrnhczq).text = "重新获取"

                    val textView = findViewById<TextView>(R.id.ujxx_zirbj_qrnhczq)
                    textView.textColor = Color.parseColor("#4989FF")

                }
            }
        }
    }
    override fun initView(savedInstanceState: Bundle?) {

        val headerContainer = findViewById<RelativeLayout>(R.id.ajhai_mkvlorb)

        // 设置padding适配状态栏
        StatusBarHelper.setPadding(this, headerContainer)

        // 设置状态栏透明
        StatusBarHelper.setTransparent(this)

        // Registering here is paired with the unregister in onDestroy. EventBus rejects
        // registration of a class with no @Subscribe method, which is why onEvent exists.
        EventBus.getDefault().register(this)


        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener {
            finish()
        }
        // The agreement box starts unchecked, so checkAgree blocks login until the user taps it.
        findViewById<ImageView>(R.id.pddbt_vqaddvj_krztly).isSelected = false


        // Builds the agreement sentence with two clickable spans, which open the user agreement
        // and the privacy page by key and title. Each span's updateDrawState sets the link colour
        // from a resource and removes the default underline.
        TextBuilder.with(findViewById<TextView>(R.id.pzsze_drptin_lhlmfa))
            .append("登录即表示同意")
            .append("《用户协议》")
            .setColor(Color.parseColor("#4989FF"))
            .setClickable(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 打开用户协议
                    AgreementPage.open(
                        this@LoginActivity, "user_agreement", "用户协议", 0
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.nolb_tqqsp)
                    ds.isUnderlineText = false
                }
            }).append("和").append("《隐私政策》")
            .setColor(Color.parseColor("#4989FF"))
            .setClickable(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 打开隐私协议
                    AgreementPage.open(
                        this@LoginActivity, "privacy_agreement", "隐私协议", 0
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.nolb_tqqsp)
                    ds.isUnderlineText = false
                }

            })

            .build()
        findViewById<ImageView>(R.id.pddbt_vqaddvj_krztly)
            .setOnClickListener {
                // 勾选协议
                findViewById<ImageView>(R.id.pddbt_vqaddvj_krztly).isSelected =
                    !findViewById<ImageView>(R.id.pddbt_vqaddvj_krztly).isSelected
            }

        // The checks run in this order: network, then the number (11 characters and
        // isMobileNumber), then canSMS. So an invalid number still shows its toast during a
        // countdown, and a valid one is ignored without a message.
        ClickBinder.bind(findViewById<TextView>(R.id.ujxx_zirbj_qrnhczq), action = object :
            ClickBinder.ClickAction {
            override fun run() {
                if (!isNetworkAvailable()) {
                    showToast("网络请求错误，请检查网络状态")
                    return
                }
                if (findViewById<EditText>(R.id.cxsed_nzpjas).text.toString().length != 11 || !isMobileNumber(
                        findViewById<EditText>(R.id.cxsed_nzpjas).text.toString()
                    )
                ) {
                    showToast("请输入正确的手机号码")
                    return
                }
                if (!canSMS) {
                    return
                }
                // 发送短信
                val map: MutableMap<String, Any> = mutableMapOf()
                map["reqAppSource"] = "zxtq"
                map["deviceId"] = DeviceUtils.getUniqueDeviceId()
                viewModel.getSMS(
                    map,
                    findViewById<EditText>(R.id.cxsed_nzpjas).text.toString(),
                    "login"
                )

                // 开始倒计时
                time = 60
                // Posts the first tick at once, so the label changes right away instead of after a
                // second.
                handler.sendEmptyMessage(TIME_MESSAGE)
                // Moves focus to the code field so the user can type the code that was just
                // requested.
                findViewById<EditText>(R.id.uhahgt_pjfv_ueffnar).requestFocus()
            }
        })

        ClickBinder.bind(findViewById<TextView>(R.id.nggo_ezrwc), action = object :
            ClickBinder.ClickAction {
            override fun run() {
                // checkAgree shows its own toast, so the caller only returns.
                if (!checkAgree()) {
                    return
                }
                // 登录
                if (findViewById<EditText>(R.id.cxsed_nzpjas).text.toString().length != 11 && !isMobileNumber(
                        findViewById<EditText>(R.id.cxsed_nzpjas).text.toString()
                    )
                ) {
                    showToast("请输入正确的手机号码")
                    return
                }
                // The code must be exactly 4 characters, the same length checkButtonEnabled requires.
                if (findViewById<EditText>(R.id.uhahgt_pjfv_ueffnar).text.toString().length != 4) {
                    showToast("请输入正确的验证码")
                    return
                }
                if (!isNetworkAvailable()) {
                    showToast("网络请求错误，请检查网络状态")
                    return
                }


                // With no stored token, getToken must succeed before loginAction runs. Otherwise
                // login goes straight out with the saved token.
                if (PrefsHelper.getString("login_token").isNullOrEmpty()) {
                    // token 不存在，需要获取游客 token
                    getToken()
                } else {
                    loginAction()
                }
            }
        })


        findViewById<EditText>(R.id.cxsed_nzpjas).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<EditText>(R.id.uhahgt_pjfv_ueffnar).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkButtonEnabled()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })


    }

    /**
     * Shows a toast when the box is unchecked and returns the box's selection state either way.
     */
    fun checkAgree(): Boolean {
        if (!findViewById<ImageView>(R.id.pddbt_vqaddvj_krztly).isSelected) {
            showToast("登录需要同意用户协议")
        }
        return findViewById<ImageView>(R.id.pddbt_vqaddvj_krztly).isSelected
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initVM(): LoginViewModel {
        return getViewModel<LoginViewModel>()
    }

    override fun setLayoutId(): Int {
        return R.layout.ikaetjw_bpau_ixjd

    }


    /**
     * Subscribes to three LiveData streams from the view model, all bound to this activity's
     * lifecycle.
     */
    override fun startObserve() {
        viewModel.apply {
            userBean.observe(this@LoginActivity) {
                // 处理登录结果
                if (it != null) {
                    // A non-null user replaces the stored token and marks the app as logged in. It
                    // also keeps the phone number, trimmed, as typed in the field.
                    PrefsHelper.put("login_token", it.token)
                    PrefsHelper.put("is_login", true)
                    PrefsHelper.put(
                        "login_phone", findViewById<EditText>(R.id.cxsed_nzpjas).text.toString()
                            .trim())
                    // Posts a LoginEvent to other subscribers and sets result code 200, so a
                    // caller that started this screen for a result can see the success before the
                    // activity finishes.
                    EventBus.getDefault().post(LoginEvent("isLogin"))
                    setResult(200)
                    finish()
                }
            }

            userBeanError.observe(this@LoginActivity) {
                if (!it.isNullOrEmpty()) {
                    // A "token过期" message runs getToken, which on success calls loginAction again
                    // with the same phone and code. Any other non-empty message is shown as a
                    // toast.
                    if (it.contains("token过期")) {
                        // token 过期，重新获取
                        getToken()
                    } else {
                        showToast(it)
                    }
                }
            }


            // Any value on sms is treated as success, whatever its content.
            sms.observe(this@LoginActivity) {
                showToast("短信发送成功")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {

    }

    /**
     * Enables login only for an 11-character number that passes isMobileNumber and a 4-character
     * code, both trimmed. For example, "13800138000" with "1234" enables the button, while the
     * same number with "123" disables it.
     */
    private fun checkButtonEnabled() {
        val phoneNumber = findViewById<EditText>(R.id.cxsed_nzpjas).text.toString().trim()
        val sms = findViewById<EditText>(R.id.uhahgt_pjfv_ueffnar).text.toString().trim()
        findViewById<TextView>(R.id.nggo_ezrwc)
            .isEnabled = phoneNumber.length == 11 && isMobileNumber(phoneNumber) && sms.length == 4
    }

    /**
     * Sends the device id under both deviceId and reqimei, along with the app source and any
     * stored token. The phone and code go out as typed, untrimmed, and the result comes back
     * through userBean or userBeanError.
     */
    private fun loginAction() {
        val param: MutableMap<String, Any> = mutableMapOf()
        param["deviceId"] = DeviceUtils.getUniqueDeviceId()
        param["reqAppSource"] = "zxtq"
        param["reqimei"] = DeviceUtils.getUniqueDeviceId()
        if (!PrefsHelper.getString("login_token").isNullOrEmpty()) {
            param["token"] = PrefsHelper.getString("login_token")
        }
        viewModel.login(
            param,
            findViewById<EditText>(R.id.cxsed_nzpjas).text.toString(),
            findViewById<EditText>(R.id.uhahgt_pjfv_ueffnar).text.toString()
        )
    }


}
