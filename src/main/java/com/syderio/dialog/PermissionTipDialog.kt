/*
 * A dialog that explains how to re-enable a denied permission, with its title and settings path
 * chosen by code. init fills both TextViews and wires two buttons. One button reports onDelete to
 * the listener from setOnDeleteListener and then dismisses; the other only dismisses. No enter or
 * exit AnimatorSet is supplied.
 */
package com.syderio.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.common.CommonUtils.setClickListener
import com.tj.weather.daysnow.R

/**
 * 权限申请
 */
class PermissionTipDialog(context: Context, var code: Int) : BaseDialog(context) {
    /**
     * Kept from the constructor so that init can read the app name resource.
     */
    var mContext: Context? = null

    init {
        mContext = context
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        // Code 1 is camera, 2 is storage and 3 is location. Any other value leaves both TextViews
        // with the layout's own text.
        when (code) {

            1 -> {
                findViewById<TextView>(R.id.mjhho_vzjc_kcjikr).setText("无法使用相机")
                // For code 1, the path reads Settings > Applications > app name > Permissions >
                // Camera.
                findViewById<TextView>(R.id.frcsnnw_lujq_xrivnz).setText("在【设置】>【应用程序】>【${mContext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【相机】中启用照相机")
            }

            2 -> {
                findViewById<TextView>(R.id.mjhho_vzjc_kcjikr).setText("无法使用存储权限")
                findViewById<TextView>(R.id.frcsnnw_lujq_xrivnz).setText("在【设置】>【应用程序】>【${mContext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【存储】中启用照片存储权限")
            }

            3 -> {
                findViewById<TextView>(R.id.mjhho_vzjc_kcjikr).setText("无法使用位置权限")
                findViewById<TextView>(R.id.frcsnnw_lujq_xrivnz).setText("在【设置】>【应用程序】>【${mContext?.resources?.getString(com.qq.e.R.string.app_name)}】>【权限】>【位置】中启用位置权限")
            }
        }

        setClickListener(findViewById<TextView>(R.id.mdkdf_qkluc_kqyh)) {
            // The listener runs before dismiss; if no listener is set, the tap only dismisses.
            onClickListener?.onDelete()
            dismiss()
        }
        setClickListener(findViewById<TextView>(R.id.okgxozd_dsmy)) {
            dismiss()
        }
    }


    private var onClickListener: OnClickListener? = null

    fun setOnDeleteListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override val contentViewId: Int
        get() = R.layout.dohzqf_nffen

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    interface OnClickListener {
        fun onDelete();
    }
}
