/*
 * Shows award activities in a vertical RecyclerView, with a radio group that switches between the
 * current list and the result list. initViewBefore starts loadActList. Its callback stores the
 * ActList, shows the current list and saves the common data and lottery number. The adapter reads
 * the outer displayList field directly, so switching tabs only reassigns that field and calls
 * notifyDataSetChanged. Each row's status picks its label and backgrounds, and its detail button
 * opens AwardDetailsActivity for that row's activity id. The lottery button and the banner both
 * open LotteryActivity.
 */
package com.raldador.youzi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.raldador.youzi.util.AppUtils;
import com.raldador.youzi.bean.ActList;
import com.raldador.youzi.widget.ZoomButton;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class AwardAreaActivity extends BaseActivity {
    /**
     * Starts as an empty ActList so the tab handler has an object before the response arrives; a
     * non-null response replaces it.
     */
    private ActList actList = new ActList();
    private RecyclerView recyclerView;
    private ActListAdapter adapter;
    /**
     * Reassigned, not copied, from the lists inside actList. It is shared by the tab handler, the
     * load callback and the adapter.
     */
    private List<ActList.ActListDTO> displayList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.activity_award_area;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rl_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActListAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        RadioGroup commonRadioGroup = findViewById(R.id.rg_award_area_condition);
        commonRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));
        findViewById(R.id.btn_lottery).setOnClickListener(v -> onLotteryClick(v));
        findViewById(R.id.lottery_banner).setOnClickListener(v -> onLotteryBannerClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTabChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_current) {
            // If the chosen list is missing, it returns without notifying, and the rows of the
            // previous tab stay on screen.
            if (actList == null || actList.getCurrentList() == null) {
                return;
            }
            displayList = actList.getCurrentList();
            adapter.notifyDataSetChanged();
        } else if (checkedId == R.id.rb_result) {
            if (actList == null || actList.getResultList() == null) {
                return;
            }
            displayList = actList.getResultList();
            adapter.notifyDataSetChanged();
        }
    }

    private void onLotteryClick(View view) {
        Intent lotteryIntent = new Intent(AwardAreaActivity.this, LotteryActivity.class);
        startActivity(lotteryIntent);
    }

    private void onLotteryBannerClick(View view) {
        Intent lotteryIntent = new Intent(AwardAreaActivity.this, LotteryActivity.class);
        startActivity(lotteryIntent);
    }

    @Override
    public void initViewBefore() {
        loadActList();
    }

    public void loadActList() {
        // Uses HttpMethods instance 4. onError does nothing, so a failed load leaves the list as
        // it was.
        HttpMethods.getInstance(4).getActList(new ApiCallback<>(this, new ResponseListener<ActList>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ActList t) {
                if (t != null) {
                    actList = t;
                    if (actList.getCurrentList() != null) {
                        // The current list is shown whichever tab is checked, because the radio
                        // group's selection is not changed here.
                        displayList = actList.getCurrentList();
                        adapter.notifyDataSetChanged();
                    }

                    if (t.getCommon() != null) {
                        // Stores the lottery count under the MMKV key "lotteryNumber" and also
                        // passes the whole common object to AppUtils.saveCommon.
                        MMKV.defaultMMKV().encode("lotteryNumber", t.getCommon().getLotteryNumber());
                        AppUtils.saveCommon(t.getCommon());
                    }
                }
            }
        }, true, true));
    }

    class ActListAdapter extends RecyclerView.Adapter<ActListAdapter.ActViewHolder> {
        ActListAdapter(Context context) {
        }

        @NonNull
        @Override
        public ActViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            View itemView = LayoutInflater.from(AwardAreaActivity.this).inflate(R.layout.item_award, parent, false);
            ActViewHolder viewHolder = new ActViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ActViewHolder holder, int pos) {
            holder.nameText.setText(displayList.get(pos).getName());
            holder.timeText.setText("开奖时间：" + AppUtils.formatTime(displayList.get(pos).getPrizeDt()));

            int status = displayList.get(pos).getStatus();
            // Status 1 means not started, 0 running, -1 not won and 2 won. Any other value sets
            // nothing, so a recycled row keeps the label and backgrounds from its previous
            // binding.
            switch (status) {
                case 1:
                    holder.statusText.setText("未开始");
                    holder.statusText.setBackgroundResource(R.drawable.award_status_unstart);
                    holder.container.setBackgroundResource(R.mipmap.award_background_unstart);
                    holder.detailButton.setBackgroundResource(R.drawable.award_detail_background);
                    break;
                case 0:
                    holder.statusText.setText("进行中");
                    holder.container.setBackgroundResource(R.mipmap.award_background_running);
                    holder.statusText.setBackgroundResource(R.drawable.award_status_goodluck);
                    holder.detailButton.setBackgroundResource(R.drawable.award_detail_running);
                    break;
                case -1:
                    holder.statusText.setText("未中奖");
                    holder.statusText.setBackgroundResource(R.drawable.award_status_nice_try);
                    holder.container.setBackgroundResource(R.mipmap.award_background_unstart);
                    holder.detailButton.setBackgroundResource(R.drawable.award_detail_background);
                    break;
                case 2:
                    holder.statusText.setText("已中奖");
                    holder.container.setBackgroundResource(R.mipmap.award_background_finished);
                    holder.statusText.setBackgroundResource(R.drawable.award_status_goodluck);
                    holder.detailButton.setBackgroundResource(R.drawable.award_detail_running);
                    break;
                default:
                    break;
            }
            // The listener captures pos at bind time and looks up the row's data only when
            // clicked.
            holder.detailButton.setOnClickListener(v -> onItemClick(pos, v));
        }

        private void onItemClick(int position, View view) {
            Intent detailIntent = new Intent(AwardAreaActivity.this, AwardDetailsActivity.class);
            // Passes the row's activity id under the extra "actId" for the detail screen.
            detailIntent.putExtra("actId", displayList.get(position).getActivityId());
            startActivity(detailIntent);
        }

        @Override
        public int getItemCount() {
            // displayList starts as an empty ArrayList and is only replaced with non-null lists,
            // so it can always be sized.
            return displayList.size();
        }

        class ActViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            private TextView timeText;
            private TextView statusText;
            private ZoomButton detailButton;
            private ConstraintLayout container;

            public ActViewHolder(@NonNull View itemView) {
                // The five child views are looked up once per holder and reused each time it is
                // bound.
                super(itemView);
                nameText = itemView.findViewById(R.id.activity_title);
                timeText = itemView.findViewById(R.id.activity_time);
                detailButton = itemView.findViewById(R.id.activity_detail);
                statusText = itemView.findViewById(R.id.activity_status);
                container = itemView.findViewById(R.id.cl_item_background);
            }
        }
    }
}
