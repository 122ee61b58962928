package standin

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/**
 * The app's own API server (paths under ntyyap/agmbrv/): tourist and phone accounts with SMS codes,
 * feedback, the agreement pages and their list, config values (version info), and weather/air data
 * for the cities in cities.json. Answers are {code, message, data}; code 200 is success.
 */
class AppServerRoutes {
    private val app = StandInServer.data("app.json")
    private val cities = StandInServer.data("cities.json")
    /** Token of each account -> its phone number ("" for a tourist). */
    private val accounts = ConcurrentHashMap<String, String>()
    /**
     * Accounts, device tokens and SMS codes are kept only in memory, so they are gone when the
     * server stops, unlike on a real account server.
     */
    private val deviceTokens = ConcurrentHashMap<String, String>()
    /** Last SMS code sent to each phone: what the user would read on the phone. */
    val smsCodes = ConcurrentHashMap<String, String>()
    val feedback = CopyOnWriteArrayList<Map<String, String?>>()

    fun install(server: StandInServer) {
        val api = "/ntyyap/agmbrv/"
        server.route(api + "user/touristsRegisterOrGetInfo.json") { tourist(it) }
        server.route(api + "user/sendAuthSms.json") { sendSms(it) }
        server.route(api + "user/phoneLoginAccount.json") { login(it) }
        server.route(api + "feedback/add.json") { addFeedback(it) }
        server.route(api + "protocol/config/getConfig.json") { protocols(it) }
        server.route(api + "configInfo/list.json") { config(it) }
        server.route(api + "weather/getWeather.json") { weather(it) }
        server.route("/ntyyap/pages/") { page(it) }
    }

    private fun ok(data: Any?, message: String = "success") = Reply.json(mapOf("code" to 200, "message" to message, "data" to data))
    private fun fail(code: Int, message: String) = Reply.json(mapOf("code" to code, "message" to message))

    private fun user(token: String) = mapOf("token" to token, "phone" to accounts[token]?.ifEmpty { null })

    /** The device's tourist account: a known token is kept, otherwise the device gets one. */
    private fun tourist(call: Call): Reply {
        val device = call.header("reqimei")?.ifEmpty { null } ?: call.param("reqimei")
        if (device.isNullOrEmpty()) return fail(400, "缺少设备号")
        val known = call.param("token")?.takeIf { accounts.containsKey(it) }
        val token = known ?: deviceTokens.getOrPut(device) { UUID.randomUUID().toString().also { accounts[it] = "" } }
        return ok(user(token))
    }

    private fun sendSms(call: Call): Reply {
        val phone = call.param("phoneNumber").orEmpty()
        if (!phone.matches(Regex("1\\d{10}"))) return fail(400, "手机号格式错误")
        if (call.param("from").isNullOrEmpty()) return fail(400, "缺少短信用途")
        val code = "%04d".format(Random.nextInt(10000))
        smsCodes[phone] = code
        println("stand-in SMS to $phone: $code")
        return ok(null, "发送成功")
    }

    /** Logs a phone in with the code last sent to it; the caller must hold a tourist token. */
    private fun login(call: Call): Reply {
        val token = call.header("token") ?: call.param("token")
        if (token == null || !accounts.containsKey(token)) return fail(401, "token过期，请重新登录")
        val phone = call.param("phoneNumber").orEmpty()
        if (smsCodes[phone] == null || smsCodes[phone] != call.param("code")) return fail(500, "验证码错误")
        smsCodes.remove(phone)
        val userToken = accounts.entries.firstOrNull { it.value == phone }?.key
            ?: UUID.randomUUID().toString().also { accounts[it] = phone }
        return ok(user(userToken), "登录成功")
    }

    private fun addFeedback(call: Call): Reply {
        val fields = listOf("appSource", "content", "contactInformation", "feedbackType", "deviceId", "appVersion")
            .associateWith { call.param(it) }
        if (fields["content"].isNullOrBlank()) return fail(400, "反馈内容不能为空")
        if (fields["contactInformation"].isNullOrBlank()) return fail(400, "联系方式不能为空")
        feedback.add(fields)
        return ok("提交成功，感谢您的反馈", "提交成功，感谢您的反馈")
    }

    private fun protocols(call: Call): Reply = ok(app.getAsJsonArray("protocols").map {
        val p = it.asJsonObject
        mapOf("protocolType" to p["type"].asInt, "protocolUrl" to call.base + "ntyyap/pages/" + p["page"].asString + ".html")
    })

    private fun page(call: Call): Reply {
        val name = call.path.substringAfterLast('/').removeSuffix(".html")
        val p = app.getAsJsonArray("protocols").map { it.asJsonObject }.firstOrNull { it["page"].asString == name }
            ?: return Reply.text("not found", 404)
        val title = p["title"].asString
        return Reply.text("<html><head><title>$title</title></head><body><h1>$title</h1><p>${p["text"].asString}</p></body></html>",
            type = "text/html; charset=utf-8")
    }

    /** A config value of this app source; the version info carries a download address on this server. */
    private fun config(call: Call): Reply {
        val entry = app.getAsJsonObject("configs")[call.param("configKey").orEmpty()]?.asJsonObject
        if (call.param("appSource") != app["appSource"].asString || entry == null) return fail(404, "配置不存在")
        val value = entry.getAsJsonObject("value").deepCopy()
        value.addProperty("downloadUrl", call.base + value["downloadUrl"].asString)
        return ok(mapOf("configKey" to call.param("configKey"), "status" to entry["status"].asInt, "configValue" to value.toString()))
    }

    /** Weather and air data of a city in cities.json (by city, else by area), dated from today. */
    private fun weather(call: Call): Reply {
        val names = listOf(call.param("city"), call.param("area")).filterNot { it.isNullOrEmpty() }
        val c = names.firstNotNullOfOrNull { cities[it]?.asJsonObject } ?: return fail(404, "未查询到该城市天气数据")
        // Only the dates and times follow the clock. The readings are the same fixed values from
        // cities.json on every call.
        val today = LocalDate.now()
        val now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        val aqi = c.getAsJsonObject("aqi").deepCopy().apply { addProperty("pubtime", System.currentTimeMillis().toString()) }
        val condition = c.getAsJsonObject("condition").deepCopy().apply {
            addProperty("updatetime", now)
            listOf("sunRise", "sunSet").forEach { addProperty(it, "$today ${get(it).asString}") }
        }
        val forecast = c.getAsJsonArray("forecast").mapIndexed { i, d ->
            val f = d.asJsonArray
            mapOf("predictDate" to today.plusDays(i - 1L).toString(), "updatetime" to now, "conditionDay" to f[0].asString,
                "conditionIdDay" to f[1].asString, "conditionIdNight" to f[2].asString, "tempDay" to f[3].asString, "tempNight" to f[4].asString)
        }
        val aqiForecast = c.getAsJsonArray("aqiForecast").mapIndexed { i, v -> mapOf("date" to today.plusDays(i.toLong()).toString(), "value" to v.asInt) }
        val live = c.getAsJsonArray("liveIndex").map { it.asJsonObject }
        return ok(mapOf("weatherProvider" to "moji", "mojiData" to mapOf("condition" to condition, "aqi" to aqi,
            "forecast" to forecast, "aqiForecast" to aqiForecast, "liveIndex" to mapOf(today.toString() to live))))
    }
}
