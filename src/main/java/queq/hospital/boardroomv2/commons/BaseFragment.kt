/*
 * Base support fragment that pairs Fragment with the app's Injectable type.
 */
package queq.hospital.boardroomv2.commons

import androidx.fragment.app.Fragment
import queq.hospital.boardroomv2.presentation.di.Injectable

abstract class BaseFragment : Fragment(), Injectable
