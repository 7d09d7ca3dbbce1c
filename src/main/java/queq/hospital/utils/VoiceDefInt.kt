/*
 * A source-only IntDef limiting an Int to five voice codes, excluding EMPTY.
 */
package queq.hospital.utils

import androidx.annotation.IntDef

@IntDef(value = [MEN_2018, WOMEN_2018, MAN_2019, WOMAN_2019, WOMAN_2019_AOR])
@Retention(AnnotationRetention.SOURCE)
annotation class VoiceDefInt
