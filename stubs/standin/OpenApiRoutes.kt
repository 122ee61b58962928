package standin

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/**
 * The outside APIs: solar terms from jieqi.json (jieqi/query, jieqi/detail, and a picture per term),
 * the OCR/translation API (oauth token, landmark, vehicle certificate, general text, document
 * analysis, picture translation), the
 * visual-effects API (path "/" with Action and Version), and the IP-location page (/cityjson).
 * Recognition has no model here: the answers check the parameters and are made from the request.
 */
class OpenApiRoutes {
    private val terms = StandInServer.data("jieqi.json").getAsJsonArray("terms").map { it.asJsonObject }
    private val tokens = ConcurrentHashMap.newKeySet<String>()

    fun install(server: StandInServer) {
        server.route("/jieqi/query") { c -> jieqi(c) { year -> mapOf("year" to year, "list" to terms.indices.map { term(c, it, year, false) }) } }
        server.route("/jieqi/detail") { c ->
            jieqi(c) { year -> c.param("jieqiid")?.toIntOrNull()?.takeIf { it in 1..terms.size }?.let { term(c, it - 1, year, true) } }
        }
        server.route("/jieqi/pic/") { Reply(200, "image/png", picture(it.path.substringAfterLast('/').substringBefore('.').toIntOrNull() ?: 0)) }
        server.route("/oauth/2.0/token") { token(it) }
        server.route("/rest/2.0/image-classify/v1/landmark") { c ->
            baidu(c) { mapOf("log_id" to System.nanoTime(), "result" to mapOf("landmark" to "图片中的地标（${it.size} 字节）")) }
        }
        server.route("/rest/2.0/ocr/v1/vehicle_certificate") { c ->
            baidu(c) { mapOf("log_id" to System.nanoTime(), "words_result" to mapOf("图片大小" to mapOf("words" to "${it.size} 字节"))) }
        }
        server.route("/rest/2.0/ocr/v1/general") { c ->
            baidu(c) { mapOf("log_id" to System.nanoTime(), "words_result_num" to 1, "words_result" to listOf(mapOf("words" to "图片文字（${size(it)}）"))) }
        }
        server.route("/rest/2.0/ocr/v1/doc_analysis") { c ->
            baidu(c) { mapOf("log_id" to System.nanoTime(), "results_num" to 1, "results" to listOf(mapOf("words" to mapOf("word" to "文档文字（${size(it)}）")))) }
        }
        server.route("/file/2.0/mt/pictrans/v1") { translate(it) }
        server.route("/cityjson") { c ->
            Reply.text("var returnCitySN = {\"cip\": \"${c.remote}\", \"cid\": \"110000\", \"cname\": \"${System.getProperty("daysnow.ipcity", "北京市")}\"};")
        }
        server.route("/") { visual(it) }
    }

    private fun jieqi(c: Call, result: (Int) -> Any?): Reply {
        if (c.param("appkey").isNullOrEmpty()) return Reply.json(mapOf("status" to 101, "msg" to "APPKEY为空或不存在"))
        val r = result(c.param("year")?.toIntOrNull() ?: LocalDate.now().year)
            ?: return Reply.json(mapOf("status" to 201, "msg" to "节气ID错误"))
        return Reply.json(mapOf("status" to 0, "msg" to "ok", "result" to r))
    }

    /** Term [i] (0 = 立春) of [year]; its date is the month-day in the data file. */
    private fun term(c: Call, i: Int, year: Int, detail: Boolean): Map<String, Any?> {
        val t = terms[i]
        // The month-day is the same for every year asked, although real solar-term dates can move
        // by a day from year to year.
        val m = mapOf("jieqiid" to i + 1, "name" to t["name"].asString, "pic" to "${c.base}jieqi/pic/${i + 1}.png",
            "time" to "$year-${t["date"].asString}")
        return if (detail) m + listOf("jianjie", "youlai", "xisu").associateWith { t[it].asString } else m
    }

    /** A plain coloured picture, one hue per term. */
    private fun picture(id: Int): ByteArray {
        val img = BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color.getHSBColor(id / 24f, 0.5f, 0.85f); fillRect(0, 0, 200, 120) }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** Client-credentials grant: any non-empty id and secret get a fresh token. */
    private fun token(c: Call): Reply {
        if (c.param("grant_type") != "client_credentials" || c.param("client_id").isNullOrEmpty() || c.param("client_secret").isNullOrEmpty())
            return Reply.json(mapOf("error" to "invalid_client", "error_description" to "unknown client id"), 401)
        // Tokens are kept for as long as the server runs. The 2592000 s (30 days) given in
        // expires_in is never enforced here.
        val token = UUID.randomUUID().toString().also { tokens.add(it) }
        return Reply.json(mapOf("access_token" to token, "expires_in" to 2592000))
    }

    private fun image(c: Call): ByteArray? = c.parts["image"] ?: c.param("image")?.let {
        try { Base64.getDecoder().decode(it) } catch (e: IllegalArgumentException) { null }
    }?.takeIf { it.isNotEmpty() }

    /** Checks the access token and the image, then answers from the image. */
    private fun baidu(c: Call, answer: (ByteArray) -> Any): Reply {
        if (c.param("access_token") !in tokens) return error(110, "Access token invalid or no longer valid")
        val img = image(c) ?: return error(216201, "image format error")
        return Reply.json(answer(img))
    }

    /** The posted picture's size in pixels (or bytes when it is no picture). */
    private fun size(img: ByteArray) = ImageIO.read(img.inputStream())?.let { "${it.width}×${it.height} 像素" } ?: "${img.size} 字节"

    private fun error(code: Int, msg: String) = Reply.json(mapOf("error_code" to code, "error_msg" to msg, "code" to code, "message" to msg))

    /** Picture translation: the "translated" picture is the posted one, between the asked languages. */
    private fun translate(c: Call): Reply = baidu(c) { img ->
        if (c.param("from").isNullOrEmpty() || c.param("to").isNullOrEmpty()) mapOf("code" to 69003, "message" to "language not set")
        else mapOf("code" to 0, "message" to "success",
            "data" to mapOf("from" to c.param("from"), "to" to c.param("to"), "pasteImg" to Base64.getEncoder().encodeToString(img)))
    }

    /** Visual effects: needs Action, Version and a signature; every result field carries the posted picture. */
    private fun visual(c: Call): Reply {
        if (c.path != "/" || c.param("Action").isNullOrEmpty() || c.param("Version").isNullOrEmpty()) return Reply.text("no such path: ${c.path}", 404)
        // Only the presence of the header is checked. No signature is verified.
        if (c.header("Authorization").isNullOrEmpty()) return Reply.json(mapOf("code" to 50400, "message" to "Access Denied"))
        val img = c.param("image_base64") ?: c.json?.getAsJsonArray("binary_data_base64")?.firstOrNull()?.asString
        if (img.isNullOrEmpty()) return Reply.json(mapOf("code" to 50205, "message" to "image missing"))
        return Reply.json(mapOf("code" to 10000, "message" to "Success", "data" to mapOf("image" to img,
            "binary_data_base64" to listOf(img), "video" to img, "foreground_image" to img, "mask" to img)))
    }
}
