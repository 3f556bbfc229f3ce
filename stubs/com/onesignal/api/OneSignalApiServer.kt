// Stand-in for the OneSignal REST API server (onesignal.com, a web service that can't be reached here): a small
// HTTP server on this machine (the JDK's com.sun.net.httpserver) that answers the one request the app makes,
// GET /api/v1/notifications?app_id=<id>&limit=<n> with the header "Authorization: Basic <REST API key>", from
// the notifications sent to it with send(). An unknown app id or a wrong key answers 400 / 403 with an "errors"
// list. fragments/NotificationsFragment takes its base URL from the system property "onesignal.api.url" (default
// https://onesignal.com); start() points that property at this server and stop() takes it back.
package com.onesignal.api

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object OneSignalApiServer {
    private var server: HttpServer? = null
    private var appId = ""
    private var apiKey = ""
    private val sent = mutableListOf<Map<String, Any?>>()
    private val json = Moshi.Builder().build().adapter(Map::class.java)

    /** Serves the app appId, whose REST API key is apiKey, with no notifications yet; returns the base URL. */
    @Synchronized
    fun start(appId: String, apiKey: String): String {
        stop()
        this.appId = appId
        this.apiKey = apiKey
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/api/v1/notifications") { answer(it) }
        http.start()
        server = http
        val url = "http://127.0.0.1:${http.address.port}"
        System.setProperty("onesignal.api.url", url)
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        sent.clear()
        System.clearProperty("onesignal.api.url")
    }

    /** A notification sent to every user now (as from the dashboard): English heading and content, optional url. */
    @Synchronized
    fun send(heading: String, content: String, url: String? = null) {
        sent.add(mapOf("id" to java.util.UUID.randomUUID().toString(), "headings" to mapOf("en" to heading),
            "contents" to mapOf("en" to content), "completed_at" to System.currentTimeMillis() / 1000, "url" to url))
    }

    private fun answer(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val (code, body) = synchronized(this) {
            when {
                exchange.requestMethod != "GET" -> 405 to mapOf("errors" to listOf("Method not allowed"))
                query["app_id"] != appId -> 400 to mapOf("errors" to listOf("app_id not found"))
                exchange.requestHeaders.getFirst("Authorization") != "Basic $apiKey" ->
                    403 to mapOf("errors" to listOf("Access denied: invalid REST API key"))
                else -> {
                    val limit = query["limit"]?.toIntOrNull() ?: 50
                    val newestFirst = sent.reversed().take(limit)
                    200 to mapOf("total_count" to sent.size, "offset" to 0, "limit" to limit, "notifications" to newestFirst)
                }
            }
        }
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
