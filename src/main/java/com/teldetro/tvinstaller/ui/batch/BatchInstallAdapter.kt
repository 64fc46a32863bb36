/*
 * Shows each app of a batch install as a row with its name, a coloured status line and, only while
 * downloading, a progress bar. The caller pushes whole snapshots through updateItems, which
 * replaces the private list and redraws every row. onBindViewHolder then maps each AppBatchStatus
 * to a text, a colour and the bar's visibility. Rows are never edited one at a time, so the list
 * changes only through updateItems.
 */
package com.teldetro.tvinstaller.ui.batch

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teldetro.tvinstaller.R

class BatchInstallAdapter : RecyclerView.Adapter<BatchInstallAdapter.ViewHolder>() {

    /**
     * This is the private backing list, changed only by updateItems, so getItemCount and
     * onBindViewHolder always read the same latest snapshot.
     */
    private val itemList = mutableListOf<BatchInstallItem>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAppName: TextView = itemView.findViewById(R.id.tvAppName)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val pbDownload: ProgressBar = itemView.findViewById(R.id.pbDownload)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_batch_app, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.tvAppName.text = item.appInfo.name

        // Every branch except Downloading hides the bar, so a recycled row that last showed a
        // download does not keep a stale bar under a new status.
        when (val status = item.status) {
            is AppBatchStatus.Queued -> {
                holder.tvStatus.text = holder.itemView.context.getString(R.string.batch_status_queued)
                holder.tvStatus.setTextColor(Color.parseColor("#9E9E9E"))
                holder.pbDownload.visibility = View.GONE
            }
            is AppBatchStatus.Downloading -> {
                holder.tvStatus.text = "Downloading ${status.percent}%"
                holder.tvStatus.setTextColor(Color.parseColor("#FFC107"))
                holder.pbDownload.visibility = View.VISIBLE
                // The percent is passed as given with no clamping here, so values outside the
                // bar's range are left to ProgressBar to limit.
                holder.pbDownload.progress = status.percent
            }
            is AppBatchStatus.Installing -> {
                holder.tvStatus.text = holder.itemView.context.getString(R.string.batch_status_installing)
                holder.tvStatus.setTextColor(Color.parseColor("#FFC107"))
                holder.pbDownload.visibility = View.GONE
            }
            is AppBatchStatus.Success -> {
                holder.tvStatus.text = holder.itemView.context.getString(R.string.batch_status_done)
                holder.tvStatus.setTextColor(Color.parseColor("#4CAF50"))
                holder.pbDownload.visibility = View.GONE
            }
            is AppBatchStatus.Failed -> {
                holder.tvStatus.text = "Failed: ${status.msg}"
                holder.tvStatus.setTextColor(Color.parseColor("#F44336"))
                holder.pbDownload.visibility = View.GONE
            }
            is AppBatchStatus.Skipped -> {
                holder.tvStatus.text = holder.itemView.context.getString(R.string.batch_status_skipped)
                holder.tvStatus.setTextColor(Color.parseColor("#616161"))
                holder.pbDownload.visibility = View.GONE
            }
        }
    }

    override fun getItemCount() = itemList.size

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list
     * reach the rows only on the next call. An empty list clears all rows, and
     * notifyDataSetChanged rebinds every row instead of diffing.
     */
    fun updateItems(newItems: List<BatchInstallItem>) {
        itemList.clear()
        itemList.addAll(newItems)
        notifyDataSetChanged()
    }
}
