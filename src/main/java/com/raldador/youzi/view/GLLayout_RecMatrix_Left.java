package com.raldador.youzi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;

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
        recycler.setAdapter(new GLLayout_Recent_Vertical.GameIconAdapter(context, games.subList(0, Math.min(games.size(), maxItems)), clicked -> {
            GLLayout_Baase.reportJump(context, "200000010000000", selectedGame.getGameId(), clicked.getGameId());
            CommonUtil.openGame(context, selectedGame.getGameId(), clicked);
        }));
        removeAllViews();
        addView(inflate);
    }

    /**
     * How many games the matrix offers; 0 before setPlateData.
     */
    public int getDataSize() {
        return games.size();
    }
}
