/*
 * Binds a list of Game items to recycler rows that show a rounded icon and the game's name.
 * Tapping an icon dismisses the popup passed in and then opens that game through CommonUtil. The
 * list can be swapped at any time with addNewData, which redraws every row.
 */
package com.raldador.youzi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldador.youzi.R
import com.raldador.youzi.bean.Game
import com.raldador.youzi.util.CommonUtil
import com.raldador.youzi.widget.RoundImageView

class PopularRecommendationsAdapter(private val mContext: Context,private val popupWindow: PopupWindow, private var mGameList: List<Game> = ArrayList<Game>()) : RecyclerView.Adapter<PopularRecommendationsAdapter.MyViewHolder>() {

    /**
     * Keeps the caller's list reference as it is and calls notifyDataSetChanged, so every visible
     * row rebinds; an empty list leaves zero rows.
     */
    fun addNewData(listUserMessage: List<Game>) {
        mGameList = listUserMessage
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mGameList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        CommonUtil.loadImage(mContext,mGameList[position].game.roundIcon,holder.appIcon)
        holder.appName.setText(mGameList[position].game.name)
        // Marking the name view selected gives it the selected state, which a TextView needs
        // before it can run a marquee.
        holder.appName.setSelected(true)

        // The listener is set again on each bind, so a recycled holder always acts on the position
        // it was last bound to. The popup is dismissed before the game is opened.
        holder.appIcon.setOnClickListener {
            popupWindow?.dismiss()
            CommonUtil.openGame(mContext,-1,mGameList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.popular_recommendations_item, parent, false)
        return MyViewHolder(inflate)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appIcon: RoundImageView = itemView.findViewById(R.id.appIcon)
        val appName: TextView = itemView.findViewById(R.id.appName)
    }
}
