package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;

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
    Game selectedGame;
    /**
     * The position id that a click's jump report carries.
     */
    String jumpPid = "300000011000000";

    public GLLayout_RecMatrix_Back_Ver(Context context) {
        this(context, null);
    }

    /**
     * Window coordinates for a tip pointing at the back-recommendation area. Returns null when
     * there is no plate, no games, another plate style, or the first item isn't laid out yet.
     */
    public int[] getPopTipClickBackRecLocation() {
        if (plate == null) {
            return  null;
        }
        int[] location = new int[2];
        if ((plate.getPlateStyle() == 12 || plate.getPlateStyle() == 1003) && games.size() > 0) {
            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
            // Throws if the recycler has no layout manager.
            Objects.requireNonNull(layoutManager);
            View viewByPosition = layoutManager.findViewByPosition(0);
            if (null != viewByPosition) {
                int gameItemWidth = viewByPosition.getWidth();
                int gameItemHeight = viewByPosition.getHeight();
                viewByPosition.getLocationInWindow(location);
                // The point is half across and a third down. For example, an item at (100, 400)
                // sized 90×120 gives (145, 440).
                location[0] += gameItemWidth / 2;
                location[1] += gameItemHeight / 3;
            } else {
                return null;
            }

        } else if (plate.getPlateStyle() == 1002 && games.size() > 0) {
            // Used for style 1002, with the same half-across, third-down offset applied to
            // anchorImg.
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

    /**
     * Shows the plate's name and up to maxItems of its games in rows of spanCount, after the given
     * game, which is the source of the clicks' reports. Style 1002 puts the first game's banner
     * above the grid as the anchor.
     */
    public void setPlateData(Plate plate, Game game) {
        this.plate = plate;
        selectedGame = game;
        games = plate.getGames() != null ? plate.getGames() : new ArrayList<>();
        View inflate = View.inflate(context, R.layout.vh_book_title_recommend, null);
        TextView titleText = inflate.findViewById(R.id.rec_mode_title);
        titleText.setText(plate.getName());
        anchorImg = inflate.findViewById(R.id.anchor_img);
        recycler = inflate.findViewById(R.id.recommend_recycler);
        recycler.setLayoutManager(new ScrollGridLayoutManager(context, spanCount, false));
        int first = 0;
        if (plate.getPlateStyle() == 1002 && games.size() > 0) {
            anchorImg.setVisibility(VISIBLE);
            CommonUtil.loadImage(context, games.get(0).getGame().getBannerIcon(), anchorImg);
            anchorImg.setOnClickListener(v -> onItemClick(games.get(0)));
            first = 1;
        }
        List<Game> shown = new ArrayList<>(games.subList(first, Math.min(games.size(), first + maxItems)));
        recycler.setAdapter(new GameAdapter(shown));
        removeAllViews();
        addView(inflate);
    }

    private void onItemClick(Game target) {
        GLLayout_Baase.reportJump(context, jumpPid, selectedGame.getGameId(), target.getGameId());
        CommonUtil.openGame(context, selectedGame.getGameId(), target);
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
            holder.iconImg.setOnClickListener(v -> onItemClick(game));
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
