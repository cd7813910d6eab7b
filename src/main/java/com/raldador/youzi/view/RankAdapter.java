/*
 * Shows a ranking list in a RecyclerView, one row per RankInfo.RankingBean, with the top three
 * rows given special backgrounds and later rows numbered. The list is filled through
 * setRankingBeanList. Each row's follow and unfollow buttons both go through follow, which sends
 * the player's did in a request and, on success, flips that player's follow flag and redraws all
 * rows. A row for the current user hides both buttons. When setTaskInfo has supplied a TaskUtil
 * and a task type other than -1, each successful request also updates that task.
 */
package com.raldador.youzi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.activity.PlayerInfoActivity;
import com.raldador.youzi.bean.RankInfo;
import com.raldador.youzi.bean.ResultOnly;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.widget.MyAlertDialog;
import com.raldador.youzi.widget.ZoomButton;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {

    /**
     * Used to inflate rows, read resources, show dialogs and start PlayerInfoActivity; the row
     * click casts it to Activity, so it must be one.
     */
    final Context context;
    private List<RankInfo.RankingBean> mRankingBeanList = new ArrayList<>();
    /**
     * Decides the row layout in onCreateViewHolder: 1 picks item_rank_in_rank_one_hundred and
     * anything else picks item_rank. It is also returned as the view type of every row.
     */
    private int rankType = 0;
    private TaskUtil taskUtil;
    private int taskType = -1;//加一个类型，标记任务类型（如果此参数没有传进来，则不触发增加任务的对应任务效果）

    /**
     * @param context  上下文
     * @param rankType 榜单的类型
     */
    public RankAdapter(Context context, int rankType) {
        this.context = context;
        this.rankType = rankType;
    }

    /**
     * 关注
     */
    private void follow(String did, int position) {
        // Each call sends one request carrying did through getDetailById, and the response is
        // handled in the ApiCallback below.
        HttpMethods httpMethods = HttpMethods.getInstance(4);
        httpMethods.getDetailById(did,
                new ApiCallback<>(context, new ResponseListener<ResultOnly>() {
                    @Override
                    public void onNext(ResultOnly result) {
                        // A null result skips only the common-field handling; the toast, flag flip
                        // and task update still run.
                        if (result != null) {
                            CommonUtil.handleCommon(result.getCommon(), context);
                        }
                        CommonUtil.showToast("操作成功");
                        // The entry is looked up by did, because the list may have changed since
                        // the row was bound.
                        for (RankInfo.RankingBean bean : mRankingBeanList) {
                            if (bean != null && did != null && did.equals(bean.getDid())) {
                                // Flipping instead of setting lets one method serve both buttons:
                                // a followed player becomes unfollowed and the reverse.
                                bean.setFollowFlag(!bean.isFollowFlag());
                                break;
                            }
                        }
                        // Redraws every row so the new flag picks the visible button in
                        // onBindViewHolder.
                        notifyDataSetChanged();

                        if (taskUtil != null && taskType != -1) {
                            taskUtil.updateTask(taskType, -1, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the flag and the rows stay as they were.
                        CommonUtil.log(this, "follow onError " + e.getMessage());
                    }

                }, false, true));
    }


    @Override
    public int getItemCount() {
        return mRankingBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type, so any holder can be recycled into any row.
        return rankType;
    }

    /**
     * 数据源
     */
    public void setRankingBeanList(List<RankInfo.RankingBean> rankingBeanList) {
        // Clears first, so a null argument empties the list. The given list's entries are copied
        // in by reference, and the list object itself is not kept.
        mRankingBeanList.clear();
        if (rankingBeanList != null) {
            mRankingBeanList.addAll(rankingBeanList);
        }
    }

    /**
     * 设置任务信息
     *
     * @param taskType 任务信息
     */
    public void setTaskInfo(TaskUtil taskUtil, int taskType) {
        this.taskUtil = taskUtil;
        this.taskType = taskType;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final RankInfo.RankingBean rankingBean = mRankingBeanList.get(position);
        // A null entry returns early, so the holder keeps the content and listeners of its
        // previous binding.
        if (rankingBean == null) {
            return;
        }

        // Each branch sets both the background and the rank text, because holders are recycled and
        // a row leaving the top three must lose its medal. Positions 0 to 2 show only the medal
        // image. From position 3 on, the text is position + 1, so position 3 shows 4.
        if (position == 0) {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_rank_first);
            holder.rankText.setBackgroundResource(R.drawable.ic_rank_first);
            holder.rankText.setText("");
        } else if (position == 1) {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_rank_second);
            holder.rankText.setBackgroundResource(R.drawable.ic_rank_second);
            holder.rankText.setText("");
        } else if (position == 2) {
            holder.rootLayout.setBackgroundResource(R.drawable.bg_rank_third);
            holder.rankText.setBackgroundResource(R.drawable.ic_rank_third);
            holder.rankText.setText("");
        } else {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.rankText.setBackground(null);
            holder.rankText.setText("" + (position + 1));
        }

        CommonUtil.loadImage(context, rankingBean.getHead(), holder.avatar);
        holder.nickNameText.setText(rankingBean.getNickName());

        holder.secondsText.setText(CommonUtil.formatTime(rankingBean.getSecond()));
        holder.adsText.setText(String.valueOf(rankingBean.getAds()));
        holder.pointsText.setText(String.valueOf(rankingBean.getPoints()));
        //条目
        holder.itemView.setOnClickListener(view -> {
            // The player's did goes to PlayerInfoActivity as playerId, and request code 1663 lets
            // the hosting Activity's onActivityResult tell this result apart.
            Intent intent = new Intent(context, PlayerInfoActivity.class);
            intent.putExtra("playerId", rankingBean.getDid());
            ((Activity) context).startActivityForResult(intent, 1663);
        });
        //自己 不显示关注、取消关注按钮
        if (rankingBean.getDid() != null && (rankingBean.getDid().equals(MyApplication.getDid())
                ||
                rankingBean.getDid().equals(MMKV.defaultMMKV().decodeString("umid", "")))) {
            // The row counts as the current user's when its did matches either
            // MyApplication.getDid() or the umid stored in the default MMKV. Both buttons are set
            // on every bind because holders are recycled.
            holder.followButton.setVisibility(View.GONE);
            holder.unfollowButton.setVisibility(View.GONE);
        } else {
            if (rankingBean.isFollowFlag()) {
                //已关注
                holder.followButton.setVisibility(View.GONE);
                holder.unfollowButton.setVisibility(View.VISIBLE);
            } else {
                //未关注
                holder.followButton.setVisibility(View.VISIBLE);
                holder.unfollowButton.setVisibility(View.GONE);
            }
        }
        //去关注
        holder.followButton.setOnClickListener(v -> follow(rankingBean.getDid(), position));
        //取消关注
        holder.unfollowButton.setOnClickListener(v -> new MyAlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("确认不再关注？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", v1 -> follow(rankingBean.getDid(), position))
                .create().show());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The rankType field decides here, not viewType, though both carry the same value.
        if (rankType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_rank_in_rank_one_hundred, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated row. Both layouts feed this holder, so each must
     * contain all these ids for binding to work.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootLayout;
        private TextView rankText;
        private ImageView avatar;
        private TextView nickNameText;
        private TextView secondsText;
        private TextView adsText;
        private TextView pointsText;
        private ZoomButton followButton, unfollowButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            rankText = itemView.findViewById(R.id.rankText);
            avatar = itemView.findViewById(R.id.avatar);
            nickNameText = itemView.findViewById(R.id.nickNameText);

            secondsText = itemView.findViewById(R.id.secondsText);
            adsText = itemView.findViewById(R.id.adsText);
            pointsText = itemView.findViewById(R.id.pointsText);
            followButton = itemView.findViewById(R.id.followButton);
            unfollowButton = itemView.findViewById(R.id.unfollowButton);
        }
    }
}
