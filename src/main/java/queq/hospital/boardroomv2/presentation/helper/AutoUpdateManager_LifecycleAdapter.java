/*
 * Routes lifecycle events to an AutoUpdateManager: ON_CREATE calls created() and ON_DESTROY calls
 * cleanup(). The ON_ANY pass and all other events do nothing.
 */
package queq.hospital.boardroomv2.presentation.helper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AutoUpdateManager_LifecycleAdapter implements GeneratedAdapter {
  final AutoUpdateManager mReceiver;

  AutoUpdateManager_LifecycleAdapter(AutoUpdateManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With a logger, approveCall must agree before created() runs, and the same check guards
      // cleanup() below. Without a logger the call always goes through.
      if (!hasLogger || logger.approveCall("created", 1)) {
        mReceiver.created();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("cleanup", 1)) {
        mReceiver.cleanup();
      }
      return;
    }
  }
}
