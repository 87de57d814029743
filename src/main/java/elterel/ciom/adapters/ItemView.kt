/*
 * Gives goal and group history rows a shared RelativeLayout base type.
 */
package elterel.ciom.adapters

import android.content.Context
import android.widget.RelativeLayout

// Base view for list item views
open class ItemView: RelativeLayout {

  constructor(context: Context) : super(context)
}
