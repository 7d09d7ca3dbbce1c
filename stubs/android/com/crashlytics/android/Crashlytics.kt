/*
 * Stand-in for the Crashlytics crash-report service (no registry here serves it): the two calls
 * the app makes. Reports go to the log instead of a remote service; the keys set last go with them.
 */
package com.crashlytics.android

import timber.log.Timber

object Crashlytics {
    private val keys = linkedMapOf<String, String>()

    @JvmStatic
    fun setString(key: String, value: String) {
        keys[key] = value
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Timber.w(throwable, "crash report %s", keys)
    }
}
