/*
 * Two small UI helpers: one bolds the label part of a "label: value" string, the other draws a
 * drawable into a new bitmap of a given size.
 */
package elterel.ciom.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

fun String.boldLabel(): SpannableStringBuilder {
    val stringBuilder = SpannableStringBuilder(this)
    val boldSpan = StyleSpan(Typeface.BOLD)
    val colonIndex = this.indexOf(":")
    // The bold span runs through the first colon, so "Status: open" bolds "Status:". Text without
    // a colon is returned unstyled.
    if(colonIndex > -1){
        stringBuilder.setSpan(boldSpan, 0, colonIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return stringBuilder
}

fun Drawable.getBitmap(width: Int, height: Int): Bitmap {
    this.setBounds(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The canvas matches the requested size, so this call repeats the bounds set above before
    // drawing.
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}
