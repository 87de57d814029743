/*
 * Shows bank accounts as cards, each with its payment method name, its account number and a
 * colored approval status. onCreateViewHolder inflates a row, and the ViewHolder looks up its
 * views and attaches the reject button to the right drag edge of a SwipeLayout. onBindViewHolder
 * fills the row and calls bindItem, which sets up the swipe listener. A tap on a card goes to the
 * optional Listener, and a right swipe released while the row is not closed goes to OnSwipeItem
 * with the item and its layout.
 */
package elterel.ciom.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import elterel.ciom.R
import elterel.ciom.entities.DataAccountBank

import com.daimajia.swipe.SwipeLayout

import org.jetbrains.anko.sdk27.coroutines.onClick

class ListAccountBankAdapter(
        private var context: Context,
        listAccount: ArrayList<DataAccountBank>,
        private val listenerClick: Listener? = null,
        val mListenerSwipe: OnSwipeItem

) : RecyclerView.Adapter<ListAccountBankAdapter.ViewHolder>() {

    /**
     * This is the caller's own ArrayList, not a copy, so clear empties it for the caller as well.
     */
    private val accountBankArrayList: ArrayList<DataAccountBank> = listAccount

    /**
     * Receives the item whose row was dragged open from the right edge, together with that row's
     * SwipeLayout.
     */
    interface OnSwipeItem{
        fun onSwipeRight(item: DataAccountBank, layout: SwipeLayout)
    }

    interface Listener {
        fun onClickAccountBank(dataAccountBank: DataAccountBank)
    }

    /**
     * These codes are compared with DataAccountBank.status during binding. Any other value sets no
     * text or color, so a recycled holder keeps the status from its last binding.
     */
    companion object {
        const val WAITING_APPROVE = "WAITING_APPROVE"
        const val REJECTED = "REJECTED"
        const val APPROVED = "APPROVED"
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.recyclerview_item_listbank, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // paymentMethod must be non-null here, or the !! throws a NullPointerException.
        viewHolder.itemTitle.text = accountBankArrayList[position].paymentMethod!!.name
        viewHolder.bindItem(accountBankArrayList[position], position)
        // Scans every field for the one named accountNumber. If several match, the last one wins;
        // if none match, itemDetail keeps whatever text the recycled holder had.
        for (i in accountBankArrayList[position].fields.indices){
            if(accountBankArrayList[position].fields[i].name == "accountNumber"){
                viewHolder.itemDetail.text = context.getString(R.string.title_detail_bank_number_account) + " " + accountBankArrayList[position].fields[i].value
            }
        }
        when(accountBankArrayList[position].status){
            WAITING_APPROVE -> {
                viewHolder.itemStatus.text = context.getString(R.string.title_detail_status_account_bank_pending)
                viewHolder.itemStatusContainer.setBackgroundResource(R.color.paletteOrange)
            }
            REJECTED -> {
                viewHolder.itemStatus.text = context.getString(R.string.title_detail_status_account_bank_rejected)
                viewHolder.itemStatusContainer.setBackgroundResource(R.color.danger)
            }
            APPROVED -> {
                viewHolder.itemStatus.text = context.getString(R.string.title_detail_status_account_bank_approved)
                viewHolder.itemStatusContainer.setBackgroundResource(R.color.success)
            }
        }
        // Only taps on the card reach listenerClick, and with no listener given the tap does
        // nothing.
        viewHolder.itemCardAccountBank.onClick {
            listenerClick?.onClickAccountBank(accountBankArrayList[position])
        }
    }

    override fun getItemCount(): Int {
        return accountBankArrayList.size
    }

    /**
     * Empties the shared list and redraws all rows, after which getItemCount returns 0.
     */
    fun clear() {
        accountBankArrayList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemTitle: TextView = itemView.findViewById(R.id.item_title)
        var itemDetail: TextView = itemView.findViewById(R.id.item_detail)
        var itemStatus: TextView = itemView.findViewById(R.id.txvStatus)
        private val swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipeLayoutListAccount)
        var btnRejectedAccount: LinearLayout = itemView.findViewById(R.id.btnRejectedAccount)
        var itemCardAccountBank: CardView = itemView.findViewById(R.id.cardAccountBank)
        var itemStatusContainer: LinearLayout = itemView.findViewById(R.id.status_container)
        private var boundSwipeListener: SwipeLayout.SwipeListener? = null

        fun close() {
            swipeLayout.close()
        }

        init {


            // Makes the reject button the view revealed by dragging from the right edge; the
            // direction check in onHandRelease relies on this edge being named Right.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, itemView.findViewById(R.id.btnRejectedAccount))

            itemView.setOnClickListener {
                adapterPosition
            }
        }

        fun bindItem(item: DataAccountBank, position: Int) {

            // PullOut slides the reject button in beside the card as the card moves, rather than
            // leaving it fixed underneath.
            swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
            boundSwipeListener?.let { swipeLayout.removeSwipeListener(it) }
            swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
                // Runs when the finger lifts. The callback fires only if the layout's open status
                // is anything other than Close and its drag edge is Right, so a partly or fully
                // opened row triggers it and a row let go while closed does not.
                override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
                    val direction = layout.dragEdge.name
                    if (layout.openStatus.toString() != "Close") {
                        if (direction == "Right") {
                            mListenerSwipe.onSwipeRight(item,layout)
                        }
                    }
                }

                override fun onClose(layout: SwipeLayout) {

                }

                override fun onOpen(layout: SwipeLayout) {

                }

                override fun onStartClose(layout: SwipeLayout) {

                }

                override fun onStartOpen(layout: SwipeLayout) {

                }

                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {

                }

            }.also { boundSwipeListener = it })
        }
    }
}
