package queq.hospital.boardroomv2.utils

import android.content.Context
import queq.hospital.boardroomv2.BuildConfig

/**
 * The position to scroll to on this page tick, so that page (tick % pages) shows: 0 for the first
 * page, else the last item of the page; -1 when all [total] items fit in [itemsInView].
 */
fun Long.getNextPositionScroll(total: Int, itemsInView: Int): Int {
    if (total <= itemsInView) return -1
    // Ceiling division: 10 items with 4 in view make 3 pages.
    val pages = (total + itemsInView - 1) / itemsInView
    val page = (this % pages).toInt()
    // 10 items, 4 in view, tick 5: page 2, so min(9, 11) = 9.
    return if (page == 0) 0 else minOf(total - 1, page * itemsInView + itemsInView - 1)
}

/**
 * Truncates: 3 dp at density 1.5 gives 4 px.
 */
fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

/**
 * "dev" gives "DEV v" followed by the version name.
 */
fun getServerAndVersion(environment: String) = "${environment.toUpperCase()} v${BuildConfig.VERSION_NAME}"

/** Font files in the assets. */
enum class FontType(private val path: String) {
    DEFAULT("fonts/DejaVuSans.ttf"),
    BOLD("fonts/DejaVuSans-Bold.ttf"),
    ITALIC("fonts/DejaVuSans-Oblique.ttf"),
    BOLD_ITALIC("fonts/DejaVuSans-BoldOblique.ttf");

    fun path(): String = path
}
