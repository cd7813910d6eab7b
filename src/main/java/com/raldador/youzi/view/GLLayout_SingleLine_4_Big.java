/*
 * Shows the recent-games plate from CommonUtil in one horizontal row and hides itself when that
 * plate is empty. The constructor calls resume(), which refreshes the row and registers a local
 * broadcast receiver for the recent-games refresh action. pause() unregisters that receiver, and
 * the listening flag keeps at most one registration. Every refresh rereads the plate and redraws
 * the whole list.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;

/**
 * One row of the recently played games, each item itemWidth wide (four to the screen). While
 * resumed it follows the refreshes of the recent games; resume also redraws what changed while it
 * was paused. Hidden while there are none.
 */
@SuppressLint("ViewConstructor")
public class GLLayout_SingleLine_4_Big extends LinearLayout {
    /**
     * Pixel width forced onto every item view as it is created.
     */
    private final int itemWidth;
    private final RecentAdapter adapter = new RecentAdapter();
    /**
     * True while recentReceiver is registered; it prevents registering twice or unregistering when
     * not registered.
     */
    private boolean listening;
    private final BroadcastReceiver recentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public GLLayout_SingleLine_4_Big(Context context, int itemWidth) {
        super(context);
        this.itemWidth = itemWidth;
        setOrientation(VERTICAL);
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recycler.setAdapter(adapter);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called here so the row is filled and listening as soon as it is built, without waiting
        // for a first resume.
        resume();
    }

    /**
     * Until this runs, the receiver stays registered with the LocalBroadcastManager and keeps a
     * reference to this view.
     */
    public void pause() {
        if (listening) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(recentReceiver);
            listening = false;
        }
    }

    public void resume() {
        // The refresh runs before registering, so changes made while paused appear even if no
        // broadcast follows.
        refresh();
        if (!listening) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(recentReceiver,
                    new IntentFilter("com.raldador.youzi.action.RefreshRecentPlayGameData"));
            listening = true;
        }
    }

    private void refresh() {
        adapter.plate = CommonUtil.getRecentPlate(getContext());
        adapter.notifyDataSetChanged();
        // GONE rather than INVISIBLE, so an empty row takes no space.
        setVisibility(adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {
        Plate plate;

        @NonNull
        @Override
        public RecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mygame, parent, false);
            // Inflating with the parent gives the view layout params, which are then set to
            // itemWidth; e.g. a 1080-pixel row with itemWidth 270 fits four items.
            view.getLayoutParams().width = itemWidth;
            return new RecentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecentViewHolder holder, int position) {
            Game game = plate.getGames().get(position);
            CommonUtil.loadImage(getContext(), game.getGame().getRoundIcon(), holder.icon);
            holder.nameText.setText(game.getGame().getName());
            // The whole item is tappable and opens the game with -1 in the position of the source
            // game id.
            holder.itemView.setOnClickListener(v -> CommonUtil.openGame(getContext(), -1, game));
        }

        @Override
        public int getItemCount() {
            // A null plate or game list counts as zero, which is what refresh() uses to hide the
            // row.
            return plate != null && plate.getGames() != null ? plate.getGames().size() : 0;
        }

        class RecentViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView nameText;

            RecentViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_image);
                nameText = itemView.findViewById(R.id.game_title);
            }
        }
    }
}
