/*
 * Shows the user's prize bag as a two-column grid. The adapter is attached empty in initView.
 * loadPrizes then fetches the bag and either swaps in the prize list and refreshes, or shows an
 * empty notice. The same response's common block is saved, including its lottery number in MMKV.
 * Tapping a card or the view button opens BagListDetailsActivity and closes this screen.
 */
package com.raldador.youzi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.raldador.youzi.bean.PackageIndex;
import com.raldador.youzi.util.AppUtils;
import com.raldador.youzi.view.ScrollGridLayoutManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class BagListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView prizeList;

    private PrizeGridAdapter adapter;

    /**
     * Starts empty, so the adapter attached in initView reports zero items until a response
     * replaces this reference.
     */
    private List<PackageIndex.PrizesDTO> prizes = new ArrayList<>();

    private TextView emptyText;

    @Override
    public int getContentId() {
        return R.layout.activity_bag_list;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {

        emptyText=findViewById(R.id.empty_text);
        prizeList=findViewById(R.id.prize_list);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.view).setOnClickListener(this);

        // Two-column grid; the third argument is passed to the project's ScrollGridLayoutManager
        // as is.
        ScrollGridLayoutManager glm=new ScrollGridLayoutManager(this,2,true);
        prizeList.setLayoutManager(glm);

        adapter = new PrizeGridAdapter(this);
        prizeList.setAdapter(adapter);
    }

    @Override
    public void initViewBefore() {
        loadPrizes();
    }

    /**
     * Replaces the prizes reference instead of filling it, which is why notifyDataSetChanged must
     * follow: getItemCount and onBindViewHolder read the field directly. A null response, null
     * list or empty list keeps the old list and shows emptyText plus a toast.
     */
    public void loadPrizes() {
        HttpMethods.getInstance(4).getInit(new ApiCallback<PackageIndex>(this, new ResponseListener<PackageIndex>() {
            @Override
            public void onNext(PackageIndex packageIndex) {
                if (packageIndex != null && packageIndex.getPrizes() != null && packageIndex.getPrizes().size() > 0) {
                    prizes = packageIndex.getPrizes();
                    adapter.notifyDataSetChanged();
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    AppUtils.showToast(BagListActivity.this, "暂无内容");
                }
                // This check is independent of the prize check above, so the common block is
                // stored even when the bag is empty.
                if (packageIndex != null && packageIndex.getCommon()!=null){
                   MMKV.defaultMMKV().encode("lotteryNumber",packageIndex.getCommon().getLotteryNumber());
                    AppUtils.saveCommon(packageIndex.getCommon());
                }

            }

            @Override
            public void onError(Throwable throwable) {

            }
        }, true, true));
    }

    /**
     * Handles both the back button and the view button registered in initView. The view button
     * starts the detail screen and finishes this one, so back from the details skips this grid.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        } else if(view.getId() == R.id.view){
            startActivity(new Intent(BagListActivity.this, BagListDetailsActivity.class));
            finish();
        }
    }

    class PrizeGridAdapter extends RecyclerView.Adapter<PrizeGridAdapter.PrizeViewHolder>{

        Context context;

        public PrizeGridAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public PrizeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.grid_item_bag, viewGroup, false);
            return new PrizeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PrizeViewHolder viewHolder, int i) {

            String imgUrl = prizes.get(i).getBigImage();
            AppUtils.loadImage(context, imgUrl, viewHolder.iconView);
            // The label is the name, " ×" and the count; for example, name "Coupon" with count 3
            // shows "Coupon ×3".
            viewHolder.nameText.setText(prizes.get(i).getName() + " ×" + prizes.get(i).getCount());
            viewHolder.cardView.setOnClickListener(view -> openDetails(view));
        }

        /**
         * Behaves like the view button in onClick. The tapped position is not passed on, so every
         * card opens the same full detail list.
         */
        private void openDetails(View view) {
           startActivity(new Intent(BagListActivity.this, BagListDetailsActivity.class));
           finish();
        }

        @Override
        public int getItemCount() {
            return prizes.size();
        }

        class PrizeViewHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView nameText;
            private CardView cardView;

            public PrizeViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon_view);
                nameText = itemView.findViewById(R.id.name_text);
                cardView = itemView.findViewById(R.id.card_view);
            }

        }

    }
}
