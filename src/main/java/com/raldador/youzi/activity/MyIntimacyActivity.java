package com.raldador.youzi.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.CloseList;
import com.raldador.youzi.bean.PlayerInfo;
import com.raldador.youzi.util.CloseUtil;
import com.raldador.youzi.util.CommonUtil;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's close relationships (close/list): an invitation received can be agreed or refused,
 * one sent cancelled, an agreed one relieved, each through CloseUtil; the list reloads after.
 */
public class MyIntimacyActivity extends AppCompatActivity implements CloseUtil.UpdateCLoseListener {

    private final List<PlayerInfo.ClosesBrean> closes = new ArrayList<>();
    private final CloseUtil closeUtil = new CloseUtil(this);
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_intimacy);
        findViewById(R.id.intimacy_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.intimacy_recycler);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_intimacy, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bind(holder.itemView, closes.get(position));
            }

            @Override
            public int getItemCount() {
                return closes.size();
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        load();
    }

    private void load() {
        HttpMethods.getInstance(4).getConfig(new ApiCallback<>(this, new ResponseListener<CloseList>() {
            @Override
            public void onNext(CloseList closeList) {
                closes.clear();
                if (closeList != null && closeList.getCloses() != null) closes.addAll(closeList.getCloses());
                ((TextView) findViewById(R.id.intimacy_count)).setText("亲密关系 " + closes.size() + "/"
                        + (closeList == null ? 0 : closeList.getCloseMax()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    private void bind(View row, PlayerInfo.ClosesBrean close) {
        CommonUtil.loadImage(this, close.getHead(), row.findViewById(R.id.intimacy_head));
        ((TextView) row.findViewById(R.id.intimacy_name)).setText(close.getNickName());
        ((TextView) row.findViewById(R.id.intimacy_type)).setText(close.getTypeName());
        int state = close.getState() == null ? -1 : close.getState();
        ((TextView) row.findViewById(R.id.intimacy_state)).setText(state == CloseUtil.TYPE_AGREE ? close.getDays() + "天"
                : state == CloseUtil.TYPE_INVITED ? "待处理" : "申请中");
        View agree = row.findViewById(R.id.intimacy_agree), refuse = row.findViewById(R.id.intimacy_refuse);
        View cancel = row.findViewById(R.id.intimacy_cancel), relieve = row.findViewById(R.id.intimacy_relieve);
        agree.setVisibility(state == CloseUtil.TYPE_INVITED ? View.VISIBLE : View.GONE);
        refuse.setVisibility(state == CloseUtil.TYPE_INVITED ? View.VISIBLE : View.GONE);
        cancel.setVisibility(state == CloseUtil.TYPE_BUILD ? View.VISIBLE : View.GONE);
        relieve.setVisibility(state == CloseUtil.TYPE_AGREE ? View.VISIBLE : View.GONE);
        agree.setOnClickListener(v -> closeUtil.agreeCloseRelationship(this, close.getCloseDid(), -1, null));
        refuse.setOnClickListener(v -> closeUtil.refuseCloseRelationship(this, close.getCloseDid(), -1, null));
        cancel.setOnClickListener(v -> closeUtil.cancelCloseRelationship(this, close.getCloseDid(), -1, null));
        relieve.setOnClickListener(v -> closeUtil.relieveCloseRelationship(this, close.getCloseDid(), -1, null));
    }

    @Override
    public void onBuildSuccess() {
        load();
    }

    @Override
    public void onAgreeSuccess() {
        load();
    }

    @Override
    public void onRefuseSuccess() {
        load();
    }

    @Override
    public void onRelieveSuccess() {
        load();
    }

    @Override
    public void onCancelSuccess() {
        load();
    }
}
