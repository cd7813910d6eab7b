/*
 * Shows every game of a plate as a vertical list without a more button, and reports which rows are
 * on screen once scrolling has stopped for 2 seconds. When scrolling reaches idle, the scroll
 * listener posts a delayed message to scrollHandler. Starting to drag or settle removes that
 * message, so only a full 2-second pause reaches reportVisibleExposure. That method turns
 * collectExposure's map into comma-terminated id strings and sends them as exp and exg reports.
 * Row clicks open their game, and like the scroll reports, click reports are only sent for a plate
 * with a nonzero id.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.widget.ZoomButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/***
 * 展示全部游戏的板块布局
 */
@SuppressLint("ViewConstructor")
public class GLLayout_Vertical_List_Unfixed extends GLLayout_Baase {

    /**
     * Message code that ties the delayed scroll message to scrollHandler; removeMessages uses it
     * to cancel a pending report.
     */
    int refreshMessageWhat = 0x11;
    RecyclerView gameRecycler;
    /**
     * Assigned in setupPlate and used by reportVisibleExposure for the report calls.
     */
    Context context;

    public GLLayout_Vertical_List_Unfixed(Context context, Plate plate) {
        super(context, plate);
    }

    @Override
    void setupPlate(Context context, Plate plate) {
        this.context = context;
        View rootView = View.inflate(context, R.layout.layout_vertical_list, null);
        rootView.findViewById(R.id.more_img).setVisibility(View.GONE);
        gameRecycler = rootView.findViewById(R.id.game_recyclerview);
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, 1, true);
        gameRecycler.setLayoutManager(layoutManager);
        // Plates that are null or have id 0 get no scroll listener, so they never send the delayed
        // exposure report.
        if (plate != null && plate.getId() != 0) {
            gameRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Each idle state queues a report 2000 ms later. For example, stopping at 0 s
                    // and dragging again at 1.5 s removes the message before it fires, while
                    // staying still past 2 s lets it run.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Message message = Message.obtain();
                        message.what = refreshMessageWhat;
                        scrollHandler.sendMessageDelayed(message, 2000);
                        CommonUtil.log(this, "GLLayout_Vertical_Detail_Unfixed：2sec countDown --------start");
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                            || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        scrollHandler.removeMessages(refreshMessageWhat);
                        CommonUtil.log(this, "GLLayout_Vertical_Detail_Unfixed：2sec countDown --cancel");
                    }
                }
            });
        }

        // The adapter keeps the plate passed here; nothing in this class replaces it.
        gameRecycler.setAdapter(new UnfixedListAdapter(context, plate));


        addView(rootView);
    }

    //滚动停止2秒后上报当前可见游戏的曝光
    @SuppressLint("HandlerLeak")
    Handler scrollHandler = new Handler(){
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // layout, so the report runs on that thread, where the views are read.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored.
            if(msg.what == refreshMessageWhat){
                reportVisibleExposure();
            }
        }
    };



    @Override
    public HashMap<Long, List<Integer>> collectExposure() {
        //曝光上报：当前布局可见时，统计可见的游戏
        if (isViewVisible(GLLayout_Vertical_List_Unfixed.this, 0.01f)) {
            // Visibility thresholds are 0.01 for the whole layout and 0.3 per row; if the layout
            // fails the first test, null is returned.
            CommonUtil.log("GLLayout_Baase", "exposureAndUpload plate name: " + plate.getName());
            HashMap<Long, List<Integer>> exposedIdsByPlate = new HashMap<>();
            List<Integer> gameIdList = new ArrayList<>();
            RecyclerView.LayoutManager layoutManager = gameRecycler.getLayoutManager();
            // Every game in the plate is checked, matching getItemCount; positions off screen have
            // no laid-out view, so findViewByPosition gives null for them.
            for (int index = 0; index < plate.getGames().size(); index++) {
                if (isViewVisible(layoutManager.findViewByPosition(index), 0.3f)) {
                    CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + index + " 可视");
                    gameIdList.add(plate.getGames().get(index).getGameId());
                }
            }
            if (gameIdList.size() > 0) {
                exposedIdsByPlate.put(plate.getId(), gameIdList);
            }
            return exposedIdsByPlate;
        }
        return null;
    }

    /**
     * Runs 2 seconds after scrolling stops. It builds comma-terminated lists: plate 7 with visible
     * games 12 and 15 gives "7," and "12,15,".
     */
    public void reportVisibleExposure(){
        StringBuilder plateIds = new StringBuilder();
        StringBuilder gameIds = new StringBuilder();
        HashMap<Long, List<Integer>> exposedIdsByPlate = collectExposure();
        // Only the first entry is read; collectExposure puts at most one, keyed by this plate's
        // id.
        if (exposedIdsByPlate != null && exposedIdsByPlate.size() > 0) {
            Iterator<Map.Entry<Long, List<Integer>>> iterator = exposedIdsByPlate.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<Long, List<Integer>> next = iterator.next();
                Long key = next.getKey();
                List<Integer> value = next.getValue();
                CommonUtil.log(this, "onScrollStop2Sec: plateId= "+key+", exposure num = "+value.size());
                plateIds.append(key).append(",");
                for (Integer s : value){
                    CommonUtil.log(this, "onScrollStop2Sec: game id: "+s);
                    gameIds.append(s).append(",");
                }
            }
        }
        // Both reports are sent even when nothing was visible or the layout was hidden, in which
        // case the strings are empty.
        reportExposure(context,"exp", plateIds.toString());
        reportExposure(context,"exg", gameIds.toString());
    }


    /**
     * Binds rows the same way as the fixed list but shows all games; its plate is set once at
     * construction.
     */
    class UnfixedListAdapter extends RecyclerView.Adapter<UnfixedListAdapter.UnfixedListViewHolder> {
        final Context context;
        final Plate plate;

        public UnfixedListAdapter(Context context, Plate plate) {
            this.context = context;
            this.plate = plate;
        }

        @Override
        public void onBindViewHolder(@NonNull UnfixedListViewHolder holder, int position) {
            // Requires a plate with a game list; getItemCount returns 0 when either is null, so
            // binding is not reached then.
            CommonUtil.loadImage(context, plate.getGames().get(position).getGame().getRoundIcon(), holder.icon);
            //游戏展示标记:0不展示;1新游;2热门;3推荐
            int label = plate.getGames().get(position).getLabel();
            // Labels outside 0 to 3 match no case, so a recycled row keeps its previous tag.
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
            // A TextView only scrolls a marquee ellipsis while selected, so this lets a long
            // description move when the layout uses marquee.
            holder.descText.setSelected(true);
            holder.categoryText.setText(plate.getGames().get(position).getGame().getSubCategoryName());
            int maxPlayingNumber = plate.getGames().get(position).getGame().getMaxPlaying();
            int minPlayingNumber = plate.getGames().get(position).getGame().getMinPlaying();
            Random random = CommonUtil.getRandom(((MyApplication) context.getApplicationContext()).getRandomNumber());
            // Gives a count between min and max inclusive. For example, min 50 and max 80 make
            // nextInt(31) return 0 to 30, so the count is 50 to 80. This requires max >= min,
            // since nextInt throws for a bound of 0 or less. The count is drawn again on each
            // bind.
            int playingNumber = minPlayingNumber + random.nextInt(maxPlayingNumber - minPlayingNumber + 1);
            holder.playersText.setText(String.format(context.getString(R.string.number_of_player), playingNumber));
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.openGame(context, -1, plate.getGames().get(position));
                    // Click reports are skipped for plate id 0, matching the guard on the scroll
                    // listener.
                    if(plate.getId() != 0){
                        reportExposureEvent(context, "expo", String.valueOf(plate.getId()), null);
                        reportExposureEvent(context, "exgo", String.valueOf(plate.getId()), String.valueOf(plate.getGames().get(position).getGameId()));
                    }
                }
            });

            // Same steps as a tap on the row.
            holder.actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.openGame(context, -1, plate.getGames().get(position));
                    if(plate.getId() != 0){
                        reportExposureEvent(context, "expo", String.valueOf(plate.getId()), null);
                        reportExposureEvent(context, "exgo", String.valueOf(plate.getId()), String.valueOf(plate.getGames().get(position).getGameId()));
                    }
                }
            });
        }

        @NonNull
        @Override
        public UnfixedListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_gamelist_bigicon, parent, false);
            return new UnfixedListViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return plate != null && plate.getGames() != null ? plate.getGames().size() : 0;
        }

        class UnfixedListViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            ImageView labelIcon;
            TextView nameText;
            TextView descText;
            TextView categoryText;
            TextView playersText;
            ZoomButton actionButton;
            RelativeLayout root;

            public UnfixedListViewHolder(@NonNull View itemView) {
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
