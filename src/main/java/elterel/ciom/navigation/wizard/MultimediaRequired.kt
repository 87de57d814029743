/*
 * Shows the media a mission requires the user to see before its goals: one page per item. A page
 * that is shown counts as seen (a video page plays its video when tapped); once every mandatory
 * item is seen the goal list opens. The menu leaves the mission through the hosting activity,
 * which must implement Listener.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import elterel.ciom.R
import elterel.ciom.databinding.FragmentMultimediaRequiredBinding
import elterel.ciom.entities.RelatedMedia
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.checkViewMediaRelated
import elterel.ciom.v2.viewComponents.VideoPlaybackFragment
import elterel.ciom.views.MenuItem
import elterel.ciom.views.MenuView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MultimediaRequired : Fragment() {

    interface Listener {
        fun onCancelMissionValidationMultimedia(missionId: String)
    }

    private var _mBinding: FragmentMultimediaRequiredBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. The asynchronous callbacks check
     * _mBinding instead of using this.
     */
    private val binding get() = _mBinding!!
    private val missionId by lazy { arguments?.getString("MISSION_ID").orEmpty() }
    private val missionDao by lazy { CIOMDatabase.getInstance().missionDao() }
    /**
     * Replaced when the mission loads. Pages mark items as seen by setting checkView on these
     * objects in place.
     */
    private var media = ArrayList<RelatedMedia>()
    /**
     * Makes sure the goal list is opened at most once, even when several background writes finish
     * after the condition is met.
     */
    private var goalsOpened = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = FragmentMultimediaRequiredBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.missionDetail.root.visibility = View.GONE
        binding.backButtonMultimedia.setOnClickListener { findNavController().navigateUp() }
        binding.menu.setMenuItems(arrayOf(MenuItem(R.string.menu_leave_mission, null, R.color.danger, null)))
        binding.menu.listener = object : MenuView.Listener {
            override fun onMenuOptionSelected(optionIndex: Int) {
                (activity as Listener).onCancelMissionValidationMultimedia(missionId)
            }
        }
        binding.menuButtonMultimedia.setOnClickListener { binding.menu.toggle() }
        binding.multimediaViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each page the user lands on is marked seen. Pages the user swipes past without
                // selecting them are not.
                seen(position)
            }
        })
        doAsync {
            val mission = missionDao.getSyncMission(missionId)
            uiThread {
                // If the view was destroyed during the read, the result is dropped.
                if (_mBinding == null) return@uiThread
                binding.toolbarTitle.text = mission?.name
                media = mission?.relatedmedia ?: ArrayList()
                binding.multimediaViewPager.adapter = MediaAdapter()
                // With no media, no page is ever selected, so seen(-1) stores the empty list and
                // runs the completion check once.
                if (media.isEmpty()) seen(-1)
            }
        }
    }

    /** Stores that the page was seen; with every mandatory item seen, opens the goal list. */
    private fun seen(position: Int) {
        // An out-of-range position, such as -1, marks nothing but still saves and checks the list.
        media.getOrNull(position)?.checkView = true
        // A copy is taken on the main thread, so the background write and the check both see this
        // moment's list.
        val list = ArrayList(media)
        doAsync {
            missionDao.updateRelatedMedia(missionId, list)
            uiThread {
                // checkViewMediaRelated decides on the saved snapshot. The binding check skips
                // navigation after the view is gone, and goalsOpened blocks a second navigation.
                if (_mBinding != null && !goalsOpened && checkViewMediaRelated(list)) {
                    goalsOpened = true
                    // The goal list gets the mission id and a flag marking that it was reached
                    // through required media.
                    findNavController().navigate(R.id.goals, bundleOf("MISSION_ID" to missionId,
                        "VALIDATION_MULTIMEDIA_REQUIRED" to "VALIDATION_MULTIMEDIA_REQUIRED"))
                }
            }
        }
    }

    private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = media[position]
            (holder.itemView as TextView).text = item.url
            holder.itemView.setOnClickListener {
                // Only video items react to a tap. Other pages count as seen purely by being
                // selected.
                if (item.isVideo) findNavController().navigate(R.id.videoPlaybackFragment, bundleOf(
                    VideoPlaybackFragment.URL_OR_SOURCE to item.url,
                    VideoPlaybackFragment.PLAY_ON_INIT to true,
                    VideoPlaybackFragment.REDIRECT_TO_HOME to false))
            }
        }

        override fun getItemCount() = media.size
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the asynchronous callbacks above can tell that the view is gone.
        _mBinding = null
    }
}
