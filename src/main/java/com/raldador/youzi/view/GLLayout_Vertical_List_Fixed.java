/*
 * Shows a titled plate as a vertical list capped at the plate's indexNum games. Each row has an
 * icon, a label tag, name, description, category, a player count drawn from a Random, and an
 * action button. setupPlate builds the header, whose more button opens MoreInfoActivity with the
 * whole plate, and attaches FixedListAdapter. Row clicks open the game and send two click reports,
 * while collectExposure lists the on-screen rows keyed by plate id. The adapter and
 * collectExposure share the cap min(games size, indexNum), so exposure is only checked for rows
 * the list can show.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.activity.MoreInfoActivity;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.widget.ZoomButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 展示条数固定的板块布局
 */
@SuppressLint("ViewConstructor")
public class GLLayout_Vertical_List_Fixed extends GLLayout_Baase {
    RecyclerView gameRecycler;

    public GLLayout_Vertical_List_Fixed(Context context, Plate plate) {
        super(context, plate);
    }

    @Override
    void setupPlate(Context context, Plate plate) {
        View rootView = View.inflate(context, R.layout.layout_vertical_list, null);
        TextView plateNameTv = rootView.findViewById(R.id.plate_name);
        plateNameTv.setText(plate.getName());
        //更多点击事件
        View moreView = rootView.findViewById(R.id.more_img);
        // The listener captures the setupPlate argument, so the activity receives that plate
        // object as the extra named plate.
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreInfoActivity.class);
                intent.putExtra("plate", plate);
                context.startActivity(intent);
            }
        });

        // Stored because collectExposure needs its layout manager to find row views.
        gameRecycler = rootView.findViewById(R.id.game_recyclerview);

        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, 1, false);
        gameRecycler.setLayoutManager(layoutManager);
        FixedListAdapter fixedListAdapter = new FixedListAdapter(context, plate);
        gameRecycler.setAdapter(fixedListAdapter);

        addView(rootView);
    }

    @Override
    public HashMap<Long, List<Integer>> collectExposure() {
        //曝光上报：当前布局可见时，统计可见的游戏
        if (isViewVisible(GLLayout_Vertical_List_Fixed.this, 0.01f)) {
            // The layout counts as visible at a 0.01 threshold, far below the 0.3 each row must
            // reach; when the layout fails the test, null is returned instead of a map.
            CommonUtil.log("GLLayout_Baase", "exposureAndUpload plate name: " + plate.getName());
            HashMap<Long, List<Integer>> exposedIdsByPlate = new HashMap<>();
            List<Integer> gameIdList = new ArrayList<>();
            RecyclerView.LayoutManager layoutManager = gameRecycler.getLayoutManager();
            // Same cap as getItemCount: with 6 games and indexNum 3, only positions 0 to 2 are
            // checked. Rows scrolled out of view have no view, so findViewByPosition returns null
            // for them.
            int childCount = Math.min(plate.getGames().size(), plate.getIndexNum());
            for (int index = 0; index < childCount; index++) {
                if (isViewVisible(layoutManager.findViewByPosition(index), 0.3f)) {
                    CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + index + " 可视");
                    gameIdList.add(plate.getGames().get(index).getGameId());
                }
            }
            // A plate with no visible row is left out, giving an empty map rather than null.
            if (gameIdList.size() > 0) {
                exposedIdsByPlate.put(plate.getId(), gameIdList);
            }
            return exposedIdsByPlate;
        }
        return null;
    }

    /**
     * Holds the plate given at construction, and nothing replaces it, so the list only changes
     * when a new layout is built.
     */
    class FixedListAdapter extends RecyclerView.Adapter<FixedListAdapter.FixedListViewHolder> {
        final Context context;
        final Plate plate;

        public FixedListAdapter(Context context, Plate plate) {
            this.context = context;
            this.plate = plate;
        }

        @Override
        public void onBindViewHolder(@NonNull FixedListViewHolder holder, int position) {
            CommonUtil.loadImage(context, plate.getGames().get(position).getGame().getRoundIcon(), holder.icon);
            //游戏展示标记:0不展示;1新游;2热门;3推荐
            int label = plate.getGames().get(position).getLabel();
            // Values other than 0 to 3 match no case, so a recycled row keeps its previous tag
            // image and visibility.
            switch (label) {
                case 0:
                    holder.labelIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.labelIcon.setVisibility(View.VISIBLE);
                    holder.labelIcon.setImageResource(R.mipmap.icon_tag_new);
                    break;
                case 2:
                    holder.labelIcon.setVisibility(View.VISIBLE);
                    holder.labelIcon.setImageResource(R.mipmap.icon_tag_hot);
                    break;
                case 3:
                    holder.labelIcon.setVisibility(View.VISIBLE);
                    holder.labelIcon.setImageResource(R.mipmap.icon_tag_recommond);
                    break;
            }
            holder.nameText.setText(plate.getGames().get(position).getGame().getName());
            holder.descText.setText(plate.getGames().get(position).getGame().getSimpleDesc());
            holder.categoryText.setText(plate.getGames().get(position).getGame().getSubCategoryName());
            int maxPlayingNumber = plate.getGames().get(position).getGame().getMaxPlaying();
            int minPlayingNumber = plate.getGames().get(position).getGame().getMinPlaying();
            Random random = CommonUtil.getRandom(((MyApplication) context.getApplicationContext()).getRandomNumber());
            // nextInt(bound) returns 0 to bound - 1, so the count falls between min and max
            // inclusive. For example, min 100 and max 120 give bound 21 and a value from 100 to
            // 120. This needs max >= min, since nextInt throws for a bound of 0 or less. The
            // number is drawn again on every bind.
            int playingNumber = minPlayingNumber + random.nextInt(maxPlayingNumber - minPlayingNumber + 1);
            holder.playersText.setText(String.format(context.getString(R.string.number_of_player), playingNumber));

            // Uses the position captured at bind time. It opens the game, then reports a plate
            // click (expo, no game id) and a game click (exgo, with the game id).
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.openGame(context, -1, plate.getGames().get(position));
                    reportExposureEvent(context, "expo", String.valueOf(plate.getId()), null);
                    reportExposureEvent(context, "exgo", String.valueOf(plate.getId()), String.valueOf(plate.getGames().get(position).getGameId()));
                }
            });

            // Same action as a tap on the row.
            holder.actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.openGame(context, -1, plate.getGames().get(position));
                    reportExposureEvent(context, "expo", String.valueOf(plate.getId()), null);
                    reportExposureEvent(context, "exgo", String.valueOf(plate.getId()), String.valueOf(plate.getGames().get(position).getGameId()));
                }
            });
        }

        @NonNull
        @Override
        public FixedListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_gamelist_bigicon, parent, false);
            return new FixedListViewHolder(view);
        }


        @Override
        public int getItemCount() {
            // Caps the row count: 10 games with indexNum 4 show 4 rows.
            return Math.min(plate.getGames().size(), plate.getIndexNum());
        }


        class FixedListViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            ImageView labelIcon;
            TextView nameText;
            TextView descText;
            TextView categoryText;
            TextView playersText;
            ZoomButton actionButton;
            RelativeLayout root;

            public FixedListViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_image);
                labelIcon = itemView.findViewById(R.id.label_icon);
                nameText = itemView.findViewById(R.id.game_title);
                descText = itemView.findViewById(R.id.game_desc);
                categoryText = itemView.findViewById(R.id.game_cate);
                playersText = itemView.findViewById(R.id.game_player);
                actionButton = itemView.findViewById(R.id.game_action);
                root = itemView.findViewById(R.id.game_info_root);
            }
        }
    }
}
