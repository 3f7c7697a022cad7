// Stand-in for the app's own server (not to be had): a small HTTP server on this machine that
// answers the app's calls with the data it is given. Runs and tests start it and point the app at
// it through the system property "sdb.server".
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class SDBServerStandIn(port: Int = 0) {
    /** The agreement links served: protocolType to protocolUrl. */
    val agreements = linkedMapOf<Int, String>()

    /** The version data the version check answers with (versionId, versionBody, ...); null: none. */
    var version: Map<String, String>? = null

    /** The feedback received, each as the fields sent. */
    val feedbacks = CopyOnWriteArrayList<Map<String, Any?>>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/protocol/config") { exchange ->
            reply(exchange, mapOf("code" to 200, "data" to agreements.map { (type, url) ->
                mapOf("protocolType" to type, "protocolUrl" to url)
            }))
        }
        server.createContext("/config/info") { exchange ->
            reply(exchange, mapOf("code" to 200, "data" to mapOf(
                "configValue" to (version?.let { Gson().toJson(it) } ?: ""), "status" to 1)))
        }
        server.createContext("/feedback/add") { exchange ->
            @Suppress("UNCHECKED_CAST")
            feedbacks += Gson().fromJson(exchange.requestBody.reader().readText(), Map::class.java) as Map<String, Any?>
            reply(exchange, mapOf("code" to 200, "msg" to "success", "data" to "success"))
        }
        server.start()
        System.setProperty("sdb.server", url)
    }

    private fun reply(exchange: HttpExchange, answer: Any) {
        val body = Gson().toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    fun stop() {
        server.stop(0)
        System.clearProperty("sdb.server")
    }
}
