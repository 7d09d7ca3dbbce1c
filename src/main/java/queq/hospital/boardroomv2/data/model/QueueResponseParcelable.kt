/*
 * Turns a QueueResponse into an Android Parcelable by hand, writing and reading each field through
 * Parceler's InjectionUtil field accessors. Writing and reading each share an IdentityCollection
 * for one pass. An instance already seen in that pass is sent as its identity number alone and
 * comes back as the same object. The read order of the eleven fields must match the write order
 * exactly, because a Parcel is a plain sequential stream with no field names.
 */
package queq.hospital.boardroomv2.data.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler resolves this wrapper by the "$$Parcelable" class name suffix.
class `QueueResponse$$Parcelable`(private val queueResponse: QueueResponse) : Parcelable, ParcelWrapper<QueueResponse> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A fresh IdentityCollection per top-level write numbers identities from scratch for each
        // parcel.
        write(queueResponse, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }


    override fun getParcel(): QueueResponse {
        // Hands back the wrapped instance itself rather than a rebuilt object.
        return queueResponse
    }


    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which naming the
     * companion object CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<`QueueResponse$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `QueueResponse$$Parcelable` {
            // Starts a new IdentityCollection, mirroring writeToParcel, so back-references resolve
            // only within this one parcel.
            return `QueueResponse$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`QueueResponse$$Parcelable`?> {
            // Slots start null and are filled in by the caller.
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun write(queueResponse: QueueResponse, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // A result of -1 means this instance has not been written yet in this pass.
            val identity = identityCollection.getKey(queueResponse)
            if (identity != -1) {
                // A back-reference writes only the known identity, so the reader returns the
                // object it has already built instead of reading fields again.
                parcel.writeInt(identity)
            } else {
                // The new identity goes first so read() can look it up before touching any fields.
                parcel.writeInt(identityCollection.put(queueResponse))
                // Field order from here is int queueId, then qr, qNo, statusId, eventType, time,
                // type, roomId, room, stationId and status; read() consumes the same sequence.
                parcel.writeInt(InjectionUtil.getField(Int::class.java, QueueResponse::class.java, queueResponse, "queueId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, QueueResponse::class.java, queueResponse, "qr"))
                parcel.writeString(InjectionUtil.getField(String::class.java, QueueResponse::class.java, queueResponse, "qNo"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, QueueResponse::class.java, queueResponse, "statusId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, QueueResponse::class.java, queueResponse, "eventType"))
                parcel.writeString(InjectionUtil.getField(String::class.java, QueueResponse::class.java, queueResponse, "time"))
                parcel.writeString(InjectionUtil.getField(String::class.java, QueueResponse::class.java, queueResponse, "type"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, QueueResponse::class.java, queueResponse, "roomId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, QueueResponse::class.java, queueResponse, "room"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, QueueResponse::class.java, queueResponse, "stationId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, QueueResponse::class.java, queueResponse, "status"))

            }

        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): QueueResponse {
            // Every record begins with an identity int, whether it is a back-reference or a full
            // record.
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                // A reserved identity belongs to an object still being built, so seeing it again
                // means the object refers to itself during construction, and reading stops with an
                // exception.
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using " + "@ParcelConstructor or @ParcelFactory.")
                } else {
                    // Already read in this pass, so the same instance is returned and shared
                    // references stay shared.
                    return identityCollection.get(identity) as QueueResponse
                }
            }

            // The reserved slot holds the empty instance before its fields are read, so its
            // placeholder is registered while construction is under way.
            val reserved = identityCollection.reserve()
            val queueResponse = QueueResponse()
            identityCollection.put(reserved, queueResponse)
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "queueId", parcel.readInt())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "qr", parcel.readString())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "qNo", parcel.readString())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "statusId", parcel.readInt())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "eventType", parcel.readString())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "time", parcel.readString())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "type", parcel.readString())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "roomId", parcel.readInt())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "room", parcel.readString())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "stationId", parcel.readInt())
            InjectionUtil.setField(QueueResponse::class.java, queueResponse, "status", parcel.readString())
            // The object is also stored under the stream's identity number, so later
            // back-references that carry that number resolve to it.
            identityCollection.put(identity, queueResponse)
            return queueResponse
        }
    }


}
