/*
 * Shows a fast-scroll list of locations below a header row and returns the tapped entry to the
 * caller. TaxCityList.getContacts feeds the adapter, while the click handler reads the entry from
 * TaxCityList.getContactEntries, shifted by one for the header. The chosen entry goes back under
 * the WANDJFMPF extra with RESULT_OK. The back arrow finishes without setting a result, so the
 * caller receives RESULT_CANCELED.
 */
package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.AdapterView.OnItemClickListener
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import java.io.Serializable
import app.util.StatusBarHelper
import core.data.source.local.contact.picker.TaxCityList
import core.data.source.local.contact.picker.LocationListAdapter

class LocationPickerActivity : BaseActivity() {
    /**
     * Filled in initView and passed to the adapter.
     */
    var contactList: List<ContactItem>? = null
    override fun setLayoutId() = R.layout.awdhdl_fldoh_ubhrz

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val actionBarView = findViewById<RelativeLayout>(R.id.ajhai_mkvlorb)
        StatusBarHelper.adjustTop(this, actionBarView)
        StatusBarHelper.setDark(this, true)
        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "所在地"
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { finish() }
        val headerView =
            LayoutInflater.from(this@LocationPickerActivity).inflate(R.layout.taydrq_oznkd_wokans, null)
        findViewById<FastScrollListView>(R.id.jiaumd_ablbxq_febh).addHeaderView(headerView)
        contactList = TaxCityList.getContacts()
        val adapter: LocationListAdapter<ContactItem> =
            LocationListAdapter(this@LocationPickerActivity, R.layout.oqvrhm_epto_hbaatzy, contactList)
        findViewById<FastScrollListView>(R.id.jiaumd_ablbxq_febh).setFastScrollEnabled(true)
        findViewById<FastScrollListView>(R.id.jiaumd_ablbxq_febh).adapter = adapter
        findViewById<FastScrollListView>(R.id.jiaumd_ablbxq_febh).onItemClickListener = OnItemClickListener { _, _, position, _ ->
            // position 0 is the header view
            if (position == 0) {
                return@OnItemClickListener
            }
            val intent = Intent()
            // Example: a tap at position 3 reads entry index 2, so getContactEntries must line up
            // with the rows built from getContacts. The cast throws if the entry is not
            // Serializable.
            intent.putExtra("WANDJFMPF", TaxCityList.getContactEntries()[position - 1] as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

}
