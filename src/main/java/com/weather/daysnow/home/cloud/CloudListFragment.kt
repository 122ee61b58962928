/*
 * Shows a vertical list of cloud types, each with an image, a name and a description, and copies
 * an entry's text to the clipboard when its copy view is tapped. initView builds the list through
 * buildCloudList and hands it to a CloudAdapter. The adapter's child-click callback then routes
 * taps to onCloudCopyClick, which reads the tapped item back from the adapter's data.
 */
package com.weather.daysnow.home.cloud

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CommonUtils
import app.util.StatusBarHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bridenia.calc.base.BaseFragment
import com.tj.weather.daysnow.R

class CloudListFragment:  BaseFragment(){

    /**
     * Stays null until initView runs, so the safe calls below only reach the adapter once it
     * exists.
     */
    var cloudAdapter: CloudAdapter?=null
    /**
     * Owned by the fragment and refilled by buildCloudList, which hands this same list instance to
     * the adapter.
     */
    private val dataList: MutableList<CloudItem> = mutableListOf()

    override fun setLayoutResId(): Int = R.layout.zugbqck_znmgvx

    override fun initData() {

    }
    override fun initView() {
        // The status bar setup calls requireView(), so it only works once the fragment's view has
        // been created.
        StatusBarHelper.setStatusBarPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.lwdq_kfcom))
        StatusBarHelper.setStatusBar(requireActivity())

        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rfbmqld_uuxr_ouaktbw).layoutManager = layoutManager
        // Clearing the item animator turns off RecyclerView's default add, remove and change
        // animations for this list.
        requireView().findViewById<RecyclerView>(R.id.rfbmqld_uuxr_ouaktbw).itemAnimator = null

        cloudAdapter =  CloudAdapter(requireActivity(), buildCloudList())
        requireView().findViewById<RecyclerView>(R.id.rfbmqld_uuxr_ouaktbw).adapter = cloudAdapter

        // The lookup returns 1 for every position and view type.
        cloudAdapter?.setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
            return@setGridSpanSizeLookup 1
        }
        // Every child-view click goes to onCloudCopyClick, which acts only on the copy view's id.
        cloudAdapter?.setOnItemChildClickListener { adapter, view, position -> onCloudCopyClick(adapter, view, position) }
    }

    private fun onCloudCopyClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every element of the adapter's data is a CloudItem, which holds for the
        // list from buildCloudList.
        val item = adapter.data[position] as CloudItem

        when (view.id) {
            R.id.zjmknzy_ivdrg_tsxco -> {
                // The clipboard work is passed as a block to CommonUtils.runIfLoggedIn together
                // with the activity, so when or whether it runs depends on that helper.
                CommonUtils.runIfLoggedIn(requireActivity()) {
                    val clipboard = requireActivity().getSystemService(FragmentActivity.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", item.buildCopyText())
                    clipboard.setPrimaryClip(clip)
                    // The toast reports that the copy succeeded.
                    Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    private fun buildCloudList(): MutableList<CloudItem> {
        // Clearing first keeps a second call from appending the same entries again.
        dataList.clear()
        dataList.add(
            CloudItem(1, R.mipmap.htqojp_iodigwr_vylqix, "积雨云",
                "积雨云云顶通常呈扁平的，呈砧状或羽状，是少数可以跨越低层、中层和高层的云彩之一。当看到积雨云的时，你可以合理推测附近或许会受到恶劣天气（如降雨/冰雹）的影响。",
                1
            )
        )
        // Unlike the entries around it, this one has -1 for both numeric fields, empty text, and 2
        // as the last argument where the others pass 1.
        dataList.add(CloudItem(-1, -1, "",  "", 2))
        dataList.add(
            CloudItem(2, R.mipmap.axfwmb_lvnakwo_vosrpdc, "雨层云",
                "雨层云可以从大气层的中低层延伸出来，云层的厚度足以遮住太阳。无论何时，只要局部地区有持续的降雨或降雪(或预报提示有降雪)，它们就会产生。",
                1
            )
        )
        dataList.add(
            CloudItem(3, R.mipmap.nqsurxs_ikfniw, "积云",
                "积云的顶部是圆形的，膨胀的，在阳光照射下呈现明亮的白色,其底部却较为平坦，相对来说黑暗。当某处天气晴朗，阳光充足，积云会在上午时分出现，成长，直至傍晚消失。",
                1
            )
        )
        dataList.add(
            CloudItem(4, R.mipmap.gmzjbd_slxlgc, "层积云",
                "在多云的天气把积云铺满天空，在大气中有弱对流时，就会得到低矮、蓬松、灰或白色的，下面带有黑暗蜂窝状外观的云层一一层积云。",
                1
            )
        )
        dataList.add(
            CloudItem(5, R.mipmap.lckql_psdk_xezoda, "卷积云",
                "卷积云是由冰晶组成的生长在高海拔地区的小型白色云团，它们比高积云和层积云的个别云丘要小上许多，肉眼见只有颗粒大小。卷积云在日常少见,而且出现时长短暂，你偶尔会在冬天晴朗的时候看到它们。",
                1
            )
        )
        dataList.add(
            CloudItem(6, R.mipmap.mjzmn_akntz, "卷云",
                "卷云是由微小的冰晶组成的薄薄的、白色的、纤细的几缕云，通常产生在晴朗的天气。卷云有时也会在暖锋和大规模风暴到来之前形成，所以也预示着风暴可能会来临。",
                1
            )
        )
        dataList.add(
            CloudItem(7, R.mipmap.ilxwkpg_qfuev_zyph, "高层云",
                "高层云，属中云族。偶尔呈悬球状，分布范围较广，会遮蔽局部或全部天空，颜色呈灰白或灰蓝。高层云的出现表明该地区有上升空气，通常倾向在暖锋或闭塞锋之前形成；在冷锋，也可和积云一起出现。",
                1
            )
        )
        dataList.add(
            CloudItem(8, R.mipmap.grkpq_avfajx_qdogsc, "碎层云",
                "碎层云,层云的一种，是由层云分裂或由雾抬升而成的不规则碎片。该云形状多变，呈灰色或暗灰色，相比于碎积云颜色更深、结构更为分散，垂直延伸的程度更小。",
                1
            )
        )
        return dataList
    }


    /**
     * Only calls the superclass; the adapter and list are left in place.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }



}
