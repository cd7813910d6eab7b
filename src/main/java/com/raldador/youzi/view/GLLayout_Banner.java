/*
 * Shows a plate's games as an auto-looping image banner. setupPlate copies the plate's games into
 * a list, inflates the banner layout and binds an inner adapter that loads each game's banner
 * icon. Tapping a page opens that game and sends expo and exgo events. collectExposure reports the
 * game on the current page under the plate id when the layout passes isViewVisible at 0.3.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.widget.RoundImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public class GLLayout_Banner extends GLLayout_Baase {
    private Context context;
    Banner<Game, GameBannerAdapter> banner;
    private List<Game> games;
    private GameBannerAdapter adapter;

    public GLLayout_Banner(Context context, Plate plate) {
        super(context, plate);
    }

    @Override
    void setupPlate(Context context, Plate plate) {
        this.context = context;
        // A fresh list is filled, so a null plate or game list just leaves the banner empty
        // instead of failing here.
        games = new ArrayList<>();
        if(plate!=null && plate.getGames()!=null){
            games.addAll(plate.getGames());
        }
        View view = View.inflate(context, R.layout.layout_plate_banner, null);
        banner = view.findViewById(R.id.banner);

        adapter = new GameBannerAdapter(games);

        // The banner loop time is 5000 and each move scrolls over 1000; the lifecycle observer
        // needs context to be a LifecycleOwner, otherwise the cast throws ClassCastException.
        banner.setAdapter(adapter)
                .setLoopTime(5000)              //时间间隔
                .setScrollTime(1000)
                .isAutoLoop(true)//是否自动轮播
                .addBannerLifecycleObserver((LifecycleOwner) context) // 添加生命周期观察者
                .addPageTransformer(new ScaleInTransformer());

        addView(view);
    }

    @Override
    public HashMap<Long, List<Integer>> collectExposure(){
        if(isViewVisible(this, (float) 0.3)){
            HashMap<Long, List<Integer>> collectionMap = new HashMap<>();
            List<Integer> exposureList = new ArrayList<>();
            // The banner's current item is mapped to its game through the adapter, and only that
            // one game id is reported for the plate.
            Game game = adapter.getRealData(banner.getCurrentItem());
            exposureList.add(game.getGameId());
            CommonUtil.log("GLLayout_Baase", "exposureAndUpload plate name: " + plate.getName());
            CommonUtil.log("GLLayout_Baase", "exposureAndUpload game name: " + plate.getGames().indexOf(game) + " 可视");
            collectionMap.put(plate.getId(), exposureList);
            return collectionMap;
        }else{
            return null;
        }
    }

    class GameBannerAdapter extends BannerAdapter<Game, GameBannerAdapter.ImageHolder> {

        public GameBannerAdapter(List<Game> list) {
            super(list);
        }

        @Override
        public void onBindView(ImageHolder holder, Game data, int position, int size) {
            CommonUtil.loadImage(context, data.getGame().getBannerIcon(), holder.imageView);
            holder.imageView.setOnClickListener(v-> {
                reportClick(position, v);
            });
        }

        private void reportClick(int position, View v) {
            // The adapter position indexes plate.getGames() directly, which lines up because the
            // adapter's list was copied from it in the same order; expo goes out with a null gid,
            // exgo with the tapped game's id.
            CommonUtil.openGame(context, -1, plate.getGames().get(position));
            reportExposureEvent(context, "expo", String.valueOf(plate.getId()), null);
            reportExposureEvent(context, "exgo", String.valueOf(plate.getId()), String.valueOf(plate.getGames().get(position).getGameId()));
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            RoundImageView view = new RoundImageView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ImageHolder(view);
        }


        class ImageHolder extends RecyclerView.ViewHolder {
            RoundImageView imageView;

            public ImageHolder(@NonNull View view) {
                super(view);
                // The cast relies on onCreateHolder always creating a RoundImageView.
                imageView = (RoundImageView) view;
            }
        }
    }
}
