/*
 * Common RelativeLayout base for the adapter's goal and group rows.
 */
package elterel.ciom.navigation.goals

import android.content.Context
import android.widget.RelativeLayout

open class ItemView(context: Context): RelativeLayout(context)
