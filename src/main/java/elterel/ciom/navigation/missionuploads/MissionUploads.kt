/*
 * Shows the upload state of one mission's goals, taking the mission id and title from the fragment
 * arguments. onViewCreated observes two sources for the view's lifetime: goals from the view model
 * and the "uploading_progress" preference row; both feed the shared adapter. onStart reads the
 * current connectivity and starts the network monitor with this fragment as listener. A handler
 * loop then calls doTick every 800 ms, which hands each visible row the online flag kept by the
 * network callbacks. onStop stops the monitor and removes the pending tick, which ends the loop.
 */
package elterel.ciom.navigation.missionuploads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import elterel.ciom.databinding.MissionUploadsBinding
import elterel.ciom.navigation.MissionAwareScreen
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.PreferencesDao
import elterel.ciom.utils.NetworkStateReceiver
import elterel.ciom.utils.isConnectedToTheInternet
import elterel.ciom.utils.startNetworkMonitor
import elterel.ciom.utils.stopNetworkMonitor
import org.jetbrains.anko.sdk27.coroutines.onClick

class MissionUploads : Fragment(), MissionAwareScreen, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Exposes the lazily read mission id, so it is an empty string when no id was passed.
     */
    override fun getCurrentMissionId(): String = missionId

    /**
     * Read once, on first access, and falls back to "" when the arguments or the key are missing,
     * so it is never null.
     */
    private val missionId
            by lazy { arguments?.getString(ARG_MISSION_ID) ?: "" }

    private val viewModel: MissionUploadsViewModel by lazy {
        ViewModelProviders.of(this)
            .get(MissionUploadsViewModel::class.java)
    }
    /**
     * The cast fails on a null context, so this must first be read while the fragment is attached;
     * onViewCreated is its first use.
     */
    private val adapter: UploadsAdapter by lazy { UploadsAdapter(context as Context) }

    private var binding: MissionUploadsBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView, which sets binding, and
     * onDestroy, which clears it.
     */
    private val mBinding get() = binding!!

    private var online = false //decides whether the retry button is shown

    private val handler by lazy { Handler() }
    /**
     * Each run calls doTick, and doTick posts this same runnable again, so one post keeps the loop
     * going until it is removed.
     */
    private val runnable by lazy {
        Runnable {
            doTick()
        }
    }

    private val networkStateReceiver = NetworkStateReceiver()

    companion object {
        const val ARG_MISSION_ID = "MISSION_ID"
        const val ARG_MISSION_NAME = "ARG_MISSION_NAME"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and not attached to the container; the
        // fragment framework adds the returned root.
        binding = MissionUploadsBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.uploadsList.adapter = adapter
        mBinding.uploadsList.layoutManager = LinearLayoutManager(context)
        // A null emission is ignored; for example, a list of zero items shows the empty view and
        // still clears the adapter.
        viewModel.getGoals(missionId).observe(viewLifecycleOwner, Observer { items ->
            if (items != null) {
                if (items.size == 0) {
                    mBinding.emptyView.visibility = View.VISIBLE
                } else {
                    mBinding.emptyView.visibility = View.GONE
                }

                adapter.setItems(items)
                adapter.notifyDataSetChanged()
            }

        })
        // Progress comes from its own observed preference row and is parsed into a map, so
        // progress can change without the goal list changing.
        CIOMDatabase.getInstance().preferencesDao().let {
            it.get("uploading_progress").observe(viewLifecycleOwner,
                Observer { rawMap ->
                    val progressMap = PreferencesDao.rawUpdateProgress2Map(rawMap)
                    adapter.setProgress(progressMap)
                })
        }
    }

    override fun onStart() {
        super.onStart()

        online = context?.isConnectedToTheInternet() == true

        startNetworkMonitor(this, networkStateReceiver, this)

        mBinding.closeButton.onClick {
            findNavController().navigateUp()
        }
        mBinding.toolbarTitle.text = arguments?.getString(ARG_MISSION_NAME) ?: ""
        // The first tick runs at once; later ticks follow every 800 ms.
        doTick()
    }

    override fun onStop() {
        super.onStop()

        stopNetworkMonitor(this, networkStateReceiver)

        // Removing the pending runnable stops the tick loop; without this, ticks would keep
        // touching the binding after the screen stops.
        handler.removeCallbacks(runnable)
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    override fun networkAvailable() {
        // Only records the state; rows pick it up on the next tick, so the retry button can lag by
        // up to 800 ms.
        online = true
    }

    override fun networkUnavailable() {
        online = false
    }

    /**
     * Only rows currently attached to the RecyclerView are walked, not every adapter item. Each
     * holder is cast to UploadItemViewHolder, so the adapter must create only that type. The next
     * tick is posted even when there are no rows.
     */
    private fun doTick() {
        for (i in 0 until mBinding.uploadsList.childCount) {
            val viewHolder = mBinding.uploadsList.getChildViewHolder(
                mBinding.uploadsList.getChildAt(i))
            (viewHolder as UploadItemViewHolder).doTick(online, viewHolder)
        }

        handler.postDelayed(runnable, 800)
    }
}
