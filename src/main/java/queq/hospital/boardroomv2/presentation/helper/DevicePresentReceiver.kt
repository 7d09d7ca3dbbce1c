/*
 * Logs the action of each broadcast it receives and ignores a null intent; boot-completed is
 * matched but does nothing.
 */
package queq.hospital.boardroomv2.presentation.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

@Deprecated("")
class DevicePresentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            Timber.d("DevicePresentReceiver [${intent.action}]")
            when (intent.action) {
                Intent.ACTION_BOOT_COMPLETED -> {
                }

            }
        }

    }

}
