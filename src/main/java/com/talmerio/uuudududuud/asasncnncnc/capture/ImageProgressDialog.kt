/*
 * Shows progress in a bottom dialog as a bar and a "current/total" counter, using a layout variant
 * chosen by type. Type 1 hides the bar, the counter and the close button. Types 2 and 3 show the
 * bar but hide the counter and the close button, and type 3 also sets a status text. Any other
 * type keeps the layout's default visibility.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.Context
import android.os.Bundle
import android.view.View
import com.syderio.dialog.BaseBottomDialog
import com.tj.weather.daysnow.R
import kotlinx.android.synthetic.main.ynyh_jxnb.*

class ImageProgressDialog(var tcontext: Context,var type:Int=0) : BaseBottomDialog() {
    fun updateProgress(currentProgress:Int,totalProgress:Int){
        // The null check skips the update while the dialog's view is absent, so this can be called
        // before the dialog is shown.
        njce_npfz?.let {
            njce_npfz.progress=currentProgress
            njce_npfz.max=totalProgress
            // For example, updateProgress(3, 10) shows "3/10".
            vghlq_xintr.text="$currentProgress/$totalProgress"
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.ynyh_jxnb
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        gzkiacd_dynkxsx_cxodla.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        // These visibility changes run each time the view is created, so they apply again when the
        // view is rebuilt.
        if(type==1){
            mpvn_xoqbalp_hltlhqq.visibility=View.VISIBLE
            njce_npfz.visibility=View.GONE
            vghlq_xintr.visibility=View.GONE
            gzkiacd_dynkxsx_cxodla.visibility=View.GONE

        }else if(type==2||type==3){

            mpvn_xoqbalp_hltlhqq.visibility=View.VISIBLE
            njce_npfz.visibility=View.VISIBLE
            vghlq_xintr.visibility=View.GONE

            gzkiacd_dynkxsx_cxodla.visibility=View.GONE
            jfwagvi_cjwcu_qmcz.visibility=View.GONE
            ezawhv_xufcx_hzjkc.visibility=View.VISIBLE
            if(type==3){
                ezawhv_xufcx_hzjkc.setText("图片格式转化中..")
            }

            // The background colour is changed only for types 2 and 3.
            qzwb_zanor_jbgtjkd.setBackgroundColor(tcontext.resources.getColor(R.color.mgeu_zofbhg))

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
