package standin

import app.security.CryptoUtil
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The kernel's servers (the realm's device., tag., api., log., adlog., risk. and app-api. hosts,
 * all pointed here by daysnow.host): device fingerprints, install attribution (marker), the luck
 * (ad) config from kernel.json, sent encrypted with the app's own CryptoUtil as the app decrypts
 * it, the OAID certificate, and the report endpoints, whose reports are kept for reading back.
 * Answers are {code, msg, data}; code 200 is success.
 */
class KernelRoutes {
    private val config = StandInServer.data("kernel.json")
    /** Fingerprint of each device (by its OAID). */
    val fingerprints = ConcurrentHashMap<String, String>()
    /** Attribution of each device (by its OAID), made on its first marker request. */
    val markers = ConcurrentHashMap<String, Map<String, Any>>()
    /** Each report: its path and parameters. */
    val reports = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    fun install(server: StandInServer) {
        server.route("/device/fingerprint") { fingerprint(it) }
        server.route("/launch/channelV1") { marker(it) }
        server.route("/v1/luck/load") { luck(it) }
        server.route("/ntyyap/agmbrv/app-config/getCertData.json") { cert(it) }
        for (path in listOf("/s.gif", "/hlAdLog/report", "/device/saveTreatyClickLog")) server.route(path) { report(path, it) }
    }

    private fun ok(data: Any?) = Reply.json(mapOf("code" to 200, "msg" to "success", "data" to data))
    private fun fail(code: Int, msg: String) = Reply.json(mapOf("code" to code, "msg" to msg))

    /** A stable id for the device, made from its OAID and model. */
    private fun fingerprint(call: Call): Reply {
        val oaid = call.param("oaid")
        if (oaid.isNullOrEmpty()) return fail(400, "missing oaid")
        val print = fingerprints.getOrPut(oaid) {
            MessageDigest.getInstance("SHA-256").digest("$oaid|${call.param("model")}|${call.param("manufacturer")}".toByteArray())
                .joinToString("") { "%02x".format(it) }.take(32)
        }
        return ok(mapOf("fingerprint" to print))
    }

    /** Installs from the campaign channels in kernel.json are attributed (marked), once per device. */
    private fun marker(call: Call): Reply {
        val oaid = call.param("oaid")
        if (oaid.isNullOrEmpty()) return fail(400, "missing oaid")
        val campaign = config.getAsJsonObject("campaign")
        val channel = call.param("channel").orEmpty()
        val marker = markers.getOrPut(oaid) {
            if (campaign.getAsJsonArray("channels").any { it.asString == channel }) mapOf(
                "totalSwitch" to campaign.get("totalSwitch").asInt, "aid" to UUID.randomUUID().toString(),
                "aidReportChannel" to channel, "advId" to campaign.get("advId").asString,
                "cid" to campaign.get("cid").asString, "agency" to campaign.get("agency").asString)
            else mapOf("totalSwitch" to 0)
        }
        return ok(marker)
    }

    /** The luck config of the app's business line, encrypted as the app expects it. */
    private fun luck(call: Call): Reply {
        if (call.param("app_id").isNullOrEmpty()) return fail(400, "missing app_id")
        val luck = config.getAsJsonObject("luck").deepCopy()
        val business = call.param("luck_business")
        val positions = luck.getAsJsonArray("appLuck").filter { business == null || it.asJsonObject.get("business")?.asString in listOf(null, business) }
        luck.add("appLuck", StandInServer.gson.toJsonTree(positions))
        return ok(CryptoUtil.encrypt(luck.toString()))
    }

    private fun cert(call: Call): Reply {
        val source = call.param("reqAppSource")
        if (source.isNullOrEmpty()) return fail(400, "missing reqAppSource")
        return ok(mapOf("certData" to config.get("certData").asString, "appSource" to source))
    }

    private fun report(path: String, call: Call): Reply {
        reports.add(path to call.query)
        return ok(null)
    }
}
