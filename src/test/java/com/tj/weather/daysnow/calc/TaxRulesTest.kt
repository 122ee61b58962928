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

/** Bracket boundaries of the salary and year-end bonus taxes, both on the monthly table. */
@RunWith(RobolectricTestRunner::class)
class TaxRulesTest {
    /**
     * Each test's new Application is stored before any activity is built.
     */
    @Before fun setUp() { AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication() }
    @After fun tearDown() { stopKoin() }

    private fun tax(a: Activity) = a.findViewById<TextView>(R.id.rwedpz_gtzekz_himhg).text.toString()

    private fun salaryTax(salary: String, processKilled: Boolean = false): String {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // All other fields are empty, so nothing is deducted before the 5000 threshold: 8000
        // leaves 3000 taxable.
        TaxResultActivity.launch(host, TaxBean("", salary, 0, "", "", "", "", "", "", "", "", "", "", "", ""))
        // a process killed in the background comes back with the intent but not the static field
        if (processKilled) TaxResultActivity::class.java.getDeclaredField("taxBean").apply { isAccessible = true }.set(null, null)
        // The result screen is built from the intent the host actually started.
        return tax(Robolectric.buildActivity(TaxResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get())
    }

    /**
     * The bonus goes straight into the preTaxIncome extra, with no calculator screen in front.
     */
    private fun bonusTax(bonus: String) = tax(Robolectric.buildActivity(PersonalTaxActivity::class.java,
        Intent().putExtra("preTaxIncome", bonus)).setup().get())

    @Test fun salaryBrackets() {
        assertEquals("0.00", salaryTax("5000"))          // nothing above the 5000 threshold
        assertEquals("90.00", salaryTax("8000"))         // 3000 taxable: 3%
        assertEquals("90.10", salaryTax("8001"))         // 10% - 210
        assertEquals("20840.00", salaryTax("85000"))     // 80000: 35% - 7160
        assertEquals("20840.45", salaryTax("85001"))     // 45% - 15160
    }

    @Test fun salaryResultAfterProcessDeath() {
        // With the static cleared, the result must still come out of the intent alone.
        assertEquals("0.00", salaryTax("5000", processKilled = true))
    }

    @Test fun bonusBrackets() {
        assertEquals("1080.00", bonusTax("36000"))       // 3000 a month: 3%
        assertEquals("3391.20", bonusTax("36012"))       // 3001 a month: 10% - 210
        assertEquals("434840.00", bonusTax("1000000"))    // 83333.33 a month: 45% - 15160
    }
}
