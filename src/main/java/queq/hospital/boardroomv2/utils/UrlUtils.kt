package queq.hospital.boardroomv2.utils

/**
 * Addresses of the queue server per host environment. "dev" is the queue server on this machine:
 * its host and port are the settings queue.server.host and queue.server.port.
 */
object UrlUtils {

    /**
     * Every environment but "dev" throws.
     */
    private fun host(environment: String): String = when (environment) {
        "dev" -> System.getProperty("queue.server.host", "localhost") + ":" +
                System.getProperty("queue.server.port", "8080")
        else -> throw IllegalArgumentException("no server for environment $environment")
    }

    fun api(environment: String) = "http://${host(environment)}/"

    fun socket(environment: String, token: String) = "ws://${host(environment)}/socket?token=$token"
}
