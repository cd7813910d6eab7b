package com.raldador.youzi.view;

import android.content.Context;
import android.util.AttributeSet;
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

import java.util.List;

/**
 * The side matrix of a game page: the games of a side-matrix plate in rows of three, after the
 * game being played.
 */
public class GLLayout_RecMatrix_Left extends GLLayout_RecMatrix_Back_Ver {
    Game selectedGame;

    public GLLayout_RecMatrix_Left(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the plate's name and up to maxItems of its games in rows of spanCount, after the given
     * game, which is the source of the clicks' reports.
     */
    public void setPlateData(Plate plate, Game game) {
        this.plate = plate;
        selectedGame = game;
        games = plate.getGames();
        View inflate = View.inflate(context, R.layout.vh_book_title_recommend, null);
        TextView titleText = inflate.findViewById(R.id.rec_mode_title);
        titleText.setText(plate.getName());
        recycler = inflate.findViewById(R.id.recommend_recycler);
        recycler.setLayoutManager(new ScrollGridLayoutManager(context, spanCount, false));
        recycler.setAdapter(new GameAdapter(games.subList(0, Math.min(games.size(), maxItems))));
        removeAllViews();
        addView(inflate);
    }

    /**
     * How many games the matrix offers; 0 before setPlateData.
     */
    public int getDataSize() {
        return games.size();
    }

    class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
        final List<Game> shown;

        GameAdapter(List<Game> shown) {
            this.shown = shown;
        }

        @NonNull
        @Override
        public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.vh_popular_recommend_game_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
            Game game = shown.get(position);
            CommonUtil.loadImage(context, game.getGame().getRoundIcon(), holder.iconImg);
            holder.nameText.setText(game.getGame().getName());
            holder.iconImg.setOnClickListener(v -> {
                GLLayout_Baase.reportJump(context, "200000010000000", selectedGame.getGameId(), game.getGameId());
                CommonUtil.openGame(context, selectedGame.getGameId(), game);
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        class GameViewHolder extends RecyclerView.ViewHolder {
            ImageView iconImg;
            TextView nameText;

            GameViewHolder(@NonNull View itemView) {
                super(itemView);
                iconImg = itemView.findViewById(R.id.game_icon);
                nameText = itemView.findViewById(R.id.book_name);
            }
        }
    }
}
