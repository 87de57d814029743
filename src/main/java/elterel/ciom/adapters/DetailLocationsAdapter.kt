/*
 * Lists DataCounts items in a RecyclerView, showing each item's quantity in a status-dependent
 * color next to a status label. Both the color and the label are derived from the item's name,
 * through CustomizeControlsDetailLocations.getColorFromStatusMission and getStatus.
 */
package elterel.ciom.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import elterel.ciom.R
import elterel.ciom.databinding.NodeDetailLocationsBinding
import elterel.ciom.models.DataCounts
import elterel.ciom.utils.CustomizeControlsDetailLocations
import elterel.ciom.utils.getStatus

class DetailLocationsAdapter(private val context: Context?, private val items: ArrayList<DataCounts>): RecyclerView.Adapter<DetailLocationsAdapter.DetailLocationsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailLocationsViewHolder {
        return DetailLocationsViewHolder(
            NodeDetailLocationsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false))
    }

    override fun onBindViewHolder(holder: DetailLocationsViewHolder, position: Int) {
        // The quantity is turned into a string. With a context, the status color resource is
        // resolved to a color int through ContextCompat.getColor. Without one, R.color.black65 is
        // resolved through the row view's context.
        holder.bind(items[position].quantity.toString(), if(context != null) ContextCompat.getColor(context, CustomizeControlsDetailLocations.getColorFromStatusMission(items[position].name)) else ContextCompat.getColor(holder.itemView.context, R.color.black65), getStatus(context, items[position].name))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * bind only sets the text and the color, so every row's appearance is fully rewritten each
     * time it is bound.
     */
    inner class DetailLocationsViewHolder(private val nodeDetailLocationsBinding: NodeDetailLocationsBinding): RecyclerView.ViewHolder(nodeDetailLocationsBinding.root) {
        fun bind(quantityText: String, quantityColorText: Int, statusText: String) {
            nodeDetailLocationsBinding.txvQuantityMission.text = quantityText
            nodeDetailLocationsBinding.txvQuantityMission.setTextColor(quantityColorText)
            nodeDetailLocationsBinding.txvStatusMission.text = statusText
        }
    }

}
