package queq.hospital.boardroomv2

import android.widget.Button
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import queq.hospital.boardroomv2.presentation.di.BoardViewModel
import queq.hospital.boardroomv2.presentation.ui.auth.AuthActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensAuthActivityWithItsInjectedFactory() {
        assertTrue(RuntimeEnvironment.getApplication() is BoardRoomApplication)
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        assertTrue(activity.factory is BoardViewModel)
        assertNotNull(activity.findViewById<Button>(R.id.btnLogin))
    }
}
