/*
 * Shows up to six games in a single six-column grid row, inside a vertical LinearLayout that
 * reuses vh_book_title_recommend with its title hidden. GameAdapter binds an icon, a label badge
 * and a name for each game. Tapping an icon reports a jump from selectedGame to the tapped game
 * and opens it. games and selectedGame are package-visible fields that the adapter reads at bind
 * and tap time.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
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
import com.raldador.youzi.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class GLLayout_RecMatrix_Back_Hor extends LinearLayout {
    List<Game> games = new ArrayList<>();

    List<List<Game>> gameRows = new ArrayList<>();

    int currentIndex = 0;
    /**
     * Source game for the jump report and for openGame; it must be non-null before any icon is
     * tapped.
     */
    Game selectedGame;

    Context context;
    RecyclerView recycler;

    GameAdapter adapter;

    public GLLayout_RecMatrix_Back_Hor(Context context) {
        this(context, null);
    }

    public GLLayout_RecMatrix_Back_Hor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLLayout_RecMatrix_Back_Hor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;


        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);

        // The shared recommend layout has its title hidden, so only the grid shows.
        View inflate = View.inflate(context, R.layout.vh_book_title_recommend, null);
        View viewGroup = inflate.findViewById(R.id.rec_mode_title);
        viewGroup.setVisibility(GONE);

        recycler = inflate.findViewById(R.id.recommend_recycler);

        // Six columns, and getItemCount caps the items at six, so the grid never grows past one
        // row.
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, 6, false);
        recycler.setLayoutManager(layoutManager);

        adapter = new GameAdapter(context);


        recycler.setAdapter(adapter);
        addView(inflate);

    }

    class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {

        final Context context;

        public GameAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.vh_popular_recommend_game_item, parent, false);
            return new GameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
            CommonUtil.loadImage(context, games.get(position).getGame().getRoundIcon(), holder.iconImg);
            int label = games.get(position).getLabel();
            // Label 0 hides the badge, and 1 to 3 each show their own badge image; any other value
            // leaves the badge as the recycled holder last had it.
            switch (label) {
                case 0:
                    holder.labelImg.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.labelImg.setVisibility(View.VISIBLE);
                    holder.labelImg.setImageResource(R.mipmap.ic_popular_novice);
                    break;
                case 2:
                    holder.labelImg.setVisibility(View.VISIBLE);
                    holder.labelImg.setImageResource(R.mipmap.ic_popular_sale);
                    break;
                case 3:
                    holder.labelImg.setVisibility(View.VISIBLE);
                    holder.labelImg.setImageResource(R.mipmap.ic_popular_recent);
                    break;
            }
            holder.nameText.setText(games.get(position).getGame().getName());

            // The position is captured at bind time, so the tap reads games at that index when it
            // fires.
            holder.iconImg.setOnClickListener(v -> onItemClick(position, v));

        }

        private void onItemClick(int index, View v) {
            // Reports the jump with a fixed event code, the selected game's id as source and the
            // tapped game's id as target, before opening the tapped game.
            GLLayout_Baase.reportJump(context, "300000011000000", selectedGame.getGameId(), games.get(index).getGameId());

            CommonUtil.openGame(context, selectedGame.getGameId(), games.get(index));
        }

        @Override
        public int getItemCount() {
            // Example: with ten games only six cells are shown, and with four games only four.
            return Math.min(games.size(), 6);
        }

        class GameViewHolder extends RecyclerView.ViewHolder {
            ImageView iconImg;
            ImageView labelImg;
            TextView nameText;


            public GameViewHolder(@NonNull View itemView) {
                super(itemView);
                iconImg = itemView.findViewById(R.id.game_icon);
                labelImg = itemView.findViewById(R.id.label_img);
                nameText = itemView.findViewById(R.id.book_name);
            }
        }
    }

}
