/*
 * Helpers that find raw sound resource ids by name and parse slash-and-dash sound form strings.
 */
package queq.hospital.utils

import queq.hospital.voice.R
import timber.log.Timber

/**
 * This is a Extension function class for create Util function
 */
fun getRawId(variableName: String, c: Class<*>): Int {
    return try {
        // Reflection reads a static int field named by the lowercased name; any failure, including
        // a missing field, is logged and returns R.raw.none.
        val idField = c.getDeclaredField(variableName.toLowerCase())
        idField.getInt(null)
    } catch (e: NoSuchFieldException) {
        Timber.e(e)
        R.raw.none
    } catch (e: Exception) {
        Timber.e(e)
        R.raw.none
    }
}

/**
 *  Example: r-r01/b-b01/c-c01/d-d01/e-e02/f-f03
 *  id_sound_form: b01
 */
fun getSoundFormId(soundForm: String, id: String): String? {
    // If either delimiter is missing, the map stays empty and every id gives null.
    val containsDelimiters = soundForm.contains("/") and soundForm.contains("-")
    val tempSoundIds = HashMap<String, String>()
    if (containsDelimiters) {
        val splitBySlash = soundForm.split("/")
        for (split in splitBySlash) {
            val splitByDash = split.split("-")
            // A repeated key keeps its last value, so a-1/a-2 maps a to 2.
            tempSoundIds[splitByDash[0]] = splitByDash[1]
        }
    }
    return tempSoundIds[id]
}
