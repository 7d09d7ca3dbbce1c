/*
 * Replaces the typeface at construction with an asset font chosen from the bold and italic bits of
 * the current typeface or the layout's textStyle.
 */
package queq.hospital.boardroomv2.widgets

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import queq.hospital.boardroomv2.utils.FontType

class TextViewCustom @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  AppCompatTextView(context, attrs, defStyleAttr) {
  init {
    setTypeface(attrs)
  }

  private fun setTypeface(attrs: AttributeSet?) {

    if (isInEditMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return
    }
    var textStyle = 0

    /*Read the textStyle attribute from the layout, if any.*/
    if (attrs != null) {
      val typeFaceAttrs = intArrayOf(android.R.attr.textStyle)
      val a = context.obtainStyledAttributes(attrs, typeFaceAttrs)
      // Index 0 is the only requested attribute, textStyle, and NORMAL is used when the layout
      // omits it.
      textStyle = a.getInt(0, Typeface.NORMAL)
      a.recycle()
    }

    /*Use the font according to the requested style.*/
    var path = FontType.DEFAULT.path()
    // With no typeface set, textStyle is ignored and the default font is used.
    if (typeface != null) {
      val style = typeface.style
      // BOLD_ITALIC is tested first because it combines the BOLD and ITALIC bits, so a style of 3
      // would also pass the later single-bit checks. A style of 1 fails the first two tests and
      // selects BOLD.
      if (style and Typeface.BOLD_ITALIC == Typeface.BOLD_ITALIC || textStyle and Typeface.BOLD_ITALIC == Typeface.BOLD_ITALIC
      ) {
        path = FontType.BOLD_ITALIC.path()
      } else if (style and Typeface.ITALIC == Typeface.ITALIC || textStyle and Typeface.ITALIC == Typeface.ITALIC) {
        path = FontType.ITALIC.path()
      } else if (style and Typeface.BOLD == Typeface.BOLD || textStyle and Typeface.BOLD == Typeface.BOLD) {
        path = FontType.BOLD.path()
      }
    }
    val myTypeface = Typeface.createFromAsset(context.assets, path)
    setTypeface(myTypeface)
  }

  private fun getPixelFromDp(context: Context, dp: Float): Float {
    val scale = context.resources.displayMetrics.densityDpi / 160f
    return dp * scale
  }
}
