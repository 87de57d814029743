/*
 * Lists the user's payout accounts. A tap on one shows its details; swiping one open asks to
 * delete it; the header's menu button opens ProfileBankInfo to add one. The list loads again
 * whenever the screen returns and on pull-to-refresh.
 */
package elterel.ciom.activitys

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.swipe.SwipeLayout
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.R
import elterel.ciom.adapters.ListAccountBankAdapter
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.ActivityProfileListAccountBankBinding
import elterel.ciom.entities.DataAccountBank
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs

class ProfileListAccountBank : AppCompatActivity(), ListAccountBankAdapter.Listener, ListAccountBankAdapter.OnSwipeItem {

    private lateinit var binding: ActivityProfileListAccountBankBinding
    /**
     * The adapter gets this same list object in onCreate, and loadAccounts only clears and refills
     * it before calling notifyDataSetChanged. It is never reassigned, so nothing has to hand a new
     * list to the adapter.
     */
    private val accounts = ArrayList<DataAccountBank>()
    private lateinit var adapter: ListAccountBankAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileListAccountBankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.txtTitleHeader.text = getString(R.string.title_register_account_retiremnt)
        binding.toolbar.back.setOnClickListener { finish() }
        binding.toolbar.menuButton.visibility = View.VISIBLE
        binding.toolbar.menuButton.setOnClickListener {
            startActivity(Intent(this, ProfileBankInfo::class.java))
        }
        adapter = ListAccountBankAdapter(this, accounts, this, this)
        binding.rclvListAccountBank.layoutManager = LinearLayoutManager(this)
        binding.rclvListAccountBank.adapter = adapter
        // Pull-to-refresh runs the same load as onResume, and the refreshing spinner is shown and
        // hidden the same way for both.
        binding.swListAccoutBank.setOnRefreshListener { loadAccounts() }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs straight after onCreate, so the first load happens here. It runs
        // again on return from ProfileBankInfo, so an account added there appears without any
        // extra call.
        loadAccounts()
    }

    private fun loadAccounts() {
        // The spinner is set here because the onResume loads do not come from a pull gesture. Each
        // of the two callbacks below turns it off again.
        binding.swListAccoutBank.isRefreshing = true
        ApiRequest.getAllAccountBankByUser(object : ApiCallback() {
            override fun onSuccess(aData: ArrayList<*>) {
                // The list, the adapter and the views are only changed inside runOnUiThread.
                runOnUiThread {
                    accounts.clear()
                    // filterIsInstance keeps only DataAccountBank elements: a reply of 3 items
                    // with 1 of another type lists 2. An empty result shows bankEmptyView.
                    accounts.addAll(aData.filterIsInstance<DataAccountBank>())
                    adapter.notifyDataSetChanged()
                    binding.bankEmptyView.visibility = if (accounts.isEmpty()) View.VISIBLE else View.GONE
                    binding.swListAccoutBank.isRefreshing = false
                }
            }

            override fun onError() {
                runOnUiThread {
                    // On error the list keeps whatever it showed before; only the spinner stops.
                    binding.swListAccoutBank.isRefreshing = false
                    Toast.makeText(this@ProfileListAccountBank, R.string.toast_unavailable_list_account_retirement, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onClickAccountBank(dataAccountBank: DataAccountBank) {
        val dialog = Dialog(this)
        // associate keeps the last value for a repeated title. Two fields both titled "Bank" leave
        // only the second one's value in the map.
        val fields = HashMap(dataAccountBank.fields.associate { it.title to it.value })
        Dialogs.alertDialogCustom(this, dialog, dataAccountBank, fields, this, object : DialogCallback() {
            override fun onSuccess() {
                dialog.dismiss()
            }
        })
    }

    override fun onSwipeRight(item: DataAccountBank, layout: SwipeLayout) {
        val dialog = Dialog(this)
        Dialogs.alerDialogFromDelete(dialog, item, this, object : DialogCallback() {
            override fun onCancel() {
                dialog.dismiss()
                // Closing the swipe puts the row back in its shut state, since nothing was
                // deleted.
                layout.close()
            }

            override fun onSuccess() {
                dialog.dismiss()
                ApiRequest.deleteAccountRetirement(item.id, object : ApiCallback() {
                    override fun onSuccess(data: String) {
                        // The deleted row disappears only when this reload succeeds; the swiped
                        // layout is not closed here.
                        runOnUiThread { loadAccounts() }
                    }

                    override fun onError() {
                        runOnUiThread {
                            // The account is still listed after a failed delete, so its row is
                            // shut again.
                            layout.close()
                            Toast.makeText(this@ProfileListAccountBank, R.string.error_app, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        })
    }
}
