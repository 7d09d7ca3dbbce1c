package queq.hospital.boardroomv2.utils

object ParserUtils {

    /**
     * The JSON object a socket text carries, from its first "{" to its last "}"; "" when it has
     * none, as for "PING" and "PONG".
     */
    fun parserSocketJson(text: String): String {
        val start = text.indexOf('{')
        val end = text.lastIndexOf('}')
        // A '}' before any '{', as in "}x{", also gives "".
        return if (start == -1 || end < start) "" else text.substring(start, end + 1)
    }
}
