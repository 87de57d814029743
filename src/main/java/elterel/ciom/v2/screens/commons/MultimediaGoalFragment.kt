/*
 * The base of the goal pages that capture media (audio, buy, call, multimedia, price, pricing):
 * a GoalFragment with the hooks those pages override for media that a goal may share with its
 * group, and capture calls that take whether the page handles the group's media itself.
 */
package elterel.ciom.v2.screens.commons

import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.navigation.wizard.GoalFragment
import elterel.ciom.navigation.wizard.WizardFragment
import java.io.File

abstract class MultimediaGoalFragment : GoalFragment() {

    /** The listener as the page itself holds it. */
    open fun getListener_(): WizardFragment.Listener? = listener

    /** The group's media that the goal uses, when it uses it. */
    open fun getUrlMultimediaGroup(): String? = null

    /** Whether the page goes straight to its capture. */
    open val enterMultimedia: Boolean
        get() = false

    open fun getFragment(): WizardFragment = this

    /** Whether the page's own media is on the device again after a repeat. */
    open fun uploadedOnRepeat(): Boolean = false

    /** The media type the page captures next. */
    open fun setTypeMultimedia(): String = ""

    /*
     * With handleThroughGroup the page keeps its own media apart from the group's; the capture
     * itself is the same, a video without a quality at MEDIUM.
     */
    fun takePhoto(dir: File?, file: File?, quality: MultimediaQuality?, handleThroughGroup: Boolean) =
        takePhoto(dir, file, quality)

    fun recordVideo(dir: File?, file: File?, quality: MultimediaQuality?, handleThroughGroup: Boolean) =
        recordVideo(dir, file, quality ?: MultimediaQuality.MEDIUM)

    fun deleteMultimedia(dir: File?, file: File?, multimediaType: String, callback: (() -> Unit)?, handleGroupExecution: Boolean) =
        deleteMultimedia(dir, file, multimediaType, callback)
}
