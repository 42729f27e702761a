/*
 * Binds CityEntityModel items into an indexed RecyclerView list through IndexableAdapter,
 * inflating one layout for section titles and another for entries. Title holders show the index
 * title, and content holders show the entity's name and id. Each bind method casts its holder to
 * the type built by the matching create method, so the two must stay paired or the cast fails at
 * runtime.
 */
package com.dorromex.yali.ui.user.index.selectcity

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.yali.R
import me.yokeyword.indexablerv.IndexableAdapter

class ContactAdapter(context: Context) : IndexableAdapter<CityEntityModel>() {
    /**
     * Created once from the constructor context and reused for every holder.
     */
    private val mInflater: LayoutInflater

    init {
        mInflater = LayoutInflater.from(context)
    }

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Passing false lets the parent's layout params apply while RecyclerView attaches the view
        // itself.
        val view = mInflater.inflate(R.layout.user_item_index_contact, parent, false)
        return IndexVH(view)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.user_item_contact, parent, false)
        return ContentVH(view)
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        (holder as IndexVH).tv.text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: CityEntityModel) {
        val vh = holder as ContentVH
        vh.tvName.text = entity.name
        vh.tvId.text = entity.id
    }

    private inner class IndexVH internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tv: TextView

        init {
            tv = itemView.findViewById(R.id.tv_index)
        }
    }

    private inner class ContentVH internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvName: TextView
        internal var tvId: TextView

        init {
            tvName = itemView.findViewById<View>(R.id.tv_name) as TextView
            tvId = itemView.findViewById<View>(R.id.tv_id) as TextView
        }
    }
}
