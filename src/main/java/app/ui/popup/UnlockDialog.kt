/*
 * Builds a popup that either advertises an already unlocked feature or asks the user to unlock it,
 * chosen by the unlocked flag, with mode selecting the title and icon. setupViews fills the texts
 * and images for the chosen state, applies setIcon, then wires three clicks: the confirm area
 * calls onConfirm, the text view calls onSkip, and the close image only dismisses. Set the
 * listener before the user can tap, since each click reads it at that moment.
 */
package app.ui.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syderio.dialog.BaseDialog
import com.bumptech.glide.Glide
import com.tj.weather.daysnow.R
import java.util.Random
import core.util.image.ImageLoader

class UnlockDialog(context: Context, var mode: Int, var unlocked:Boolean,var showCount:Boolean) : BaseDialog(context) {

    var dialogContext:Context?=context

    interface Listener {
        fun onConfirm()
        fun onSkip()
    }

    var listener: Listener? = null

    /**
     * Replaces any earlier listener; passing null makes the confirm and skip taps only dismiss.
     */
    fun setCallback(listener: Listener?) {
        this.listener = listener
    }

    override fun setupViews() {
        if (unlocked) {
            val title = when (mode) {
                1 -> "打卡爆款漫画 一键化身动漫人物"
                6 -> "发丝级细节处理"
                9 -> "一键演绎科幻大片"
                else -> "打卡爆款漫画 一键化身动漫人物"
            }
            findViewById<TextView>(R.id.znqwks_sathke_ceexoyw).text = title
            findViewById<TextView>(R.id.ldff_qhshlb_kyvaw).text = "试试看"
            // popularity figure shown to the user, 80..100
            val count:Int= Random().nextInt(21)+80
            findViewById<TextView>(R.id.nygufs_evihqm).text = "${count}%的用户都在玩"
            findViewById<ImageView>(R.id.ubfnvqd_dkcvcrn).visibility=View.GONE
            findViewById<ImageView>(R.id.pypqhz_zyieuhx_mius).visibility=View.VISIBLE
            Glide.with(context).asGif().load(R.mipmap.cknej_msgbndn_pbinraq).into(findViewById<ImageView>(R.id.pypqhz_zyieuhx_mius))
        }
        else{
            findViewById<TextView>(R.id.znqwks_sathke_ceexoyw).text = "观看激励视频后解锁"
            findViewById<TextView>(R.id.ldff_qhshlb_kyvaw).text = "立即解锁"
            findViewById<TextView>(R.id.nygufs_evihqm).text = "先试试"
           findViewById<ImageView>(R.id.ubfnvqd_dkcvcrn).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.pypqhz_zyieuhx_mius).visibility=View.GONE
            // Only the locked state reads showCount; when false the skip text is hidden, so onSkip
            // cannot be fired from it.
            if(showCount) findViewById<TextView>(R.id.nygufs_evihqm).visibility=View.VISIBLE else findViewById<TextView>(R.id.nygufs_evihqm).visibility=View.GONE

        }

        // Runs in both states, so the icon depends on mode alone.
        setIcon(mode)

        // The listener is called before dismiss, so its handler runs while the dialog is still
        // showing.
        findViewById<LinearLayout>(R.id.naid_wbadoh_qwom).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }

        // This view shows either the percentage or the try text, yet always fires onSkip.
        findViewById<TextView>(R.id.nygufs_evihqm).setOnClickListener {
            listener?.onSkip()
            dismiss()
        }

        // Closing reports nothing to the listener, so callers see neither confirm nor skip.
        findViewById<ImageView>(R.id.dotlegh_hxsrkpe).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Modes 1 and any unknown value show the same image; a missing icon view is skipped by the
     * safe call.
     */
    fun setIcon(mode:Int) {
        when (mode) {
            1 ->  {
                findViewById<ImageView>(R.id.dicj_upaixxe_elonrx)?.let {
                    ImageLoader.show(it, R.mipmap.kbwwxd_tfplqnk)

                }
            }
            6 ->  {
                findViewById<ImageView>(R.id.dicj_upaixxe_elonrx)?.let {
                    ImageLoader.show(it, R.mipmap.vxuic_hgee_hmpggj)
                }
            }
            9 ->  {
                findViewById<ImageView>(R.id.dicj_upaixxe_elonrx)?.let {
                    ImageLoader.show(it, R.mipmap.iboda_lgtbuwj)
                }
            }
            else -> {
                findViewById<ImageView>(R.id.dicj_upaixxe_elonrx)?.let {
                    ImageLoader.show(it, R.mipmap.kbwwxd_tfplqnk)
                }
            }
        }

    }

    /**
     * setupViews expects every id it looks up here; only the icon lookup tolerates one being
     * absent.
     */
    override fun getLayoutId(): Int = R.layout.bmmod_vlduous_ufjaoz

    override fun getDimAmount(): Float = 0.8f
    override fun getPresenterClass() = null

    override fun getViewModelClass()= null

}
