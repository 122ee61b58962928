/*
 * Shows a modal prompt asking the user to allow a permission, with an agree button and a cancel
 * button, and loads a native ad into a frame in the same layout. The prompt text is picked from
 * `type` when the base dialog calls init. Agree calls the registered listener and then dismisses;
 * cancel only dismisses.
 */
package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.xncbdbs

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.common.CommonUtils
import com.syderio.dialog.BaseDialog
import com.tj.weather.daysnow.R

class PermissionAgreeDialog(private val mContext: Context, var type: Int = 0) :
    BaseDialog(mContext) {

    interface OnAgreeListener {
        // 点击同意
        fun onAgree()
    }

    private var agreeListener: OnAgreeListener? = null

    override fun setEnterAnim(): AnimatorSet? =null

    override fun setExitAnim(): AnimatorSet? =null

    override val contentViewId: Int
        get() = R.layout.bxivvhl_gpiczfn_vrxqvqr

    override fun init() {
        CommonUtils.setClickListener(findViewById<TextView>(R.id.ytcw_tamqxov_kpxhyvm)) {
            // The listener runs before dismiss; with no listener set, agree behaves like cancel.
            getAgreeListener()?.onAgree()
            dismiss()
        }
        CommonUtils.setClickListener(findViewById<TextView>(R.id.aybvarv_vziskh)) {
            dismiss()
        }
        // 按权限类型设置提示文案
        when (type) {
            1 -> findViewById<TextView>(R.id.kupryl_jcolozf).text =
                "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
            2 -> findViewById<TextView>(R.id.kupryl_jcolozf).text =
                "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
            3 -> findViewById<TextView>(R.id.kupryl_jcolozf).text =
                "需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限"
            4 -> findViewById<TextView>(R.id.kupryl_jcolozf).text =
                "设置铃声需要获取存储权限和修改系统设置权限"
        }
        // mContext must be an Activity, or this cast throws ClassCastException.
        CommonUtils.loadNativeAd(
            mContext as Activity,
            findViewById<FrameLayout>(R.id.phlippi_xxxxj),
            1
        )
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * 设置点击事件
     */
    fun setAgreeListener(onClickListen: OnAgreeListener) {
        this.agreeListener = onClickListen
    }

    /**
     * Unlike setAgreeListener, this accepts null and so can clear the listener.
     */
    fun updateAgreeListener(onClickListen: OnAgreeListener?) {
        this.agreeListener = onClickListen
    }

    fun getAgreeListener() = agreeListener

}
