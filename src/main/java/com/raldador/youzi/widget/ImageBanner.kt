/*
 * Vertical banner that stacks a ViewPager of images above a horizontal RecyclerView of dot
 * indicators, both driven by the shared images list. setData replaces that list and refreshes both
 * adapters. Each page selection rebinds every dot, so only the dot whose position matches
 * viewPager.currentItem is marked selected. Image height comes from the first attribute of the
 * ImageBanner styleable, defaulting to 360dp. Taps and long taps on pages go to
 * onImageClickListener, while setTagIn and setVisitionIndex change how the indicator row looks or
 * whether it shows at all.
 */
package com.raldador.youzi.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.raldador.youzi.R
import com.raldador.youzi.util.CommonUtil

class ImageBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {
    /**
     * This is the single list both adapters read. setData clears and refills this same instance,
     * so both adapters see the new contents.
     */
    val images = ArrayList<String>()
    val viewPager:ViewPager;
    val recyclerView: RecyclerView;
    var tagInMode = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.ImageBanner)
        // Reads index 0 of the styleable; with no value it uses 360dp, for example 0.5 + 360 × 3 =
        // 1080px at density 3.
        val imgHeight = typedArray.getDimension(0,dp2px(360f).toFloat())
        typedArray.recycle()
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = LinearLayout.VERTICAL
        viewPager = ViewPager(context)
        viewPager.addOnPageChangeListener(this)
        // Keeps two pages on each side of the current one attached, so nearby images are not
        // rebuilt on every swipe.
        viewPager.offscreenPageLimit = 2
        recyclerView = RecyclerView(context)
        var pagerParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            imgHeight.toInt())
        addView(viewPager,pagerParams)
        var indicatorParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            dp2px(10f))
        indicatorParams.topMargin = dp2px(10f)
        addView(recyclerView,indicatorParams)
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        viewPager.adapter = PhotoAdapter()
        recyclerView.adapter = IndexAdapter()
        Log.d("wyblog", "ib_banner: "+measuredHeight);
    }
    fun dp2px(dpValue: Float): Int {
        // dp -> px 系统 API
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        // Uses the system display density, and adding 0.5 before truncating rounds to the nearest
        // pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (0.5f + dpValue * displayMetrics.density).toInt()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Selection state is computed only in onBindViewHolder, so every dot must be rebound for the
     * highlight to move.
     */
    override fun onPageSelected(position: Int) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Passing null clears the banner. Elements are copied into the own list, so later changes to
     * the caller's list have no effect here.
     */
    fun setData(images:ArrayList<String>?){
        this.images.clear()
        if (images!=null) this.images.addAll(images)
        viewPager.adapter?.notifyDataSetChanged()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun setImageHeight(height:Int){
        // This mutates the pager's existing layout params, so the new height applies on the next
        // layout pass.
        viewPager.layoutParams.height = height
    }

    fun setTagIn(){
        tagInMode = true
        (recyclerView.layoutParams as LayoutParams).topMargin = -dp2px(20f)
        recyclerView.setBackgroundResource(R.drawable.home_indexbg)
    }
    inner class PhotoAdapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, result: Any) {
            container.removeView(result as View)
        }
        override fun getCount(): Int {
            return images.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The two -1 values are MATCH_PARENT for width and height, so each image fills its
            // page.
            container.addView(imageView, -1, -1)
            CommonUtil.loadImage(context,images[position],imageView)
            imageView.setOnClickListener(object : OnClickListener{
                override fun onClick(v: View?) {
                    onImageClickListener?.onImgaeClick(position,imageView)
                }
            })
            imageView.setOnLongClickListener(object : OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    onImageClickListener?.onImageLongClick(position,imageView)
                    // Returning false leaves the long press unconsumed, so the click listener can
                    // still fire when the finger lifts.
                    return false
                }
            })
            return imageView
        }

        override fun isViewFromObject(view: View, result: Any): Boolean {
            return view == result
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so new URLs from setData are actually shown.
            return POSITION_NONE
        }
    }


    /**
     * The default 0 shows the indicator row; any other value sets it to GONE, so it takes no space
     * in the layout.
     */
    fun setVisitionIndex(indexVisition:Int = 0) {
        if (indexVisition==0){
            recyclerView.visibility = View.VISIBLE
        }else{
            recyclerView.visibility = View.GONE
        }
    }

    inner class IndexAdapter : RecyclerView.Adapter<IndexAdapter.IndexViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexViewHolder {
            val indexView = View(context)
            // Each dot is 6dp square, with 4dp margins on the sides and 2dp above and below.
            indexView.layoutParams = LayoutParams(dp2px(6f),dp2px(6f))
            (indexView.layoutParams as LayoutParams).rightMargin = dp2px(4f)
            (indexView.layoutParams as LayoutParams).leftMargin = dp2px(4f)
            (indexView.layoutParams as LayoutParams).topMargin = dp2px(2f)
            (indexView.layoutParams as LayoutParams).bottomMargin = dp2px(2f)
            indexView.setBackgroundResource(R.drawable.home_dot_n)
            if (tagInMode){
                indexView.setBackgroundResource(R.drawable.home_dot_tagin_s)
            }
            var viewHolder = IndexViewHolder(indexView)

            return viewHolder
        }

        override fun getItemCount(): Int {
            return images.size
        }

        override fun onBindViewHolder(holder: IndexViewHolder, position: Int) {
            // Sets each dot's selected state from the pager's current item; for example, with
            // three images and page 1 showing, only the middle dot is selected.
            if(viewPager.currentItem == position){
                holder.itemView.isSelected = true
            }else {
                holder.itemView.isSelected = false
            }
        }

        inner class IndexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
    }

    /**
     * Null by default; the safe calls in the page listeners skip the callbacks until a listener is
     * set.
     */
    var onImageClickListener:OnImageClickListener?=null

    interface OnImageClickListener{
        fun onImgaeClick(position: Int,view: View)
        fun onImageLongClick(position: Int,view: View)
    }
}
