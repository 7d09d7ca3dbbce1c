/*
 * Maps a voice name to a voice code, then builds a raw resource name from that code's prefix plus
 * a lowercased suffix.
 */
package queq.hospital.utils

import queq.hospital.voice.R

const val MEN_2018 = 0x1
const val WOMEN_2018 = 0x2
const val MAN_2019 = 0x3
const val WOMAN_2019 = 0x4
const val WOMAN_2019_AOR = 0x5
const val EMPTY = 0x6

fun voiceGender(sound: String): Int {
    // Unknown names fall back to WOMEN_2018, never to EMPTY.
    return when (sound) {
        "man2019" -> MAN_2019
        "woman2019" -> WOMAN_2019
        "men2018" -> MEN_2018
        "women2018" -> WOMEN_2018
        "woman2019_aor" -> WOMAN_2019_AOR
        else -> WOMEN_2018
    }
}

fun getVoiceRaw(gender: Int, variableName: String): Int {
    // EMPTY or any other code has no prefix and yields R.raw.none; WOMAN_2019 with zz_to looks up
    // woman2019_zz_to.
    val prefixVoice = when (gender) {
        MEN_2018 -> "men2018_"
        WOMEN_2018 -> "women2018_"
        MAN_2019 -> "man2019_"
        WOMAN_2019 -> "woman2019_"
        WOMAN_2019_AOR -> "woman2019_aor_"
        else -> null
    }
    return prefixVoice?.let {
        getRawId(it + variableName.toLowerCase(),
            R.raw::class.java) } ?: R.raw.none
}
