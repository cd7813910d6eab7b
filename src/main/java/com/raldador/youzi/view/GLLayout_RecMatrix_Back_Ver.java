/*
 * Vertical, centred LinearLayout tied to a plate and its games, used as the anchor for a pop tip.
 * getPopTipClickBackRecLocation returns a point in window coordinates: for plate styles 12 and
 * 1003 it uses the first grid item, for 1002 it uses anchorImg, and in both cases it moves to the
 * horizontal centre and one third of the way down. It returns null with no plate, no games,
 * another style, or an item that is not laid out. The constructors set only layout, so plate,
 * recycler and anchorImg are left unset by them.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("ViewConstructor")
public class GLLayout_RecMatrix_Back_Ver extends LinearLayout {
    Context context;

    ImageView anchorImg;
    RecyclerView recycler;
    List<Game> games = new ArrayList<>();
    List<List<Game>> gameRows = new ArrayList<>();
    Plate plate;
    int spanCount = 3;
    int maxItems = 6;
    int index = 0;

    public GLLayout_RecMatrix_Back_Ver(Context context) {
        this(context, null);
    }

    /**
     * Example: a first item at window (100, 400) measuring 90 by 120 gives (145, 440).
     */
    public int[] getPopTipClickBackRecLocation() {
        if (plate == null) {
            return  null;
        }
        int[] location = new int[2];
        if ((plate.getPlateStyle() == 12 || plate.getPlateStyle() == 1003) && games.size() > 0) {
            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            // findViewByPosition yields null while item 0 is not laid out, in which case no
            // location is returned.
            View viewByPosition = layoutManager.findViewByPosition(0);
            if (null != viewByPosition) {
                int gameItemWidth = viewByPosition.getWidth();
                int gameItemHeight = viewByPosition.getHeight();
                viewByPosition.getLocationInWindow(location);
                location[0] += gameItemWidth / 2;
                location[1] += gameItemHeight / 3;
            } else {
                return null;
            }

        } else if (plate.getPlateStyle() == 1002 && games.size() > 0) {
            anchorImg.getLocationInWindow(location);
            location[0] += anchorImg.getWidth() / 2;
            location[1] += anchorImg.getHeight() / 3;
        } else {
            return null;
        }

        return location;
    }

    public GLLayout_RecMatrix_Back_Ver(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLLayout_RecMatrix_Back_Ver(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        this.context = context;

    }
}
