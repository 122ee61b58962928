package com.tj.weather.daysnow.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.AgreementStore
import com.javax.core.common.CoreLuck
import com.javax.core.listener.LuckListener
import com.lorretec.kernel.KernelTool
import com.lorretec.kernel.callback.WorkCallBack
import com.talmerio.uuudududuud.home.HomeActivity
import com.tj.weather.daysnow.R

/**
 * Launcher: asks for consent once (AgreementDialog), then starts the kernel, shows the splash ad
 * when the ad switch is on and opens the home screen.
 */
class SplashActivityZs : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.startup_splash)
        // Stored consent skips the dialog on later launches.
        if (AgreementStore.loadAgreement()) {
            start()
        } else {
            AgreementDialog.show(this, object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    // Consent is stored before start runs.
                    AgreementStore.saveAgreement(true)
                    start()
                }

                override fun onRefuse() {
                    // Refusing closes the launcher without starting the kernel or opening the home
                    // screen.
                    finish()
                }
            })
        }
    }

    private fun start() {
        AgreementStore.markAgreed(true)
        KernelTool.requestConflate(object : WorkCallBack() {
            override fun onComplete() {
                // With the ad switch off, home opens without an ad.
                if (!KernelTool.isKernelAppShow()) return openHome()
                CoreLuck.loadV(this@SplashActivityZs,
                    KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_SPLASH)),
                    true, object : LuckListener {
                        // Closing the ad and failing to load it both lead home.
                        override fun onClose() = openHome()
                        override fun onError() = openHome()
                    })
            }
        })
    }

    private fun openHome() {
        // After the first openHome calls finish, later calls return here, so home opens at most
        // once.
        if (isFinishing) return
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
