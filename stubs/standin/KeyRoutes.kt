package standin

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The key service (com.ny.key.KeyInfro): hands out the accounts registered for an app id and
 * secret, one per service (Baidu AK/SK, the visual API's AK/SK, the solar-term appkey). The first
 * request of an app id registers fresh keys; later requests get the same ones.
 */
class KeyRoutes {
    private val accounts = ConcurrentHashMap<String, Map<String, String>>()

    fun install(server: StandInServer) {
        server.route("/key/account") { c ->
            val id = c.param("app_id")
            if (id.isNullOrEmpty() || c.param("app_secret").isNullOrEmpty()) Reply.json(mapOf("code" to 1, "msg" to "app id or secret missing"))
            else Reply.json(mapOf("code" to 0, "data" to accounts.getOrPut(id) {
                listOf("baidu_ak", "baidu_sk", "zijie_ak", "zijie_sk", "jishu").associateWith { UUID.randomUUID().toString().replace("-", "") }
            }))
        }
    }
}
