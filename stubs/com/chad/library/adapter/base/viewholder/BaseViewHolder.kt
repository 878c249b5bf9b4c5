// Stand-in for BRVAH 3's BaseViewHolder (not served): only the members this app calls.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * BRVAH's getView throws IllegalStateException for an id not in the row; this stub just
     * returns whatever findViewById gives.
     */
    fun <T : View> getView(viewId: Int): T = itemView.findViewById(viewId)

    fun setText(viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }
}
