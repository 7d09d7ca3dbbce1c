/*
 * Models socket stream events: ResponseData carries a payload, while Connected and Disconnect
 * carry none and are typed as Nothing.
 */
package queq.hospital.boardroomv2.data.model

sealed class WebSocketEvent<T> {

    data class ResponseData<T>(
        val data: T
    ) : WebSocketEvent<T>()


    object Connected : WebSocketEvent<Nothing>()

    object Disconnect : WebSocketEvent<Nothing>()

}
