package core.data.source.local.contact.picker

import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax.CityBean
import com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax.ContactItem

/**
 * The cities of the tax calculator's location picker. The first seven (ids below 8) are the hot
 * cities, listed with a two-character "热门" prefix that TaxCalcActivity drops. The app holds no
 * per-city figures, so every city carries the common national percentages.
 */
object TaxCityList {
    private val names = listOf(
        "热门北京", "热门上海", "热门广州", "热门深圳", "热门杭州", "热门南京", "热门成都",
        "天津", "重庆", "武汉", "西安", "苏州"
    )

    /**
     * ids start at 1, so the seven hot cities are ids 1 to 7 and 天津 is 8. Every city gets the same
     * percentages.
     */
    private val entries: List<CityBean> = names.mapIndexed { i, name ->
        CityBean(i + 1, name, "8", "16", "2", "8", "0.5", "0.5", "0", "0.2", "0", "0.8", "12", "12")
    }

    /**
     * The same list is returned on every call; it is built only once.
     */
    fun getContactEntries(): List<CityBean> = entries

    /** Same order as getContactEntries, so a list position picks the same city in both. */
    fun getContacts(): List<ContactItem> = entries.map { ContactItem(it.title) }
}
