/*
 * Small view helpers that convert dp to pixels using the screen density, rounded to the nearest
 * int, and that hide or show the soft keyboard through the system input method service.
 */
package elterel.ciom.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlin.math.roundToInt

/**
 * At density 2.75, 16f gives 44.0, which rounds to 44, and 3f gives 8.25, which rounds to 8.
 */
fun Float.dP2Px(res: Resources): Int = (res.displayMetrics.density * this).roundToInt()

fun Int.dp2Px(res: Resources): Int = (res.displayMetrics.density * this).roundToInt()

fun View.hideKeyboard() {
    val inputMethodManager = context.getInputMethodManager()
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard(forced: Boolean = false) {
    val inputMethodManager = context.getInputMethodManager()
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)

    if (forced)
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
}

private fun Context.getInputMethodManager(): InputMethodManager {
    return this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
