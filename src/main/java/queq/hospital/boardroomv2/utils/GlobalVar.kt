package queq.hospital.boardroomv2.utils

import queq.hospital.boardroomv2.BuildConfig
import queq.hospital.boardroomv2.data.model.ConfigBoard
import queq.hospital.boardroomv2.data.model.Login

/**
 * The station's login and board config, set by a successful login and read by the board.
 */
object GlobalVar {
    var hostEnvironment: String = BuildConfig.FLAVOR
    /**
     * Holds no stations until a login replaces it.
     */
    var dataLogin: Login = Login(station_list = emptyList())
    /**
     * The default config until a login's parameter replaces it.
     */
    var configBoard: ConfigBoard = ConfigBoard()
}
