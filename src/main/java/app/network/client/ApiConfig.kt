package app.network.client

object ApiConfig {

    const val appName = "demoapp"
    const val debug = false
    const val appApiUrl = "https://app-api.demoapp.example/"
    const val kuyinUrl = "https://api.kuyinyun.com/"
    const val baiduAipUrl = "https://aip.baidubce.com/"
    const val jisuUrl = "https://api.jisuapi.com/"
    /**
     * Same value as appApiUrl, but no index maps to it in getHost.
     */
    const val appApiUrlAlt = "https://app-api.demoapp.example/"
    const val appApiIndex = 2
    const val jisuIndex = 3
    const val baiduIndex = 4
    const val kuyinIndex = 5

    // Base URL for a host index; an unknown index leaves host uninitialized and throws
    @JvmStatic
    fun getHost(index: Int): String {
        // An index with no branch leaves host unassigned, so reading it throws
        // UninitializedPropertyAccessException instead of returning a blank URL.
        lateinit var host: String
        when (index) {
            appApiIndex -> host = appApiUrl
            jisuIndex -> host = jisuUrl
            baiduIndex -> host = baiduAipUrl
            kuyinIndex -> host = kuyinUrl
        }
        return host
    }
}
