package com.tj.weather.daysnow.calc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.app.core.di.AppContextHolder
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax.PersonalTaxActivity
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax.TaxResultActivity
import com.tj.weather.daysnow.R
import common.calculator.lib.core.tax.model.TaxBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Bracket boundaries of the salary (annual withholding table) and year-end bonus (monthly table) taxes. */
@RunWith(RobolectricTestRunner::class)
class TaxRulesTest {
    @Before fun setUp() { AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication() }
    @After fun tearDown() { stopKoin() }

    private fun tax(a: Activity) = a.findViewById<TextView>(R.id.rwedpz_gtzekz_himhg).text.toString()

    private fun salaryTax(salary: String): String {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TaxResultActivity.launch(host, TaxBean("", salary, 0, "", "", "", "", "", "", "", "", "", "", "", ""))
        return tax(Robolectric.buildActivity(TaxResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get())
    }

    private fun bonusTax(bonus: String) = tax(Robolectric.buildActivity(PersonalTaxActivity::class.java,
        Intent().putExtra("preTaxIncome", bonus)).setup().get())

    @Test fun salaryBrackets() {
        assertEquals("0.00", salaryTax("5000"))          // nothing above the 5000 threshold
        assertEquals("1080.00", salaryTax("41000"))      // 36000 taxable: 3%
        assertEquals("1080.10", salaryTax("41001"))      // 10% - 2520
        assertEquals("250080.00", salaryTax("965000"))   // 960000: 35% - 85920
        assertEquals("250080.45", salaryTax("965001"))   // 45% - 181920
    }

    @Test fun bonusBrackets() {
        assertEquals("1080.00", bonusTax("36000"))       // 3000 a month: 3%
        assertEquals("3391.20", bonusTax("36012"))       // 3001 a month: 10% - 210
        assertEquals("434840.00", bonusTax("1000000"))    // 83333.33 a month: 45% - 15160
    }
}
