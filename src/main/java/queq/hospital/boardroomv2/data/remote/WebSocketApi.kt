/*
 * Scarlet socket interface: incoming socket events arrive as a Flowable, and sendText sends a text
 * frame and returns Scarlet's Boolean result.
 */
package queq.hospital.boardroomv2.data.remote

import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import io.reactivex.Flowable

interface WebSocketApi {

    @Receive
    fun observeWebSocketEvent(): Flowable<WebSocket.Event>

    @Send
    fun sendText(message: String): Boolean
}
