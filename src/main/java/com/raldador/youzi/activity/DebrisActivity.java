/*
 * Shows each kind of piece with its small image, its name and "count/total", taken from getTasks,
 * in a list. initViewBefore first empties the recent-pieces map saved in MMKV under
 * "offerPrizeIDList" and writes it back, so opening this page clears it. initView then sets up the
 * list and asks the server. The reply handler and DebrisAdapter share debrisList.
 */
package com.raldador.youzi.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.DebrisTaskInfo;
import com.raldador.youzi.bean.OfferPrizeIDList;
import com.raldador.youzi.util.CommonUtil;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 碎片：the pieces the user holds of each kind, out of how many make it whole. Opening the page
 * marks the recently won pieces as seen.
 */
public class DebrisActivity extends BaseActivity {

    private final List<DebrisTaskInfo.DebrisBean> debrisList = new ArrayList<>();
    private DebrisAdapter adapter;

    @Override
    public int getContentId() {
        return R.layout.activity_debris;
    }

    @Override
    public void initViewBefore() {
        // Nothing is written when no bean or no map was saved; only the map is emptied, and the
        // rest of the saved bean is written back as it was.
        OfferPrizeIDList recent = MMKV.defaultMMKV().decodeParcelable("offerPrizeIDList", OfferPrizeIDList.class);
        if (recent != null && recent.getRecentDebrisIdMap() != null) {
            recent.getRecentDebrisIdMap().clear();
            MMKV.defaultMMKV().encode("offerPrizeIDList", recent);
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("我的碎片");
        RecyclerView recyclerView = findViewById(R.id.debrisRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DebrisAdapter(this);
        recyclerView.setAdapter(adapter);
        getDebris();
    }

    private void getDebris() {
        HttpMethods.getInstance(4).getTasks(new ApiCallback<>(this, new ResponseListener<DebrisTaskInfo>() {
            @Override
            public void onNext(DebrisTaskInfo info) {
                // A null reply leaves the list as it was, and handleCommon does not run.
                if (info == null) {
                    return;
                }
                // The reply's common part goes to CommonUtil.handleCommon before the list is
                // replaced.
                CommonUtil.handleCommon(info.getCommon(), DebrisActivity.this);
                debrisList.clear();
                // A null list shows an empty page, since debrisList was just cleared.
                if (info.getList() != null) {
                    debrisList.addAll(info.getList());
                }
                adapter.notifyDataSetChanged();
            }

            // Failures are ignored; the list keeps what it showed.
            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    /**
     * Inflates item_debris with the activity's context and reads its rows from debrisList.
     */
    private class DebrisAdapter extends RecyclerView.Adapter<DebrisAdapter.MyViewHolder> {
        private final Context context;

        DebrisAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_debris, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            DebrisTaskInfo.DebrisBean debris = debrisList.get(position);
            CommonUtil.loadImage(context, debris.getSmallImage(), holder.debrisImg);
            holder.debrisName.setText(debris.getName());
            // Example: 3 held of 10 shows "3/10".
            holder.debrisCount.setText(debris.getCount() + "/" + debris.getTotal());
        }

        @Override
        public int getItemCount() {
            return debrisList.size();
        }

        /**
         * Finds the three views once per inflated row, so each bind only sets them.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            final ImageView debrisImg;
            final TextView debrisName;
            final TextView debrisCount;

            MyViewHolder(View itemView) {
                super(itemView);
                debrisImg = itemView.findViewById(R.id.debrisImg);
                debrisName = itemView.findViewById(R.id.debrisName);
                debrisCount = itemView.findViewById(R.id.debrisCount);
            }
        }
    }
}
