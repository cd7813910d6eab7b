/*
 * Shows one lottery activity's details. It reads the activity id from the launching Intent,
 * fetches the activity from the server, then sets the header, labels and prize list according to
 * its status code. The fetched ActDetail is kept in detail and its code in status. The inner
 * LotteryAdapter reads both fields on every bind and holds no copy of its own, so renderStatus
 * sets them before it creates and attaches an adapter. The claim button in each row opens
 * BagListActivity, the home button opens MainActivity and the back button closes this screen.
 */
package com.raldador.youzi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.raldador.youzi.bean.ActDetail;
import com.raldador.youzi.util.AppUtils;

public class AwardDetailsActivity extends BaseActivity {
    private ImageView backButton;
    private TextView badgeText;
    private TextView statusText;
    private TextView nameText;
    private LinearLayout noticeLayout;
    private TextView prizeLabel;
    private TextView hintText;
    private TextView claimLabel;
    private RecyclerView prizeList;
    private Group emptyGroup;
    private LotteryAdapter adapter;
    private TextView resultLabel;
    private TextView winInfoText;

    /**
     * Last activity returned by loadDetail. It is assigned only for a non-null response, just
     * before renderStatus runs, and the adapter that reads it is created only inside renderStatus.
     */
    private ActDetail detail;
    private int actId;
    /**
     * Status code copied from detail in renderStatus. The code maps -1 to "not won", 0 to
     * "awaiting draw", 1 to "not started" and 2 to "won". LotteryAdapter checks it to choose
     * between result rows and ticket rows.
     */
    private int status;

    @Override
    public int getContentId() {
        return R.layout.activity_lottery_details;
    }

    /**
     * Looks up the views and gives the prize list a vertical LinearLayoutManager. No adapter is
     * set here, because rows need detail, which only arrives with the server response.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {

        //状态标题
        badgeText=findViewById(R.id.badge_text);
        //状态
        statusText=findViewById(R.id.status_text);
        //标题
        nameText=findViewById(R.id.act_name);
        //返回
        backButton=findViewById(R.id.back_button);
        //未开始时的提示布局
        noticeLayout=findViewById(R.id.notice_layout);

        //开奖结果标签
        resultLabel=findViewById(R.id.result_label);
        //我的奖品
        prizeLabel=findViewById(R.id.prize_label);
        //奖品查收
        claimLabel=findViewById(R.id.claim_label);
        //中奖信息
        winInfoText=findViewById(R.id.win_info_text);
        //尚未开始提示
        hintText=findViewById(R.id.hint_text);
        //空页面
        emptyGroup=findViewById(R.id.empty_group);
        //奖品列表
        prizeList=findViewById(R.id.prize_list);
        //首页
        findViewById(R.id.home_button).setOnClickListener(view -> onHomeClick(view));
        //返回
        backButton.findViewById(R.id.back_button).setOnClickListener(view -> onBackClick(view));



        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        prizeList.setLayoutManager(lm);

    }

    /**
     * Starts MainActivity without finishing this screen, so back from there returns here.
     */
    private void onHomeClick(View view) {
        startActivity(new Intent(AwardDetailsActivity.this, MainActivity.class));
    }

    private void onBackClick(View view){
        finish();
    }

    @Override
    public void initViewBefore() {
        // Activity id sent with the request; it is 0 when the launching Intent carries no actId
        // extra.
        actId = getIntent().getIntExtra("actId", 0);

        loadDetail();
    }

    public void loadDetail() {
        // Fetches the activity for actId. A null result leaves the screen as laid out, and onError
        // does nothing in this listener. The two true flags are passed straight to ApiCallback.
        HttpMethods.getInstance(4).getActDetail(actId, new ApiCallback<ActDetail>(this, new ResponseListener<ActDetail>() {
            @Override
            public void onNext(ActDetail act) {
                if (act != null) {
                    detail = act;
                    renderStatus();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, true, true));
    }

    /**
     * Sets the name, then chooses one of four layouts by status. For -1 and 2, the win line fills
     * the winning_info format with getWinNumber and getWinUserNumber. For -1 and 0, an empty
     * lottery list shows emptyGroup instead of attaching an adapter. Status 1 shows the
     * not-started notice and emptyGroup and sets no adapter. Status 2 attaches the list only when
     * it has entries. Any other code changes only the name and the selection below.
     */
    public void renderStatus() {
        status = detail.getStatus();
        nameText.setText(detail.getName());
        switch (status) {
            case -1:
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText("未中奖");
                statusText.setText("未中奖");
                winInfoText.setText(String.format(getString(R.string.winning_info),detail.getWinNumber(),detail.getWinUserNumber()));
                winInfoText.setVisibility(View.VISIBLE);
                statusText.setBackgroundResource(R.drawable.img_6);
                badgeText.setBackgroundResource(R.mipmap.img_4);
                noticeLayout.setVisibility(View.GONE);
                resultLabel.setText("中奖结果");
                prizeLabel.setText("我的奖品");
                claimLabel.setText("奖品查收");

                if (detail!=null && detail.getLotteryList().size()<=0) {
                    emptyGroup.setVisibility(View.VISIBLE);
                } else {
                    prizeList.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on each render, and it reads detail and status from
                    // this activity, so its rows match the values just set.
                    adapter = new LotteryAdapter(this);
                    prizeList.setAdapter(adapter);
                }
                break;

            case 0:
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText("待开奖");
                statusText.setText("进行中");
                statusText.setBackgroundResource(R.drawable.img_7);
                badgeText.setBackgroundResource(R.mipmap.img_4);
                noticeLayout.setVisibility(View.GONE);

                prizeList.setVisibility(View.VISIBLE);

                if (detail!=null && detail.getLotteryList().size()<=0){
                    emptyGroup.setVisibility(View.VISIBLE);
                }else {
                    adapter = new LotteryAdapter(this);
                    prizeList.setAdapter(adapter);
                }


                break;

            case 1:
                badgeText.setVisibility(View.GONE);
                statusText.setText("未开始");
                statusText.setBackgroundResource(R.drawable.img_8);
                noticeLayout.setVisibility(View.VISIBLE);
                hintText.setText(R.string.not_started);
                emptyGroup.setVisibility(View.VISIBLE);
                break;

            case 2:
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText("已中奖");
                statusText.setText("已中奖");
                winInfoText.setText(String.format(getString(R.string.winning_info),detail.getWinNumber(),detail.getWinUserNumber()));
                winInfoText.setVisibility(View.VISIBLE);
                statusText.setBackgroundResource(R.drawable.img_8_copy);
                badgeText.setBackgroundResource(R.mipmap.img_4_copy);
                noticeLayout.setVisibility(View.GONE);
                resultLabel.setText("中奖结果");
                prizeLabel.setText("我的奖品");
                claimLabel.setText("奖品查收");

                if (detail!=null &&detail.getLotteryList().size()>0) {
                    prizeList.setVisibility(View.VISIBLE);
                    adapter = new LotteryAdapter(this);
                    prizeList.setAdapter(adapter);
                }
                break;
        }

        // Selected state is what lets a TextView with marquee ellipsize scroll its text, so long
        // names and statuses can move if the layout uses marquee.
        nameText.setSelected(true);
        statusText.setSelected(true);
    }

    /**
     * Binds one row per entry of detail.getLotteryList(), reading the list from the outer activity
     * each time. It must therefore be attached only after detail is set.
     */
    class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.LotteryViewHolder>{

        Context context;

        public LotteryAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public LotteryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_lottery_details, viewGroup, false);
            return new LotteryViewHolder(itemView);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull LotteryViewHolder viewHolder, int i) {

            // Stripes the rows: odd positions get the tinted colour and even positions white, so
            // position 0 is white, 1 tinted, 2 white.
            if (i % 2 == 1) {
                viewHolder.rowLayout.setBackgroundColor(Color.parseColor("#FFECDC"));
            } else {
                viewHolder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // Drawn statuses (2 and -1) show the ticket number, prize name, prize level and a
            // claim button. Other statuses show the number, the source and two formatted dates;
            // levelText holds getLotteryDt and dateText holds getPrizeDt. Both branches set the
            // visibility of dateText and claimButton, so a recycled row from the other branch is
            // reset.
            if (status == 2 || status == -1){
                viewHolder.numberText.setText(detail.getLotteryList().get(i).getLotteryNo());
                viewHolder.sourceText.setText(detail.getLotteryList().get(i).getWinPrizeName());
                viewHolder.dateText.setVisibility(View.GONE);
                viewHolder.claimButton.setVisibility(View.VISIBLE);

                viewHolder.claimButton.setOnClickListener(view -> openBagList(view));

                // Level -1 blanks the prize name and makes the button INVISIBLE, so it keeps its
                // space but cannot be tapped. Levels 0 to 4 map to grand prize through fourth
                // prize.
                switch(detail.getLotteryList().get(i).getWinPrizeLevel()){
                    case -1:
                        viewHolder.levelText.setText("未中奖");
                        viewHolder.sourceText.setText(" ");
                        viewHolder.claimButton.setVisibility(View.INVISIBLE);
                         break;
                    case 0:
                        viewHolder.levelText.setText("特等奖");
                        break;
                    case 1:
                        viewHolder.levelText.setText("一等奖");
                        break;
                    case 2:
                        viewHolder.levelText.setText("二等奖");
                        break;
                    case 3:
                        viewHolder.levelText.setText("三等奖");
                        break;
                    case 4:
                        viewHolder.levelText.setText("四等奖");
                        break;
                }
            }else {
                viewHolder.numberText.setText(detail.getLotteryList().get(i).getLotteryNo());
                viewHolder.levelText.setText(AppUtils.formatDate(detail.getLotteryList().get(i).getLotteryDt()));
                viewHolder.sourceText.setText(detail.getLotteryList().get(i).getSource());
                viewHolder.dateText.setText(AppUtils.formatDate(detail.getLotteryList().get(i).getPrizeDt()));
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.claimButton.setVisibility(View.GONE);
            }

        }

        /**
         * Started from the adapter's context, which is this activity, so the launch needs no
         * new-task flag.
         */
        private void openBagList(View view) {
            context.startActivity(new Intent(context, BagListActivity.class));

        }

        @Override
        public int getItemCount() {
            // Row count equals the lottery list size, read live from detail on each call.
            return detail.getLotteryList().size();
        }

        /**
         * Caches each inflated row's views once so binding does no lookups. rowLayout is the
         * root_layout view whose background carries the stripe.
         */
        class LotteryViewHolder extends RecyclerView.ViewHolder{
            private LinearLayout rowLayout;
            private TextView numberText;
            private TextView levelText;
            private TextView sourceText;
            private TextView dateText;
            private LinearLayout claimButton;


            public LotteryViewHolder(@NonNull View itemView) {
                super(itemView);
                numberText=itemView.findViewById(R.id.number_text);
                levelText=itemView.findViewById(R.id.level_text);
                sourceText=itemView.findViewById(R.id.source_text);
                dateText=itemView.findViewById(R.id.date_text);
                claimButton=itemView.findViewById(R.id.claim_button);
                rowLayout=itemView.findViewById(R.id.root_layout);
            }
        }

    }
}
