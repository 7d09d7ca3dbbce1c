/*
 * Thin wrapper over WebSocketApi that exposes the socket's events and a text send. It has no
 * @Inject constructor, so Dagger can only supply it through a provides method.
 */
package queq.hospital.boardroomv2.data.repository

import com.tinder.scarlet.WebSocket
import io.reactivex.Flowable
import queq.hospital.boardroomv2.data.remote.WebSocketApi

class WebSocketRepository(private val webSocketApi: WebSocketApi) {

    fun observeWebSocketEvent(): Flowable<WebSocket.Event> = webSocketApi.observeWebSocketEvent()

    fun pingWebSocket(text: String) = webSocketApi.sendText(text)
}
