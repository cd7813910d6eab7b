/*
 * Lists every item in the user's bag with its state. loadPackage fetches the full package list,
 * keeps both the response and its prizes, and only then attaches the adapter, since binding reads
 * both. Type 1 entries show as expired, unused or used, and type 2 entries show as claimed. A null
 * or empty response shows emptyText and a toast instead of rows.
 */
package com.raldador.youzi.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.raldador.youzi.bean.PackageList;
import com.raldador.youzi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BagListDetailsActivity extends BaseActivity {
    private RecyclerView prizeList;

    private PackageAdapter adapter;

    /**
     * Whole last successful response, kept so type 1 rows can compare their expiry with its common
     * getSysDt value.
     */
    private PackageList packageList;

    /**
     * Replaced by reference in loadPackage; getItemCount and binding read this field directly.
     */
    private List<PackageList.PrizesDTO> prizes = new ArrayList<>();

    private TextView emptyText;

    @Override
    public int getContentId() {
        return R.layout.activity_bag_list_details;
    }

    @Override
    public void initView() {

        emptyText = findViewById(R.id.empty_text);
        prizeList = findViewById(R.id.prize_list);
        findViewById(R.id.back_button).setOnClickListener(view -> onBackClick(view));
        TextView title=findViewById(R.id.title);
        title.setText("背包详情");

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        prizeList.setLayoutManager(lm);

        // Created here but attached only in loadPackage's success path, so the list has no adapter
        // and stays blank until data arrives.
        adapter = new PackageAdapter(this);
    }

    @Override
    public void initViewBefore() {
        loadPackage();
    }

    private void onBackClick(View view) {
        finish();
    }

    public void loadPackage() {
        // Calls queryAll and requires a non-null, non-empty prize list. Only then does it store
        // the response, swap the prizes reference and set the adapter, which makes the list draw.
        // onError does nothing in this listener.
        HttpMethods.getInstance(4).queryAll(new ApiCallback<>(this, new ResponseListener<PackageList>() {
            @Override
            public void onNext(PackageList received) {
                if (received != null && received.getPrizes() != null && received.getPrizes().size() > 0) {
                    packageList = received;
                    prizes = packageList.getPrizes();
                    prizeList.setAdapter(adapter);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    AppUtils.showToast(BagListDetailsActivity.this, "暂无内容");
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }, true, true));
    }

    class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
        Context context;

        public PackageAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_lottery_list, viewGroup, false);
            return new PackageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PackageViewHolder viewHolder, int i) {
            // A type 1 entry is expired only when getSysDt is strictly greater than getExpireDate;
            // for example, sysDt 1000 against expireDate 999 is expired, and against 1000 it is
            // not. Otherwise isIsUse chooses between used and unused. Expired and used rows share
            // the same status background, the visible stamp and the img_bg_2 card.
            if (prizes.get(i).getType() == 1) {
                if (packageList.getCommon().getSysDt() > prizes.get(i).getExpireDate()) {
                    viewHolder.statusText.setText("已过期");
                    viewHolder.statusText.setBackgroundResource(R.drawable.img_6);
                    viewHolder.stampView.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout.setBackgroundResource(R.mipmap.img_bg_2);
                } else {
                    if (!prizes.get(i).isIsUse()){
                        viewHolder.statusText.setText("未使用");
                        viewHolder.statusText.setBackgroundResource(R.drawable.img_7);
                        viewHolder.stampView.setVisibility(View.GONE);
                        viewHolder.rootLayout.setBackgroundResource(R.mipmap.img_bg_1);
                    }else if (prizes.get(i).isIsUse()){
                        viewHolder.statusText.setText("已使用");
                        viewHolder.statusText.setBackgroundResource(R.drawable.img_6);
                        viewHolder.stampView.setVisibility(View.VISIBLE);
                        viewHolder.rootLayout.setBackgroundResource(R.mipmap.img_bg_2);
                    }
                }
                // The expiry line is written for every type 1 row, whether or not it has expired.
                viewHolder.expireText.setText("过期时间：" + AppUtils.formatDate(prizes.get(i).getExpireDate()));
            } else if (prizes.get(i).getType() == 2) {
                // Type 2 rows always read as claimed, with no stamp, and show the creation date
                // where type 1 shows expiry.
                viewHolder.statusText.setText("已领取");
                viewHolder.statusText.setBackgroundResource(R.drawable.img_7);
                viewHolder.stampView.setVisibility(View.GONE);
                viewHolder.rootLayout.setBackgroundResource(R.mipmap.img_bg_1);
                viewHolder.expireText.setText("领取时间：" + AppUtils.formatDate(prizes.get(i).getCreateDt()));
            }
            // Name and small image are set for every type, after the type-specific views.
            viewHolder.nameText.setText(prizes.get(i).getName());
            AppUtils.loadImage(context, prizes.get(i).getSmallImage(), viewHolder.iconView);
        }

        @Override
        public int getItemCount() {
            return prizes.size();
        }

        class PackageViewHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private ImageView stampView;
            private TextView nameText;
            private TextView expireText;
            private TextView statusText;
            private ConstraintLayout rootLayout;

            public PackageViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon_view);
                stampView = itemView.findViewById(R.id.stamp_view);
                nameText = itemView.findViewById(R.id.name_text);
                expireText = itemView.findViewById(R.id.expire_text);
                statusText = itemView.findViewById(R.id.status_text);
                rootLayout = itemView.findViewById(R.id.root_layout);
            }

        }
    }
}
