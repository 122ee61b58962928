package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

/**
 * One row of the location picker's list; the adapter shows toString().
 */
class ContactItem(val name: String) {
    /**
     * The list shows this text, so it must stay the plain name.
     */
    override fun toString() = name
}
