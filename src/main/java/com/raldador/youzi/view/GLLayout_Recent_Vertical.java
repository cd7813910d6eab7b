/*
 * Renders a plate of recent games as a titled four-column grid whose icons open the tapped game.
 * GameIconAdapter, which shows each game's icon and name, is also used by the side matrix, with a
 * callback that reports the jump before opening the game.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * A plate of recently played games under its name, four to a row, each icon above its name.
 */
@SuppressLint("ViewConstructor")
public class GLLayout_Recent_Vertical extends GLLayout_Baase {
    /**
     * Assigned in setupPlate from the superclass constructor, so it has no initializer.
     */
    Context context;

    public GLLayout_Recent_Vertical(Context context, Plate plate) {
        super(context, plate);
    }

    @Override
    void setupPlate(Context context, Plate plate) {
        this.context = context;
        View rootView = View.inflate(context, R.layout.vh_book_title_recommend, null);
        TextView titleText = rootView.findViewById(R.id.rec_mode_title);
        titleText.setText(plate.getName());
        RecyclerView recycler = rootView.findViewById(R.id.recommend_recycler);
        recycler.setLayoutManager(new ScrollGridLayoutManager(context, 4, false));
        // -1 stands in the position where the side matrix passes the id of the game being played.
        recycler.setAdapter(new GameIconAdapter(context, plate.getGames(), game -> CommonUtil.openGame(context, -1, game)));
        addView(rootView);
    }

    /**
     * The recent games are the player's own, so nothing is reported.
     */
    @Override
    public HashMap<Long, List<Integer>> collectExposure() {
        return null;
    }

    /** Game icons above their names; a click on an icon goes to onClick. */
    static class GameIconAdapter extends RecyclerView.Adapter<GameIconAdapter.GameIconViewHolder> {
        final Context context;
        final List<Game> games;
        final Consumer<Game> onClick;

        GameIconAdapter(Context context, List<Game> games, Consumer<Game> onClick) {
            this.context = context;
            // The list is held as given, not copied, so changes to it show after the next notify.
            this.games = games;
            this.onClick = onClick;
        }

        @NonNull
        @Override
        public GameIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GameIconViewHolder(LayoutInflater.from(context).inflate(R.layout.vh_popular_recommend_game_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GameIconViewHolder holder, int position) {
            Game game = games.get(position);
            // Each game's inner getGame() is used without a null check, so every entry must carry
            // one.
            CommonUtil.loadImage(context, game.getGame().getRoundIcon(), holder.iconImg);
            holder.nameText.setText(game.getGame().getName());
            // Only the icon is clickable; the listener is set on every bind, so a recycled holder
            // calls onClick with its current game.
            holder.iconImg.setOnClickListener(v -> onClick.accept(game));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows just the title.
            return games != null ? games.size() : 0;
        }

        static class GameIconViewHolder extends RecyclerView.ViewHolder {
            ImageView iconImg;
            TextView nameText;

            /**
             * Looks up the icon and name views once per holder, so each bind only sets content.
             */
            GameIconViewHolder(@NonNull View itemView) {
                super(itemView);
                iconImg = itemView.findViewById(R.id.game_icon);
                nameText = itemView.findViewById(R.id.book_name);
            }
        }
    }
}
