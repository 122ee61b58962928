/*
 * Builds a home screen whose tapped views open the app's tools: a camera screen with a content
 * type, loan and tax calculators, a comic camera, feedback, and numbered features shown in
 * EditTypeActivity. Most launches are wrapped in runWithActivity. Numbered features go through
 * showUnlockPopup, which checks KernelTool, stored unlock timestamps and a tryCount counter to
 * choose between opening directly, showing UnlockDialog, or passing through runWithActivity or
 * runWithActivityAndUnlock. CacheStore and PrefsHelper are the same class imported under two
 * names, so both read and write one store.
 */
package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.llvblbllnln

import android.annotation.SuppressLint
import android.content.Intent
import app.common.runIfLoggedIn
import app.common.showInterstitialAd as runWithActivity
import app.common.showRewardVideoAd as runWithActivityAndUnlock
import app.common.loadNativeAd as setupLayout
import app.ui.popup.UnlockDialog
import app.util.PrefsHelper as CacheStore
import app.util.ClickBinder
import app.util.PrefsHelper
import app.util.StatusBarHelper
import com.lorretec.kernel.KernelTool
import com.bridenia.calc.ui.LoanCalculatorActivity
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax.TaxCalcActivity
import com.app.main.ui.settings.FeedbackActivity
import com.bridenia.calc.base.BaseFragment
import com.talmerio.uuudududuud.asasncnncnc.translate.ComicCameraActivity
import com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon.EditTypeActivity
import com.talmerio.uuudududuud.asasncnncnc.capture.CameraActivity
import com.tj.weather.daysnow.R
import kotlinx.android.synthetic.main.zewqg_jptbg.*
import org.jetbrains.anko.internals.AnkoInternals

class HomeFragment : BaseFragment() {

    /**
     * Holds the last dialog built by showUnlockPopup so its callback can be set and it can be
     * shown; it stays null until a locked feature is tapped.
     */
    var popup: UnlockDialog? = null
    /**
     * Last feature id chosen from the home tiles (1, 6 or 9); each tap writes it just before
     * calling showUnlockPopup.
     */
    var pos = 1

    /**
     * The type goes to CameraActivity as the "contentType" extra, and the launch runs inside
     * runWithActivity.
     */
    private fun openCamera(type: Int) {
        requireActivity().runWithActivity {
            startActivity(
                Intent(requireContext(), CameraActivity::class.java)
                    .putExtra("contentType", type)
            )
        }
    }

    private fun openDetail(id: Int) {
        startDetailActivity(id,false)
    }


    /**
     * Opens feature id, passing through a wrapper only when KernelTool.isKernelAppShow() is true
     * and isShowVideo is set. Mode 0 uses runWithActivityAndUnlock and any other mode uses
     * runWithActivity. Both wrapped paths store the current time under "home_func_unlock_<id>"
     * before opening, so a later showUnlockPopup for that id sees a positive value and takes the
     * mode 1 path.
     */
    private fun openFeature(id: Int, isShowVideo: Boolean,mode:Int = 0) {
        if (KernelTool.isKernelAppShow() && isShowVideo) {
            if (mode == 0) {
                requireActivity().runWithActivityAndUnlock {
                    CacheStore.put("home_func_unlock_"+id, System.currentTimeMillis())
                    openDetail(id)
                }
            } else {
                requireActivity().runWithActivity {
                    CacheStore.put("home_func_unlock_" + id, System.currentTimeMillis())
                    openDetail(id)
                }
            }
        } else {
            openDetail(id)
        }
    }


    /**
     * Only id reaches the new screen, as the "type" extra of EditTypeActivity.
     */
    private fun startDetailActivity(id: Int, isShowVideo: Boolean) {
        startActivity(
            Intent(requireActivity(), EditTypeActivity::class.java)
                .putExtra("type", id)
        )
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Raises a one-shot flag that onResume reads and clears, so setupLayout runs once per call
        // to initView.
        CacheStore.put("calculate",true)
        StatusBarHelper.setStatusBar(requireActivity(), exvukm_ovbtlnm)
        StatusBarHelper.setStatusBarColor(requireActivity())

        ClickBinder.bind(oarwf_ihrxre_opmzca, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runWithActivity {
                    startActivity(
                        Intent(requireActivity(), FeedbackActivity::class.java)
                            .putExtra("feedbackType", 2)
                    )
                }
            }
        })

        ClickBinder.bind(auqepg_eruzh, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                // Both the pos update and the popup run only inside runIfLoggedIn's block.
                requireActivity().runIfLoggedIn { pos = 1;showUnlockPopup(pos) }
            }
        })
        ClickBinder.bind(vrjl_zmdvgko, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runIfLoggedIn { pos = 6;showUnlockPopup(pos) }
            }
        })
        ClickBinder.bind(lwontqi_velt, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runIfLoggedIn { pos = 9;showUnlockPopup(pos) }
            }
        })
        ClickBinder.bind(ctywyq_vmhd_jxuzqw, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runWithActivity {
                    AnkoInternals.internalStartActivity(requireActivity(), LoanCalculatorActivity::class.java, arrayOf())
                }
            }
        })

        ClickBinder.bind(qtwj_jwirls_xudwjj, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runWithActivity {
                    AnkoInternals.internalStartActivity(requireActivity(), TaxCalcActivity::class.java, arrayOf())
                }
            }
        })

        ClickBinder.bind(zepjjs_jwmlv, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                openCamera(7)
            }
        })

        ClickBinder.bind(qeuwz_qimexj_iakdh, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                openCamera(8)
            }
        })

        ClickBinder.bind(olwbmf_gqqp_ehnikr, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                openCamera(4)
            }
        })

        ClickBinder.bind(gxjs_amrcplc, object : ClickBinder.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().runWithActivity {
                    AnkoInternals.internalStartActivity(requireActivity(), ComicCameraActivity::class.java, arrayOf())
                }
            }
        })
    }


    override fun onResume() {
        super.onResume()
        if (CacheStore.getBoolean("calculate"))
        {
            CacheStore.put("calculate",false)
            // Fills dmzu_dirk. The flag was cleared first, so later resumes skip this until
            // initView sets it again.
            requireActivity().setupLayout(dmzu_dirk)
        }



    }


    /**
     * When KernelTool.isKernelAppShow() is false, the feature opens with no dialog. When it is
     * true and an unlock time is stored, the feature reopens through runWithActivity. Otherwise an
     * UnlockDialog is shown.
     */
    fun showUnlockPopup(id: Int) {
        if (KernelTool.isKernelAppShow()) {
            // a stored unlock time means the feature was unlocked before
            var millis = CacheStore.getLong("home_func_unlock_"+id)
            if (millis > 0) {
                openFeature(id, true,1)
            } else {
                // Reads a counter shared by all features. For example, with tryCount 0, showVideo
                // is true. After one skip the stored value becomes 1, so later dialogs get
                // showVideo false.
                var count = PrefsHelper.instance.getInt("tryCount",0) as Int
                var showVideo = count < 1

                // The dialog is built only while the fragment is attached; if activity is null,
                // the tap does nothing.
                activity?.let {
                    popup = UnlockDialog(it, id, false, showVideo)
                    popup!!.setCallback(object : UnlockDialog.Listener {
                        override fun onConfirm() {
                            openFeature(id, true)
                        }

                        override fun onSkip() {
                            // Increments the count captured when the dialog was built and saves
                            // it, so the change is kept after the dialog closes.
                            count++
                            PrefsHelper.instance.putInt("tryCount",count)
                            // Passing false makes openFeature skip both wrappers and store no
                            // unlock time, so the next tap on this feature shows the dialog again.
                            openFeature(id, false)
                        }
                        }
                    )

                    popup!!.show()
                }
            }
        } else {
            openFeature(id, false)
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.zewqg_jptbg
    }

    override fun initData() {
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
