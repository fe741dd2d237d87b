/*
 * Stand-in for the app's API server, which can't be had: a small in-memory replacement that does
 * the real work for every endpoint ApiService calls.
 * This file: the HTTP side (JDK HttpServer on 127.0.0.1): routing, auth header, forms and JSON.
 */
package apiserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiServer {
    private val gson = GsonBuilder().setDateFormat("dd/MM/yyyy HH:mm:ss").create()
    private val state = ServerState()
    private var server: HttpServer? = null

    /** Base url for Retrofit, with a trailing slash. */
    val url: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "ApiServer not started" }.address.port}/"

    /** Starts listening on [port] of 127.0.0.1 (0 = any free port). */
    fun start(port: Int = 0): ApiServer {
        check(server == null) { "ApiServer already started" }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Records a new purchase token as validated; premium endpoints accept it once. */
    fun issuePurchaseToken(): String = synchronized(state) { state.issuePurchaseToken() }

    /** The push token the device [deviceId] registered; null when it registered none. */
    fun pushTokenOf(deviceId: String): String? = synchronized(state) { state.pushTokenOf(deviceId) }

    private fun handle(exchange: HttpExchange) {
        try {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val segments = exchange.requestURI.path.split("/").filter { it.isNotEmpty() }
            val token = exchange.requestHeaders.getFirst("Authorization")
            val answer = synchronized(state) { route(exchange.requestMethod, segments, token, body) }
            send(exchange, 200, answer?.let { gson.toJson(it) })
        } catch (e: ApiError) {
            send(exchange, e.status, gson.toJson(mapOf("message" to e.message)))
        } catch (e: JsonParseException) {
            send(exchange, 400, gson.toJson(mapOf("message" to "The request body is not valid JSON")))
        } catch (e: Exception) {
            send(exchange, 500, gson.toJson(mapOf("message" to "Internal server error: $e")))
        }
    }

    /** Runs one request against the state; a null answer is sent as an empty 200. */
    private fun route(method: String, segments: List<String>, token: String?, body: String): Any? {
        // Path parameters sit at the odd positions: groups/{id}/participants/{userId}, participations/{id}.
        val key = method + " /" + segments.mapIndexed { i, s -> if (i % 2 == 1) "*" else s }.joinToString("/")
        fun number(i: Int) = segments[i].toIntOrNull() ?: throw ApiError(404, "Not found")
        val form by lazy { parseForm(body) }
        val me by lazy { state.device(token) }
        return when (key) {
            "POST /login" -> state.login(form["device_id"])
            "POST /push-token" -> empty { state.registerPushToken(me, form["fcm_token"]) }
            "GET /groups" -> state.groupsOf(me)
            "GET /groups/*" -> state.groupByShareId(me, segments[1])
            "POST /groups" -> state.createOrUpdate(me, json(body, GroupRequest::class.java))
            "DELETE /groups/*" -> empty { state.removeGroup(me, number(1)) }
            "POST /groups/*/leave" -> empty { state.leave(me, number(1)) }
            "POST /groups/*/join" -> empty { state.join(me, number(1), form["name"]) }
            "POST /groups/*/participants" -> state.addParticipant(me, number(1), form["name"], form["email"])
            "PUT /groups/*/participants/*" ->
                state.editParticipant(me, number(1), number(3), form["name"], form["email"])
            "DELETE /groups/*/participants/*" -> empty { state.removeParticipant(me, number(1), number(3)) }
            "PUT /participations/*" -> empty { state.setExclusions(me, number(1), form["exclusions"]) }
            "POST /draw" -> empty { state.draw(me, json(body, DrawRequest::class.java)) }
            "POST /groups/*/invalidate" -> empty { state.invalidate(me, number(1)) }
            "GET /groups/*/outcome" -> state.outcome(me, number(1))
            "POST /premium" -> empty { state.verifyPremium(me, form["token"]) }
            else -> throw ApiError(404, "Not found")
        }
    }

    private inline fun empty(action: () -> Unit): Any? {
        action()
        return null
    }

    private fun <T> json(body: String, type: Class<T>): T =
        gson.fromJson(body, type) ?: throw ApiError(400, "The request body is missing")

    private fun parseForm(body: String): Map<String, String> =
        body.split("&").filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore("=")
            val value = pair.substringAfter("=", "")
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    private fun send(exchange: HttpExchange, status: Int, json: String?) {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            val bytes = json.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }
}
