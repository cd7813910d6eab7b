/*
 * Grid layout manager whose vertical scrolling can be disabled at construction: when disabled,
 * canScrollVertically reports false so the RecyclerView will not scroll vertically, otherwise the
 * grid's usual answer applies.
 */
package com.raldador.youzi.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled;

    public ScrollGridLayoutManager(Context context, int spanCount, boolean scrollEnabled) {
        super(context, spanCount);
        this.scrollEnabled =scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        //如果是false表示禁止垂直滚动
        if(!scrollEnabled){
            return false;
        }
        return super.canScrollVertically();
    }
}
