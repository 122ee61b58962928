/*
 * Shows a list of solar terms in a RecyclerView, loaded from a remote query that needs an app key.
 * initData calls getSolarList, which reads the key from prefs; when that key is empty, fetchAppKey
 * requests it through KeyInfro, stores it and then runs the query. querySolarTerms fills the
 * adapter that initView creates. Tapping an item marks it selected and, after
 * CommonUtils.showAdThen, opens SolarTermActivity with that item's jieqiid.
 */
package com.app.module.ui.solar

import android.annotation.SuppressLint
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.bridenia.calc.base.BaseFragment
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.weather.app.ui.adapter.SolarTermAdapter
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.talmerio.uuudududuud.asasncnncnc.llnlnnllblblb.SolarTermActivity
import com.tj.weather.daysnow.R
import android.text.TextUtils
import app.util.PrefsHelper
import app.util.StatusBarHelper
import app.common.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils

class SolarTermFragment : BaseFragment() {

    /**
     * Cancelled in onDestroy; each querySolarTerms call overwrites it without cancelling the
     * earlier job.
     */
    private var loadJob: Job? = null
    private var solarAdapter: SolarTermAdapter? = null
    /**
     * Key sent to queryJieqi, read from prefs under "appkey" or set by the jishuInfro callback,
     * which turns null into an empty string.
     */
    private var appkey: String? = ""

    override fun setLayoutResId(): Int {

        return R.layout.ofdybh_onfm

    }

    private fun fetchAppKey() {

        KeyInfro.getAcccount("APP_ID_PLACEHOLDER", false, "SECRET_PLACEHOLDER", object : AccountCallBack() {
            override fun jishuInfro(str: String?) {
                appkey = str ?: ""
                // Caching the key lets later getSolarList calls skip the account request and query
                // at once.
                PrefsHelper.put("appkey", str)
                querySolarTerms()
            }
        })

    }

    private fun getSolarList() {

        appkey = PrefsHelper.getString("appkey")
        // Without a cached key, fetch the account key before loading the list
        if (TextUtils.isEmpty(appkey)) {
            fetchAppKey()
        } else {
            querySolarTerms()
        }
    }

    private fun querySolarTerms() {

        // Runs on the main dispatcher, so the adapter update below happens on the UI thread.
        loadJob = CoroutineScope(Dispatchers.Main).launch {


            try {
                val response = RemoteApiClient(3).service
                    .queryJieqi(
                        appkey ?: ""
                    )


                // Any msg other than exactly "ok" is logged and leaves the list unchanged.
                if ("ok" != response.msg) {
                    LogUtils.e(response.msg)
                    return@launch
                }

                // Replaces the adapter's whole data set with the returned list.
                solarAdapter!!.setNewInstance(
                    response.result.list
                )
            } catch (_: Exception) {

            }
        }
    }

    override fun initData() {


        getSolarList()


    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {

        // Read in onResume, so the view below is shown once after initView; onResume then clears
        // the flag.
        PrefsHelper.put("is_solat", true)

        requireActivity()
            .let {
                StatusBarHelper.setTitleBar(
                    it,
                    requireView().findViewById(R.id.lwdq_kfcom)
                )
            }

        solarAdapter = SolarTermAdapter()
        val rvSolar = requireView().findViewById<RecyclerView>(R.id.rfbmqld_uuxr_ouaktbw)
        rvSolar.adapter = solarAdapter
        solarAdapter!!.setOnItemClickListener { _, _, position ->
            solarAdapter!!.data?.let {
                // Clears every selector and sets only the tapped one; tapping position 2 of 5
                // leaves items 0, 1, 3 and 4 false.
                if (it.size > 0) {
                    for (i in it.indices)
                        it[i].selector = false
                    it[position].selector = true
                    solarAdapter!!.notifyDataSetChanged()
                }
            }

            with(requireActivity()) {
                CommonUtils.showAdThen(
                    this
                ) {
                    // Runs after showAdThen invokes the callback; the extra "jieqiid" carries the
                    // tapped item's id.
                    this@SolarTermFragment.startActivity(
                        Intent(
                            requireActivity(),
                            SolarTermActivity::class.java
                        ).putExtra("jieqiid", solarAdapter!!.data[position].jieqiid)
                    )
                }
            }


        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops a query still pending, so no adapter update runs after destroy.
        loadJob?.cancel()

    }

    override fun onResume() {
        super.onResume()
        // The "== true" test treats both null and false as not set.
        if (PrefsHelper.getBoolean("is_solat") == true) {
            PrefsHelper.put("is_solat", false)
            with(requireActivity()) {
                CommonUtils.show(
                    this,
                    requireView().findViewById(R.id.uvlzhx_uejoyrq_cvsnrw)
                )
            }
        }
    }

}
