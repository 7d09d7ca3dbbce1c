/*
 * Lets Scarlet interfaces declare LiveData return types: any other raw type is rejected with
 * IllegalArgumentException.
 */
package queq.hospital.boardroomv2.data.factory

import androidx.lifecycle.LiveData

import com.tinder.scarlet.StreamAdapter
import com.tinder.scarlet.utils.getRawType

import java.lang.reflect.Type

class LiveDataStreamAdapterFactory : StreamAdapter.Factory {
    override fun create(type: Type): StreamAdapter<Any, Any> {
        if (type.getRawType() != LiveData::class.java) {
            throw IllegalArgumentException("$type is not supported by this StreamAdapterFactory")
        }
        // The element type is erased at runtime, so the adapter must be cast unchecked.
        @Suppress("UNCHECKED_CAST")
        return LiveDataStreamAdapter<Any>() as StreamAdapter<Any, Any>
    }
}
