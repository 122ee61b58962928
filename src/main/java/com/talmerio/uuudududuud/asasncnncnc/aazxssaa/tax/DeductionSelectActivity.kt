/*
 * Lets the user toggle a fixed set of deduction entries, each carrying an amount, and hands the
 * selection back to the launching screen. initData may swap the default list for one passed in the
 * launching intent, binds it to the adapter and flips an entry's flag on each tap. Leaving by the
 * back arrow or a back press runs finishItem, which totals the selected entries and returns the
 * totals with the full list as an OK result. The adapter is created in initView, and the safe
 * calls in initData skip binding while it is still null.
 */
package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import app.util.ClickBinder
import app.util.StatusBarHelper
import app.common.loadNativeAd

class DeductionSelectActivity : BaseActivity() {

    /**
     * Default entries, all unselected; initData replaces this list only when the caller passes a
     * non-empty one.
     */
    private var itemList = arrayListOf(
        DeductionItem("子女教育", 1000, false),
        DeductionItem("继续教育", 400, false),
        DeductionItem("大病医疗", 0, false),
        DeductionItem("住房贷款利息", 1000, false),
        DeductionItem("住房租金", 1500, false),
        DeductionItem("赡养老人", 2000, false)
    )

    /**
     * Example: with entries of 1000 and 1500 selected, count is 2 and sum is 2500, and with none
     * selected both are 0.
     */
    private fun finishItem() {
        var count = 0
        var sum = 0

        for(item in itemList) {
            if(item.isSelected) {
                count++
                sum += item.amount
            }
        }

        val intent = Intent().apply {
            putExtra("count", count)
            putExtra("sum", sum)
            // The whole list goes back with its flags, so the caller can relaunch this screen with
            // the same selection.
            putParcelableArrayListExtra("itemList", itemList)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun setLayoutId() = R.layout.sojttkb_jikfyw

    override fun initData() {
        intent?.let {
            // The non-null assertion throws if the launching intent has no itemList extra, and an
            // empty list keeps the defaults.
            val itemList = it.getParcelableArrayListExtra<DeductionItem>("itemList")!!
            if (itemList.size > 0) this.itemList = itemList
        }
        specialItemAdapter?.setNewInstance(itemList)
        specialItemAdapter?.setOnItemClickListener { adapter, view, position ->
            itemList[position].isSelected = !itemList[position].isSelected
            specialItemAdapter?.notifyDataSetChanged()
        }
    }

    private var specialItemAdapter: DeductionAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        val actionBarView = findViewById<RelativeLayout>(R.id.cpcu_lglargu_ckvd)
        StatusBarHelper.adjustTop(this, actionBarView)
        StatusBarHelper.setDark(this, true)
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { finishItem() }
        val infoTV = findViewById<TextView>(R.id.fmjv_vsylvp)
        ClickBinder.clickAction(infoTV, object : ClickBinder.ClickCallback {
            override fun onClick() {
                startActivity(Intent(this@DeductionSelectActivity, DeductionInfoActivity::class.java))
            }
        })

        // Vertical scrolling is turned off for this list's layout manager.
        val layoutManager = object :LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.nere_bykyo).layoutManager = layoutManager
        specialItemAdapter = DeductionAdapter()
        findViewById<RecyclerView>(R.id.nere_bykyo).adapter = specialItemAdapter
        val bannerLayout = findViewById<FrameLayout>(R.id.dmzu_dirk)
        loadNativeAd(bannerLayout)
    }

    override fun onBackPressed() {
        // The result is set before the default back handling runs.
        finishItem()
        super.onBackPressed()
    }

}
