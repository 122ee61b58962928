/*
 * Reads icon and colour values from the current theme, so the tab bar follows whichever theme the
 * Context uses. Each method looks up a single attribute through obtainStyledAttributes. If the
 * theme does not define that attribute, it falls back to a fixed default resource. Each method
 * recycles the TypedArray before returning.
 */
package app.util

import android.content.Context
import android.content.res.TypedArray

import com.tj.weather.daysnow.R

object ThemeAttrs {
    @JvmStatic
    fun getSelectTextColor(context: Context): Int {
        val attr = intArrayOf(R.attr.select_text_cl)
        val ta = context.theme.obtainStyledAttributes(attr)
        // The value must be read before recycle(), because the TypedArray must not be used after
        // it is recycled.
        val color = ta.getColor(0, context.resources.getColor(R.color.main_txt))
        ta.recycle()
        return color
    }


    fun getSelectNewsIcon(context: Context): Int {
        val attr = intArrayOf(R.attr.select_news_icon)
        val ta = context.theme.obtainStyledAttributes(attr)
        // getResourceId returns this default when the theme leaves select_news_icon unset. The
        // other icon getters work the same way, each with its own default.
        val img = ta.getResourceId(0, R.mipmap.tab_news_dark)
        ta.recycle()
        return img
    }

    fun getSelectAccountIcon(context: Context): Int {
        val attr = intArrayOf(R.attr.select_account_icon)
        val ta = context.theme.obtainStyledAttributes(attr)
        val img = ta.getResourceId(0, R.mipmap.tab_my_dark)
        ta.recycle()
        return img
    }

    fun getSelectTapIcon(context: Context): Int {
        val attr = intArrayOf(R.attr.select_tap)
        val ta = context.theme.obtainStyledAttributes(attr)
        val img = ta.getResourceId(0, R.mipmap.tab_bkq)
        ta.recycle()
        return img
    }

    fun getSelectHomeIcon(context: Context): Int {
        val attr = intArrayOf(R.attr.select_home_icon)
        val ta = context.theme.obtainStyledAttributes(attr)
        val img = ta.getResourceId(0, R.mipmap.tab_home_dark)
        ta.recycle()
        return img
    }

    fun getSelectSetIcon(context: Context): Int {
        val attr = intArrayOf(R.attr.select_set_icon)
        val ta = context.theme.obtainStyledAttributes(attr)
        val img = ta.getResourceId(0, R.mipmap.tab_set_dark)
        ta.recycle()
        return img
    }

    fun getSelectConvertIcon(context: Context): Int {
        val attr = intArrayOf(R.attr.select_convert_icon)
        val ta = context.theme.obtainStyledAttributes(attr)
        val img = ta.getResourceId(0, R.mipmap.tab_convert_dark)
        ta.recycle()
        return img
    }

    fun getSelectStudyIcon(context: Context): Int {
        val attr = intArrayOf(R.attr.select_study_icon)
        val ta = context.theme.obtainStyledAttributes(attr)
        val img = ta.getResourceId(0, R.mipmap.tab_study_dark)
        ta.recycle()
        return img
    }

}
