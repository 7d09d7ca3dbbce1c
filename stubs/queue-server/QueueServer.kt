/*
 * Stand-in for the queue server (it can't be had here), on OkHttp's MockWebServer. It speaks what
 * the app's own classes send and parse: POST /login takes a LoginRequest and answers a Login (a
 * fresh token and the station's board config in "parameter", or a return_message and no token);
 * /socket?token=... upgrades to a web socket for a token it issued (any other gets HTTP 401), sends
 * the station's rooms and queues as init data, answers "PING" with "PONG", and relays each event
 * line (a QueueResponse JSON) given to relay(), or typed on standard input, to the connected boards.
 */
package queq.hospital.queueserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import queq.hospital.boardroomv2.data.model.Login
import queq.hospital.boardroomv2.data.model.LoginRequest
import queq.hospital.boardroomv2.data.model.QueueResponse
import queq.hospital.boardroomv2.data.model.RoomResponse
import queq.hospital.boardroomv2.data.model.SocketDataResponse
import queq.hospital.boardroomv2.data.model.SocketEventResponse
import queq.hospital.boardroomv2.data.model.StationList

class Account(
    val station_code: String, val login_name: String, val password: String,
    val station_id: Int, val station_name: String, val hospital_name: String,
    val parameter: JsonObject, val rooms: List<RoomResponse>, val queues: List<QueueResponse>
)

class QueueServer(accountsJson: String) {
    private val gson = Gson()
    private val accounts: List<Account> = gson.fromJson(accountsJson, object : TypeToken<List<Account>>() {}.type)
    private val tokens = ConcurrentHashMap<String, Account>()
    private val boards = CopyOnWriteArrayList<WebSocket>()
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl.encodedPath()) {
                "/login" -> login(gson.fromJson(request.body.readUtf8(), LoginRequest::class.java))
                "/socket" -> tokens[request.requestUrl.queryParameter("token")]
                    ?.let { MockResponse().withWebSocketUpgrade(board(it)) }
                    ?: MockResponse().setResponseCode(401)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /** Starts on [port] (0: any free one) of this machine; returns the port. */
    fun start(port: Int): Int {
        server.start(port)
        return server.port
    }

    fun shutdown() = server.shutdown()

    /** Sends one event (a QueueResponse JSON) to every connected board. */
    fun relay(eventLine: String) {
        val event = gson.fromJson(eventLine, QueueResponse::class.java)
        val text = gson.toJson(SocketEventResponse("event", eventData = event))
        boards.forEach { it.send(text) }
    }

    private fun login(request: LoginRequest): MockResponse {
        val account = accounts.firstOrNull {
            it.station_code == request.station_code && it.login_name == request.login_name && it.password == request.password
        }
        val login = if (account == null) {
            Login("1001", "Station code, login name or password is wrong", station_list = emptyList())
        } else {
            val token = UUID.randomUUID().toString()
            tokens[token] = account
            Login("0000", "success", request.login_name, account.hospital_name, token,
                parameter = account.parameter.toString(),
                station_list = listOf(StationList(account.station_id, account.station_name)))
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(login))
    }

    private fun board(account: Account) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            boards.add(webSocket)
            val initData = SocketDataResponse(account.rooms, account.queues)
            webSocket.send(gson.toJson(SocketEventResponse("init", initData = initData)))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (text == "PING") webSocket.send("PONG")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            boards.remove(webSocket)
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            boards.remove(webSocket)
        }
    }
}

/** Arguments: port, accounts file. Relays each line typed on standard input, until killed. */
fun main(args: Array<String>) {
    val server = QueueServer(File(args[1]).readText())
    println("queue server on port ${server.start(args[0].toInt())}")
    generateSequence(::readLine).filter { it.isNotBlank() }.forEach {
        try {
            server.relay(it)
        } catch (e: RuntimeException) {
            println("not an event: ${e.message}")
        }
    }
    Thread.currentThread().join()
}
