package app.data.translate.model.language

/** A language of the picture-translation API: the shown name and the API's code. */
class LanguageItem(val name: String, val code: String) {
    /**
     * Views that render items through toString show the name, not the code.
     */
    override fun toString() = name
}
