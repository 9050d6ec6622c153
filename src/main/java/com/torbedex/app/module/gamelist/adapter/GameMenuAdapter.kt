/*
 * Renders the GameMenu list as buttons and tracks one selected entry. A tap, selectCategory or
 * assigning selectedMenu redraws every row, and bind chooses each button's drawable by comparing
 * its item with selectedMenu. A tap also reports the tapped entry's category to
 * mItemClickListener.
 */
package com.torbedex.app.module.gamelist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.setDebouncedClickListener
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.view_holder_game_menu2.view.*

class GameMenuAdapter(val mItemClickListener: ItemClickListener) : RecyclerView.Adapter<GameMenuAdapter.mViewHolder>() {
    var items: List<GameMenu> = emptyList()
        private set
    var selectedMenu: GameMenu = GameMenu.HOME
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: mViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): mViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_game_menu2, parent, false)
        return mViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class mViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.bt_menu.setDebouncedClickListener(){
                // adapterPosition is NO_POSITION (-1) while the row is detached or being rebound;
                // getOrNull then yields null and the selection falls back to HOME.
                selectedMenu = items.getOrNull(adapterPosition) ?: GameMenu.HOME
                mItemClickListener?.onCategoryClick(selectedMenu.category)
                notifyDataSetChanged()
            }
        }
        fun bind(item: GameMenu) {
            // In the QA environment, when NONE is selected (as selectCategory does for unlisted
            // categories), the HOME button shows a backward image instead of its own icon.
            if (GlobalConstant.isQaEnvironment() && item == GameMenu.HOME && selectedMenu == GameMenu.NONE) {
                    itemView.bt_menu.background = itemView.resources.getDrawable(R.drawable.indexcategory_img_backward_selected)
            } else {
                val selected = item == selectedMenu
                itemView.bt_menu.background = item.getIcon(selected)
            }
        }



    }

    fun selectCategory(category: String) {
        // Only the empty category and SYSTEM_MY_FAVORITE map to menu entries; anything else,
        // including SYSTEM_TOP_GAME, selects NONE, which leaves every other entry unselected.
        selectedMenu = when (category) {
            "" -> {
                GameMenu.HOME
            }
            "SYSTEM_MY_FAVORITE" -> {
                GameMenu.SYSTEM_MY_FAVORITE
            }
            else -> {
                GameMenu.NONE
            }
        }
        notifyDataSetChanged()
    }

    fun setMenuList(list: ArrayList<GameMenu>) {
        items = list
    }
}
