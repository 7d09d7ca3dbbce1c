/*
 * Mutable holder of four strings: room, department, sound and room type.
 */
package queq.hospital.voice

class ConfigVoice(
    var soundRoom: String,
    var soundDepartment: String,
    var sound: String,
    var roomType: String
)
