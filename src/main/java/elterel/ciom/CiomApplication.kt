/*
 * Gives a fragment its host activity's CiomApplication; throws when no activity is attached.
 */
package elterel.ciom

import androidx.fragment.app.Fragment

fun Fragment.getCIOMApplication(): CiomApplication {
    return activity?.application as CiomApplication
}
