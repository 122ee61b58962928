package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MultipartReader
import okio.Buffer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the servers the app calls, which can't be reached here: its own API server
 * (user, feedback, agreement pages, config, weather), the solar-term API, the OCR/translation
 * API, the visual-effects API and the IP-location page. One HTTP server on a loopback port;
 * each path prefix has a handler (AppServerRoutes, OpenApiRoutes; more can be added with route).
 * The app reaches it when the system property daysnow.host holds [url].
 * Start: StandInServer.start(port) from a test, or run main (argument: port, default 8089).
 */
class StandInServer private constructor(port: Int) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = sortedMapOf<String, (Call) -> Reply>(compareByDescending<String> { it.length }.thenBy { it })
    val app = AppServerRoutes()
    val kernel = KernelRoutes()
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        app.install(this)
        OpenApiRoutes().install(this)
        kernel.install(this)
        server.createContext("/") { ex -> answer(ex) }
        server.start()
    }

    /** Sends every request whose path starts with [prefix] (longest prefix wins) to [handler]. */
    fun route(prefix: String, handler: (Call) -> Reply) {
        routes[prefix] = handler
    }

    private fun answer(ex: HttpExchange) {
        val reply = try {
            val call = Call(ex)
            routes.entries.firstOrNull { call.path.startsWith(it.key) }?.value?.invoke(call)
                ?: Reply.text("no such path: ${call.path}", 404)
        } catch (e: Exception) {
            Reply.text("stand-in failed: $e", 500)
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    fun stop() = server.stop(0)

    companion object {
        val gson = Gson()

        @JvmStatic
        fun start(port: Int = 0) = StandInServer(port)

        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(args.firstOrNull()?.toInt() ?: 8089)
            println("Stand-in server at ${s.url} (run the app with -Ddaysnow.host=${s.url})")
        }

        /** Reads a data file next to this class. */
        fun data(name: String): JsonObject =
            JsonParser.parseReader(StandInServer::class.java.getResourceAsStream(name)!!.reader()).asJsonObject
    }
}

/** One request: its path, query, headers, and body read as form, JSON or multipart parts. */
class Call(ex: HttpExchange) {
    val path: String = ex.requestURI.path
    val query = form(ex.requestURI.rawQuery)
    val headers = ex.requestHeaders
    val remote: String = ex.remoteAddress.address.hostAddress
    val body: ByteArray = ex.requestBody.readBytes()
    private val type = headers.getFirst("Content-Type") ?: ""
    val form = if (type.startsWith("application/x-www-form-urlencoded")) form(String(body)) else emptyMap()
    val json: JsonObject? = if (type.contains("json") && body.isNotEmpty()) JsonParser.parseString(String(body)).asJsonObject else null
    val parts = mutableMapOf<String, ByteArray>()

    init {
        if (type.startsWith("multipart/")) {
            MultipartReader(Buffer().write(body), type.substringAfter("boundary=")).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = part.headers["Content-Disposition"]!!.substringAfter("name=\"").substringBefore('"')
                    parts[name] = part.body.readByteArray()
                }
            }
        }
    }

    fun header(name: String): String? = headers.getFirst(name)

    /** A parameter from the query, the form, the JSON body or a text part, in that order. */
    fun param(name: String): String? = query[name] ?: form[name]
        ?: json?.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        ?: parts[name]?.let { String(it) }

    /** This server's address as the client sees it. */
    val base: String get() = "http://${header("Host")}/"

    private fun form(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
}

class Reply(val status: Int, val type: String, val body: ByteArray) {
    companion object {
        fun json(value: Any?, status: Int = 200) =
            Reply(status, "application/json; charset=utf-8", StandInServer.gson.toJson(value).toByteArray())

        fun text(s: String, status: Int = 200, type: String = "text/plain; charset=utf-8") = Reply(status, type, s.toByteArray())
    }
}
