/*
 * Shows a plate's games as one horizontal strip, with a button that cycles the theme and a button
 * that opens the plate's first game. setupPlate inflates the layout and wires both buttons. It
 * then attaches RecentGameAdapter, registers a receiver that reloads the recent plate, and applies
 * the current theme through refreshSkin. updatePlate passes a new plate to the base setPlate and
 * hands the layout's plate to the adapter, so binding and collectExposure read the same data.
 * refreshSkin rebinds every row so applyTextColor picks up AppTheme.themeIndex, and
 * collectExposure lists the on-screen games keyed by plate id.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.AppTheme;
import com.raldador.youzi.util.CommonUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public class GLLayout_SingleLine_In_Web extends GLLayout_Baase {
    /**
     * Static, so every instance writes the same value; onMeasure keeps the last positive height
     * seen and never sets it back to 0.
     */
    public static int measuredHeight = 0;
    View rootView;
    RecyclerView gameRecycler;
    ImageView skinIcon;
    RelativeLayout container;
    /**
     * Kept for refreshSkin and the adapter, which need it after setupPlate returns; it stays null
     * until setupPlate runs.
     */
    Context context;
    RecentGameAdapter adapter;

    public GLLayout_SingleLine_In_Web(Context context, Plate plate) {
        super(context, plate);
    }

    @Override
    void setupPlate(Context context, Plate plate) {
        this.context = context;
        rootView = View.inflate(context, R.layout.layout_single_line_in_web, null);
        // Reads the layout's plate field at click time rather than the setupPlate argument; an
        // empty or missing game list makes the click do nothing.
        rootView.findViewById(R.id.has_play_game).setOnClickListener(view -> {
            Plate current = GLLayout_SingleLine_In_Web.this.plate;
            if (current != null && current.getGames() != null && current.getGames().size() > 0) {
                // Wraps the game DTO in a fresh Game carrying its id, the form openGame takes.
                Game game = new Game();
                game.setGameId(current.getGames().get(0).getGame().getId());
                game.setGame(current.getGames().get(0).getGame());
                CommonUtil.openGame(context, -1, game);
            }
        });
        rootView.findViewById(R.id.change_theme).setOnClickListener(view -> {
            // Cycles the theme index through 0 to 3: from 3 it becomes 4 and is reset to 0. The
            // change is announced by a local broadcast, and this class only applies it when
            // refreshSkin is called.
            AppTheme.themeIndex++;
            if (AppTheme.themeIndex > 3) {
                AppTheme.themeIndex = 0;
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction("com.raldador.youzi.action.RefreshSkin"));
        });

        container = rootView.findViewById(R.id.game_more_container);
        skinIcon = rootView.findViewById(R.id.skin_icon);
        plate.getGames().size();
        // Both views are made visible whatever the plate contains.
        container.setVisibility(VISIBLE);
        skinIcon.setVisibility(VISIBLE);
        gameRecycler = rootView.findViewById(R.id.latelyuse_recyclerview);

        new ScrollGridLayoutManager(context, 10, false);
        // Games scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        gameRecycler.setLayoutManager(layoutManager);
        adapter = new RecentGameAdapter(plate);
        gameRecycler.setAdapter(adapter);
        addView(rootView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raldador.youzi.action.RefreshRecentPlayGameData");
        // When the recent-games data changes, the plate is rebuilt from CommonUtil.getRecentPlate
        // and pushed through updatePlate, which also notifies the adapter.
        registerWhileAttached(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.raldador.youzi.action.RefreshRecentPlayGameData")) {
                    Plate plate = CommonUtil.getRecentPlate(context);
                    updatePlate(plate);
                }
            }
        }, intentFilter);
        // Must run after adapter and context are assigned above, since refreshSkin uses both.
        refreshSkin();
    }

    @Override
    public HashMap<Long, List<Integer>> collectExposure() {
        try {
            // Nothing is counted unless the layout passes isViewVisible with 0.2. Otherwise, or if
            // any step throws, the method returns null rather than an empty map.
            if (isViewVisible(this, 0.2f)) {
                CommonUtil.log("GLLayout_Baase", "exposureAndUpload plate name: " + plate.getName());
                HashMap<Long, List<Integer>> exposedIdsByPlate = new HashMap<>();
                List<Integer> gameIdList = new ArrayList<>();
                RecyclerView.LayoutManager layoutManager = gameRecycler.getLayoutManager();
                // Only the first indexNum positions are checked: with 8 games and indexNum 5,
                // positions 0 to 4. findViewByPosition gives null for positions not currently laid
                // out.
                int childCount = Math.min(plate.getGames().size(), plate.getIndexNum());
                for (int index = 0; index < childCount; index++) {
                    if (isViewVisible(layoutManager.findViewByPosition(index), 0.3f)) {
                        CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + index + " 可视");
                        gameIdList.add(plate.getGames().get(index).getGameId());
                    }
                }
                // A visible layout with no qualifying game yields an empty map, not one holding an
                // empty list.
                if (gameIdList.size() > 0) {
                    exposedIdsByPlate.put(plate.getId(), gameIdList);
                }
                return exposedIdsByPlate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void refreshSkin() {
        View view = findViewById(R.id.change_theme);
        // The drawable is looked up at run time by the theme-specific resource name; getIdentifier
        // returns 0 when no mipmap has that name.
        int drawableId = context.getResources().getIdentifier(AppTheme.getThemeResName("change_skin_icon"), "mipmap", context.getPackageName());
        view.setBackgroundResource(drawableId);
        // Rebinding every row makes applyTextColor run again with the current theme.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight reports the size from the last layout pass, not the one just measured, so the
        // first measure of a fresh view reads 0 and is ignored.
        int viewHeight = getHeight();
        if (viewHeight > 0) {
            measuredHeight = viewHeight;
        }
    }

    public void updatePlate(Plate plate) {
        // The adapter gets the layout's plate field as it stands after setPlate, keeping binding
        // and collectExposure on the same plate; the adapter's setPlate also calls
        // notifyDataSetChanged.
        super.setPlate(plate);
        adapter.setPlate(this.plate);
    }

    /**
     * Binds each game of its plate as an icon and a name, and a tap on either opens the game. It
     * keeps its own plate reference, which only setPlate replaces.
     */
    class RecentGameAdapter extends RecyclerView.Adapter<RecentGameAdapter.RecentGameViewHolder> {
        Plate plate;

        public RecentGameAdapter(Plate plate) {
            this.plate = plate;
        }

        @SuppressLint({"LongLogTag"})
        @Override
        public void onBindViewHolder(@NonNull RecentGameViewHolder holder, int position) {
            // Assumes the plate and its game list are present; getItemCount returns 0 when either
            // is null, so no bind happens then.
            Game.GameDTO game = plate.getGames().get(position).getGame();
            CommonUtil.loadImage(context, game.getRoundIcon(), holder.icon);
            holder.nameText.setText(game.getName());
            holder.nameText.setText(game.getName());
            holder.icon.setOnClickListener(v -> {
                openGameFromIcon(game, v);
            });
            holder.nameText.setOnClickListener(v -> {
                openGameFromTitle(game, v);
            });
            holder.applyTextColor();
        }

        @NonNull
        @Override
        public RecentGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mygame, parent, false);
            return new RecentGameViewHolder(view);
        }

        public void setPlate(Plate plate) {
            this.plate = plate;
            // A full notifyDataSetChanged is used because the new plate's list may differ entirely
            // from the old one.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return plate != null && plate.getGames() != null ? plate.getGames().size() : 0;
        }

        /**
         * Records in MMKV that a recent game was tapped, then opens the game the same way as the
         * header button. openGameFromTitle performs the identical steps.
         */
        private void openGameFromIcon(Game.GameDTO game, View v) {
            MMKV.defaultMMKV().encode("tip_click_recent_done", true);
            Game toOpen = new Game();
            toOpen.setGameId(game.getId());
            toOpen.setGame(game);
            CommonUtil.openGame(context, -1, toOpen);
        }

        private void openGameFromTitle(Game.GameDTO game, View v) {
            MMKV.defaultMMKV().encode("tip_click_recent_done", true);
            Game toOpen = new Game();
            toOpen.setGameId(game.getId());
            toOpen.setGame(game);
            CommonUtil.openGame(context, -1, toOpen);
        }

        class RecentGameViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView nameText;

            public RecentGameViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_image);
                nameText = itemView.findViewById(R.id.game_title);
            }

            public void applyTextColor() {
                ImageView tagIcon = itemView.findViewById(R.id.icon_background);
                if (tagIcon != null) {
                    // The background image is resolved by theme name like refreshSkin's icon, and
                    // is only set when the item layout contains that view.
                    int drawableId = getResources().getIdentifier(AppTheme.getThemeResName("icon_background_inweb"), "mipmap", itemView.getContext().getPackageName());
                    tagIcon.setImageResource(drawableId);
                }
                // Only the four listed styles set a color; any other index leaves whatever color
                // the recycled row already had.
                if (AppTheme.themeIndex == AppTheme.Style.Pink.ordinal()) {
                    nameText.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (AppTheme.themeIndex == AppTheme.Style.Candy.ordinal()) {
                    nameText.setTextColor(Color.parseColor("#feefb1"));
                } else if (AppTheme.themeIndex == AppTheme.Style.Purple.ordinal()) {
                    nameText.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (AppTheme.themeIndex == AppTheme.Style.Blue.ordinal()) {
                    nameText.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        }
    }
}
