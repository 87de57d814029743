// Stand-in for Anko (not served on Maven Central): bundleOf, notificationManager and the
// write-only view property helpers.
package org.jetbrains.anko

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

fun bundleOf(vararg params: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*params)

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var TextView.textColorResource: Int
    get() = noGetter()
    set(v) = setTextColor(ContextCompat.getColor(context, v))

var TextView.textResource: Int
    get() = noGetter()
    set(v) = setText(v)

var TextView.singleLine: Boolean
    get() = noGetter()
    set(v) = setSingleLine(v)

// Function forms the app calls; other JVM names, as the property setters above take theirs.
@JvmName("setTextColorRes")
fun TextView.setTextColorResource(colorRes: Int) { textColorResource = colorRes }

@JvmName("setTextRes")
fun TextView.setTextResource(stringRes: Int) = setText(stringRes)
