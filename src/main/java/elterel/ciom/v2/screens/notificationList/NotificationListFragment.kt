/*
 * Shows the signed-in user's notifications in a paged list, loading 20 per request on a background
 * dispatcher and appending them as the user scrolls to the bottom. Each load also reports every
 * unread id it holds back to the server in one batch, then refreshes those rows. Paging state is
 * shared by the swipe refresh, the scroll listener and the network callbacks, and resetAdapter is
 * the only path that clears a recorded error and starts again from page 1. Tapping a row marks it
 * read, opens a dialog, and on its action navigates through UserNotificationUtils.
 */
package elterel.ciom.v2.screens.notificationList

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentNotificationListBinding
import elterel.ciom.entities.Mission
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.models.NotificationsUserResponse
import elterel.ciom.models.UserNotification
import elterel.ciom.models.UserNotificationSection
import elterel.ciom.models.UserNotificationStateResponse
import elterel.ciom.models.UserNotificationType
import elterel.ciom.pushmessaging.UserNotificationUtils
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.NetworkStateReceiver
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.closeNotification
import elterel.ciom.v2.screens.CIOMActivity
import elterel.ciom.v2.screens.CIOMFragment
import com.selvebex.myapplication.interfaces.ApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts as the adapter's click listener and as the network receiver's listener, so row taps and
 * connectivity changes both drive the loading state below.
 */
class NotificationListFragment : CIOMFragment(), NotificationListAdapter.Listener, NetworkStateReceiver.NetworkStateReceiverListener {

    companion object {
        const val OPEN_NOTIFICATION = "OPEN_NOTIFICATION"

        const val NOTIFICATIONS_LIST_PAGE = 20
    }

    private var _mBinding: FragmentNotificationListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; touching it outside that window throws,
     * which is why the coroutine checks _mBinding before using it.
     */
    private val binding get() = _mBinding!!

    /**
     * The single in-flight load; getNotifications starts nothing while it is active, so two pages
     * are never fetched at once.
     */
    private var job: Job? = null

    /**
     * The fragment's own list of loaded items, kept apart from adapter.items, which can also hold
     * the placeholder row with id "0".
     */
    private var notifications = ArrayList<UserNotification>()
    private var isLoadingItems = false
    private var hasInternet = true
    /**
     * Once set, getNotificationsUser returns an empty page without a request and the scroll
     * listener stops paging, until resetAdapter clears it.
     */
    private var notificationsError: String? = null
    /**
     * The next page to request, 1-based; it advances only on a successful response.
     */
    private var notificationsPage = 1
    /**
     * Holds data.total from the last response and is compared with notifications.size, not with
     * page numbers: with a total of 45, three loads of 20, 20 and 5 reach 45 and end paging.
     */
    private var notificationsPageTotal = 1

    internal lateinit var adapter: NotificationListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = FragmentNotificationListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeNotification(requireContext(), "912")

        binding.toolbar.txtTitleHeader.text = getString(R.string.title_notifications)

        val colorsProfile = binding.toolbar.toolbarProfile
        UtilsUiCorporate.setColorProfile(colorsProfile)

        configureAdapter()
        // The first load runs with the loading indicator and the default loading message.
        resetAdapter(true)

        binding.swipeRefreshLayout.setOnRefreshListener {
            // A pull while a load is running does nothing, so it cannot restart the list in the
            // middle of a page.
            binding.swipeRefreshLayout.isRefreshing = false
            if (!isLoadingItems) {
                if (!hasInternet) {
                    val message = getString(R.string.title_no_internet)
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                } else {
                    resetAdapter(true)
                }
            }
        }

        binding.toolbar.back.onClick {
            findNavController().navigateUp()
        }
    }

    /**
     * Every full reload goes through here, so the error, the loaded items, the page counter and
     * the adapter rows are cleared together before page 1 is requested again.
     */
    private fun resetAdapter(showLoading: Boolean = false, messageLoading: String? = null) {
        if (isAdded) {
            // Network callbacks can arrive off the main thread, and the adapter must only be
            // changed on it.
            requireActivity().runOnUiThread {
                job?.cancel()
                notificationsError = null
                notifications = ArrayList()
                notificationsPage = 1
                adapter.clear()
                getNotifications(showLoading, messageLoading)
            }
        }
    }

    override fun networkAvailable() {
        // True only when this callback follows a networkUnavailable, so repeated "available"
        // events do not reload the list.
        val hasInternetChanged = !hasInternet
        hasInternet = true

        // A failed earlier load is retried with its own message whether or not connectivity
        // actually changed.
        if (notificationsError != null) {
            resetAdapter(true, getString(R.string.title_try_notifications))
        } else {
            if (hasInternetChanged) {
                resetAdapter(true)
            }
        }
    }

    override fun networkUnavailable() {
        hasInternet = false
    }

    /**
     * Function to display notifications
     */
    private fun getNotifications(showLoading: Boolean = false, messageLoading: String? = null) {
        // context is checked because the callers include network callbacks that may fire after the
        // fragment is detached.
        if (job?.isActive != true && context != null) {
            if (showLoading) {
                showLoading(messageLoading ?: getString(R.string.title_loading_notifications))
            }

            // Runs on the main thread so the list and adapter updates below need no hand-off; the
            // request itself moves to IO, and the job is cancelled in onDestroyView and onDestroy.
            job = GlobalScope.launch(Dispatchers.Main) {
                val page = withContext(Dispatchers.IO) { getNotificationsUser() }
                notifications.addAll(page)
                // Takes the placeholder row added by addLoading off the end before the new page is
                // appended, so it never stays between pages.
                if (::adapter.isInitialized && adapter.items.isNotEmpty() && adapter.items.last()._id == "0") {
                    adapter.items.removeAt(adapter.items.lastIndex)
                    adapter.notifyDataSetChanged()
                }
                addListToAdapter(page)
                // Gathers every unread id loaded so far, not just this page's, and sends them in
                // one batch; the count returned is either all of them or 0 on failure.
                var ids = ArrayList(notifications.filter { !it.read }.map { it._id })
                val updatedCount = if (ids.isEmpty()) 0 else checkUnreadNotifications(ids, false)
                if (updatedCount > 0) {
                    // Updates each affected row in place by matching ids, skipping any id no
                    // longer present in the adapter.
                    ids.forEach { id ->

                        val notificationSend = notifications.firstOrNull { it._id == id }
                        notificationSend?.markAsRead(false)

                        val index = adapter.items.indexOfFirst { it._id == id }
                        if (index != -1) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }

                // The coroutine may finish after the view is destroyed; the empty view is then
                // left alone, but hideLoading still runs.
                if (_mBinding != null && isAdded) {
                    binding.emptyView.visibility =
                        if (notifications.isEmpty()) View.VISIBLE else View.INVISIBLE
                }
                hideLoading()
            }
        }
    }

    private fun addListToAdapter(page: List<UserNotification>) {
        // An empty page, such as the one returned after an error, leaves the adapter untouched.
        if (page.isNotEmpty()) {
            adapter.items.addAll(page)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Appends a blank INFO item with id "0" as the loading row at the bottom of the list;
     * getNotifications removes it by that id.
     */
    private fun addLoading() {
        val loading = ArrayList<UserNotification>()
        loading.add(
            UserNotification(
                "0", "", "", "", UserNotificationType.INFO,
                UserNotificationSection.INFO, null, null, false,
                ArrayList()
            )
        )
        addListToAdapter(loading)
    }

    /**
     * Function to get notifications in pagination mode
     */
    private suspend fun getNotificationsUser(): ArrayList<UserNotification> {
        // isLoadingItems is set here and cleared in both callbacks, so it stays true only while
        // the request is pending.
        return if (notificationsError == null) {
            isLoadingItems = true
            // Bridges the callback API into the coroutine; each callback resumes exactly once,
            // with the page rows or with an empty list.
            return suspendCoroutine {
                ApiRequest.getNotificationsUser(notificationsPage, NOTIFICATIONS_LIST_PAGE, object : ApiCallback() {
                    override fun onSuccess(data: NotificationsUserResponse) {
                        isLoadingItems = false
                        notificationsError = null
                        // On page 1 with 20 per page, success moves the counter to 2, so the next
                        // scroll asks for items 21 to 40.
                        notificationsPage++
                        notificationsPageTotal = data.total
                        it.resume(data.rows)
                    }

                    override fun onError(data: String) {
                        super.onError(data)
                        isLoadingItems = false
                        notificationsError = data
                        // The error is kept and an empty list is returned rather than throwing, so
                        // the calling coroutine still hides the loading indicator.
                        it.resume(arrayListOf())
                    }
                })
            }
        } else {
            arrayListOf()
        }
    }

    /**
     * Resolves to ids.size on success and 0 on error, so the caller can treat any positive result
     * as "all ids updated".
     */
    private suspend fun checkUnreadNotifications(ids: ArrayList<String>, isRead: Boolean = false): Int = suspendCoroutine {
        ApiRequest.sendNotificationsStates(ids, isRead, object : ApiCallback() {
            override fun onSuccess(data: UserNotificationStateResponse) {
                it.resume(ids.size)
            }

            override fun onError(data: String) {
                super.onError(data)
                it.resume(0)
            }
        })
    }

    /**
     * Sets up the adapter (listener, item divider and paging on scroll)
     */
    private fun configureAdapter() {
        adapter = NotificationListAdapter(requireContext(), this)
        binding.notificationsRecyclerView.adapter = adapter

        binding.notificationsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.notificationsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )


        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls can reach the end of the list, so upward and horizontal
                // movement is ignored.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                    if (layoutManager != null) {
                        val visibleItemCount = layoutManager.childCount
                        val totalItemCount = layoutManager.itemCount
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                        if (!hasInternet) return

                        // Paging stops during a load, after an error, or once everything the
                        // server reported has been loaded.
                        if (isLoadingItems || job?.isActive == true || notificationsError != null || notifications.size >= notificationsPageTotal) {
                            return
                        }

                        // Fires when the last row is on screen: 8 visible rows starting at
                        // position 12 in a list of 20 give 8 + 12 = 20, which triggers the next
                        // page.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            addLoading()
                            // Set before the request starts so that further scroll events arriving
                            // before the job is active do not add a second placeholder.
                            isLoadingItems = true
                            getNotifications()
                        }
                    }
                }
            }
        }

        binding.notificationsRecyclerView.addOnScrollListener(listener)
    }

    override fun onClickNotification(id: String) {
        // Looks the item up in the fragment's list, so the placeholder row is never matched.
        val notification = notifications.firstOrNull { it._id == id }
        if (notification != null) {

            if (!notification.read) {
                // The read flag is sent with true here; the row is updated only after the server
                // accepts it, and the dialog below opens without waiting for that reply.
                ApiRequest.sendNotificationsStates(arrayListOf(notification._id), true, object : ApiCallback() {
                    override fun onSuccess(data: UserNotificationStateResponse) {
                        if (isAdded && context != null) {
                            notification.markAsRead(true)
                            val index = adapter.items.indexOfFirst { it._id == id }
                            if (index != -1) {
                                requireActivity().runOnUiThread {
                                    adapter.notifyItemChanged(index)
                                }
                            }
                        }
                    }

                    override fun onError(data: String) {
                        super.onError(data)
                        if (isAdded && context != null) {
                            val message = getString(R.string.title_error_notifications)
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }

            // The request above does not depend on the view, but the dialog needs an attached
            // fragment and a live context.
            if (!isAdded) {
                return
            }
            val context = context ?: return

            // The dialog is created here and passed to Dialogs.customDialog so the callback can
            // dismiss that same instance.
            val dialog = Dialog(context)
            Dialogs.customDialog(
                context,
                dialog,
                notification.title,
                null,
                notification.message,
                notification.getTitleAction(context),
                false,
                notification.getIconType(),
                true,
                R.color.buttonColor,
                notification.getIconColor(),
                true,
                object : DialogCallback() {
                    // The dialog's action closes it and then takes the same navigation path as a
                    // direct action on the row.
                    override fun onCancel() {
                        if (isAdded) {
                            requireActivity().runOnUiThread {
                                dialog.dismiss()
                                onActionNotification(notification._id)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Navigation needs the hosting CIOMActivity; under any other activity, or for an unknown id,
     * nothing happens.
     */
    override fun onActionNotification(id: String) {
        if (!isAdded) return

        val notification = notifications.firstOrNull { it._id == id }
        val activity = activity
        if (notification != null && activity is CIOMActivity) {
            UserNotificationUtils.navigate(
                findNavController(),
                activity,
                notification,
                false
            )
        }
    }

    /**
     * Load mission details to display on mission screen
     */
    private fun missionAction(missionId: String) {
        if (!isAdded) return

        val navCont = findNavController()
        // Continues only when the current destination is this list, so a request is not started
        // from another screen.
        if (!(navCont.currentDestination == null || navCont.currentDestination!!.id != R.id.notificationListFragment)) {
            showLoading(getString(R.string.title_obtain_mission_data))
            ApiRequest.getMissionDetail(missionId, object : ApiCallback() {

                override fun onSuccess(mission: Mission) {
                    super.onSuccess(mission)
                    if (!isAdded) {
                        return
                    }

                    // Missions outside categories 9 and 6 get one depending on whether they are assigned
                    if (mission.category != Constants.MISSION_CATEGORY_ASSIGNED && mission.category != Constants.MISSION_CATEGORY_AVAILABLE) {
                        if (mission.isAssigned == true) {
                            mission.category = Constants.MISSION_CATEGORY_ASSIGNED
                        } else {
                            mission.category = Constants.MISSION_CATEGORY_AVAILABLE
                        }
                    }

                    val data = Bundle()
                    data.putSerializable("mission", mission)

                    // The loading indicator is hidden only after the fragment is confirmed still
                    // attached.
                    hideLoading()
                    findNavController().navigate(R.id.mission_detail, data)
                }

                override fun onError(data: String) {
                    if (isAdded) {
                        hideLoading()
                        val message =
                            getString(R.string.title_error_load_mission)
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                    }
                    super.onError()
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops the coroutine before it reaches the binding, which is nulled on
        // the next line.
        job?.cancel()
        _mBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the cancel for the case where the fragment is destroyed without a prior
        // onDestroyView.
        job?.cancel()
    }
}
