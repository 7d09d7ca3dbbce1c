/*
 * Shared string constants: four keys under the queq.hospital.voice prefix, and a nested group of
 * sound part names.
 */
package queq.hospital.utils

/**
 * This is a Constance class for keep default values
 */

object Constance {
    const val CALL_VOICE_ROOM: String = "queq.hospital.voice.CALL_VOICE_ROOM"
    const val CALL_VOICE_SERVICE: String = "queq.hospital.voice.CALL_VOICE_SERVICE"
    const val CALL_VOICE_END: String = "queq.hospital.voice.CALL_VOICE_END"
    const val CALL_VOICE_NUMBER: String = "queq.hospital.voice.CALL_VOICE_NUMBER"

    /**
     * These values are lowercase with underscores. Note that ZZ_CHANNEL_SERVICE holds the plural
     * text zz_channel_services, so any lookup by it uses that exact string.
     */
    object Sound {
        const val ZZ_KRUB = "zz_krub"
        const val ZZ_AT_SERVICE_CHANNEL = "zz_at_service_channel"
        const val ZZ_AT_EXAMINATION_ROOM = "zz_at_examination_room"
        const val ZZ_AT_SERVICE = "zz_at_service"
        const val ZZ_KA = "zz_ka"
        const val ZZ_CHANNEL_SERVICE = "zz_channel_services"
        const val ZZ_INVITE_NUMBER = "zz_invite_number"
        const val ZZ_TO = "zz_to"
    }
}
