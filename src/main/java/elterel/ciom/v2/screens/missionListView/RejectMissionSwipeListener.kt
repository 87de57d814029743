/*
 * Implements every SwipeLayout.SwipeListener callback with an empty body, so a swipe row given
 * this listener does nothing extra on open, close, drag, update or release.
 */
package elterel.ciom.v2.screens.missionListView

import com.daimajia.swipe.SwipeLayout

internal class RejectMissionSwipeListener : SwipeLayout.SwipeListener {

    override fun onStartOpen(layout: SwipeLayout) {

    }

    override fun onStartClose(layout: SwipeLayout) {

    }

    override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {

    }

    override fun onOpen(layout: SwipeLayout) {

    }

    override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {

    }

    override fun onClose(layout: SwipeLayout) {

    }

}
