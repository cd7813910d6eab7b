/*
 * Shows one post and its two-level reply threads in a single list. loadDetail fetches the post
 * with the first page of replies and resets paging, while loadMore appends the next page. Both end
 * in showReplies, which flattens each top-level reply and its answers into rows and records every
 * row's thread head in parents. PostAdapter draws position 0 as the post and the positions after
 * it from rows. A tap sets the reply target through answer, and sendReply uses that target and its
 * thread head to choose the kind of reply; a successful reply or like calls changed and reloads
 * everything.
 */
package com.raldador.youzi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.bean.PostBean;
import com.raldador.youzi.bean.PostDetail;
import com.raldador.youzi.bean.PostMore;
import com.raldador.youzi.bean.ResultOnly;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.databinding.ActivityPostDetailBinding;
import com.raldador.youzi.databinding.ItemCommentContentBinding;
import com.raldador.youzi.databinding.ItemPostBinding;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.view.PostImgAdapter;
import com.raldador.youzi.view.ScrollGridLayoutManager;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A forum post with its replies: pull to refresh, more replies at the bottom, a like on the post
 * and on each reply, and the reply box, where a tap on a reply answers that reply. Opened with
 * the post's "did" and "postId" and its "position" in the caller's list; once the post changed
 * here, the result carries that position.
 */
public class PostDetailActivity extends BaseActivityForBind {

    /**
     * Used by both queries; page counts how many such pages are loaded.
     */
    private static final int PAGE_SIZE = 20;

    private ActivityPostDetailBinding binding;
    private long postId;
    private String myDid;
    private PostBean post;
    /** The replies to the post loaded so far, and rows: each followed by its own replies. */
    private final List<PostDetail.ReplyBean> replies = new ArrayList<>();
    /**
     * Flattened list whose order matches the adapter positions shifted by one, because position 0
     * is the post.
     */
    private final List<PostDetail.ReplyBean> rows = new ArrayList<>();
    /**
     * Maps each row to its top-level reply; a top-level reply maps to itself, so parents.get(r) ==
     * r marks a top-level row.
     */
    private final Map<PostDetail.ReplyBean, PostDetail.ReplyBean> parents = new HashMap<>();
    /**
     * Last page loaded: loadDetail resets it to 1 and loadMore raises it only on success.
     */
    private int page = 1;
    private int total;
    /** The reply being answered; null answers the post. */
    private PostDetail.ReplyBean answering;
    /** The reply that heads the thread of the one being answered, taken when answering starts. */
    private PostDetail.ReplyBean answeringParent;
    private final PostAdapter adapter = new PostAdapter();

    @Override
    public View getContentRoot() {
        binding = ActivityPostDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViewBefore() {
        // 0 when the intent has no post id.
        postId = getIntent().getLongExtra("postId", 0);
        myDid = MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
    }

    @Override
    public void initView() {
        binding.titleLayout.tvTitle.setText("帖子详情");
        binding.titleLayout.btBack.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Pulling to refresh reloads from page 1, which drops any further pages loaded before.
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadDetail);
        binding.replyBottomTvLoadMore.setOnClickListener(v -> loadMore());
        binding.send.setOnClickListener(v -> sendReply());
        loadDetail();
    }

    private void loadDetail() {
        // Always page 1; on success the post and the replies are replaced as a whole.
        HttpMethods.getInstance(4).queryPostDetail(null, 1, PAGE_SIZE, postId, myDid,
                new ApiCallback<>(this, new ResponseListener<PostDetail>() {
                    @Override
                    public void onNext(PostDetail detail) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        post = detail.getPost();
                        page = 1;
                        total = detail.getTotal();
                        replies.clear();
                        if (detail.getList() != null) {
                            replies.addAll(detail.getList());
                        }
                        showReplies();
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        CommonUtil.showToast("加载失败：" + e.getMessage());
                    }
                }));
    }

    private void loadMore() {
        binding.replyBottomProgressBar.setVisibility(View.VISIBLE);
        // Asks for page + 1 and advances page only on success, so a failed load asks for the same
        // page next time; for example, after loadDetail a tap requests page 2 and then sets page
        // to 2.
        HttpMethods.getInstance(4).queryReplyList(null, page + 1, PAGE_SIZE, postId, 0, myDid,
                new ApiCallback<>(this, new ResponseListener<PostMore>() {
                    @Override
                    public void onNext(PostMore more) {
                        binding.replyBottomProgressBar.setVisibility(View.GONE);
                        page++;
                        total = more.getTotal();
                        if (more.getList() != null) {
                            replies.addAll(more.getList());
                        }
                        showReplies();
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.replyBottomProgressBar.setVisibility(View.GONE);
                        CommonUtil.showToast("加载失败：" + e.getMessage());
                    }
                }));
    }

    private void showReplies() {
        // Both rows and parents are rebuilt from replies on every call, so they always describe
        // the same set of rows.
        rows.clear();
        parents.clear();
        for (PostDetail.ReplyBean reply : replies) {
            rows.add(reply);
            parents.put(reply, reply);
            if (reply.getReplies() != null) {
                for (PostDetail.ReplyBean answer : reply.getReplies()) {
                    rows.add(answer);
                    parents.put(answer, reply);
                }
            }
        }
        // Compares the number of top-level replies loaded with the server's total, for example 20
        // of 45 keeps the load-more bar visible.
        binding.replyBottomLayout.setVisibility(replies.size() < total ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void answer(PostDetail.ReplyBean reply) {
        answering = reply;
        // The thread head is looked up now because a later showReplies clears and refills parents.
        answeringParent = reply == null ? null : parents.get(reply);
        binding.replyContent.setHint(reply == null ? "说点什么" : "回复@" + reply.getNickName() + ":");
        binding.replyContent.requestFocus();
    }

    private void sendReply() {
        String text = binding.replyContent.getText().toString().trim();
        // A reply is also refused while the post has not loaded yet, with the same toast.
        if (TextUtils.isEmpty(text) || post == null) {
            CommonUtil.showToast("请输入回复内容");
            return;
        }
        UserInfo me = MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class);
        String nickName = me == null ? "" : me.getNickName();
        ApiCallback<PostBean> callback = new ApiCallback<>(this, new ResponseListener<PostBean>() {
            @Override
            public void onNext(PostBean bean) {
                CommonUtil.showToast("回复成功");
                // After success the box is cleared, the target goes back to the post, the result
                // is marked and the detail is reloaded.
                binding.replyContent.setText("");
                answer(null);
                changed();
                loadDetail();
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.showToast("回复失败：" + e.getMessage());
            }
        }, false, true);
        if (answering == null) {
            // Answering the post itself: kind 1, both reply ids 0, the post author's did and an
            // empty second did.
            HttpMethods.getInstance(4).addReply(myDid, 1, postId, 0, 0, post.getDid(), "", text, nickName,
                    post.getTopicId(), post.getTopicName(), callback);
        } else {
            // For example, tapping top-level reply R sends (R id, 0) with R's did twice, while
            // tapping answer A under R sends (R id, A id) with R's did and A's did.
            PostDetail.ReplyBean parent = answeringParent;
            HttpMethods.getInstance(4).addReply(myDid, 2, postId, parent.getReplyId(),
                    answering == parent ? 0 : answering.getReplyId(), parent.getDid(), answering.getDid(), text,
                    nickName, post.getTopicId(), post.getTopicName(), callback);
        }
    }

    /** Likes the post (reply null) or one of its replies. */
    private void like(PostDetail.ReplyBean reply) {
        // A like on the post sends the post's reply did and -1 as the reply id; a like on a reply
        // sends that reply's did and id.
        HttpMethods.getInstance(4).addPostReply(reply == null ? post.getReplyDid() : reply.getDid(), post.getDid(),
                postId, myDid, reply == null ? -1L : reply.getReplyId(), post.getTopicName(), post.getTopicId(),
                post.isOfficial(), new ApiCallback<>(this, new ResponseListener<ResultOnly>() {
                    @Override
                    public void onNext(ResultOnly result) {
                        // The common part of the result, or null when there is no result, goes to
                        // handleCommon.
                        CommonUtil.handleCommon(result == null ? null : result.getCommon(), PostDetailActivity.this);
                        changed();
                        loadDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.showToast("点赞失败：" + e.getMessage());
                    }
                }, false, true));
    }

    private void changed() {
        // Echoes the caller's "position", or -1 when none was given; every change sets it again
        // with the same value.
        setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
    }

    /**
     * Static and shared by post and reply rows; it uses only the given list and string.
     */
    private static void showImages(RecyclerView recyclerView, String images) {
        if (TextUtils.isEmpty(images)) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // The grid and its adapter are attached once per RecyclerView, and when a view is recycled
        // only the path list is replaced.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new ScrollGridLayoutManager(recyclerView.getContext(), 3, false));
            recyclerView.setAdapter(new PostImgAdapter(recyclerView.getContext()));
        }
        PostImgAdapter imgAdapter = (PostImgAdapter) recyclerView.getAdapter();
        imgAdapter.imgPathList.clear();
        // Splits on the full-width comma used by PostActivity and skips empty pieces, so "a，，b"
        // gives two images.
        for (String path : images.split("，")) {
            if (!path.isEmpty()) {
                imgAdapter.imgPathList.add(path);
            }
        }
        imgAdapter.notifyDataSetChanged();
    }

    /** Row 0 is the post, the others the replies. */
    private class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // Nothing is shown until the post has loaded; after that there is one row per entry in
            // rows plus the post row.
            return post == null ? 0 : rows.size() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                ItemPostBinding postBinding = ItemPostBinding.inflate(inflater, parent, false);
                return new RecyclerView.ViewHolder(postBinding.getRoot()) {
                };
            }
            ItemCommentContentBinding replyBinding = ItemCommentContentBinding.inflate(inflater, parent, false);
            return new RecyclerView.ViewHolder(replyBinding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // The binding is bound to the item view again on each bind instead of being kept
                // in the holder.
                bindPost(ItemPostBinding.bind(holder.itemView));
            } else {
                // Minus one because position 0 is taken by the post.
                bindReply(ItemCommentContentBinding.bind(holder.itemView), rows.get(position - 1));
            }
        }

        private void bindPost(ItemPostBinding b) {
            CommonUtil.loadImage(PostDetailActivity.this, post.getReplyHead(), b.headImg);
            b.userName.setText(post.getReplyNickName());
            b.time.setText(CommonUtil.formatTime(post.getCreateDt()));
            b.topImg.setVisibility(post.isTop() ? View.VISIBLE : View.GONE);
            // With a topic the text reads "#topic text"; without one it is the plain text.
            b.postContent.setText(TextUtils.isEmpty(post.getTopicName()) ? post.getText()
                    : "#" + post.getTopicName() + " " + post.getText());
            showImages(b.recyclerView, post.getImages());
            if (TextUtils.isEmpty(post.getVideos())) {
                b.videoImgGroup.setVisibility(View.GONE);
            } else {
                b.videoImgGroup.setVisibility(View.VISIBLE);
                // The video URL is built through PostImgAdapter.imageUrl, and playback starts only
                // when the player is tapped.
                b.videoPlayer.setUrl(PostImgAdapter.imageUrl(post.getVideos()));
                b.videoPlayer.setOnClickListener(v -> b.videoPlayer.start());
            }
            if (post.getGame() != null) {
                b.gameInfo.setVisibility(View.VISIBLE);
                b.gameInfo.setText("同款游戏：【" + post.getGame().getName() + "】");
            } else {
                b.gameInfo.setVisibility(View.GONE);
            }
            b.likeImg.setSelected(post.isMyUp());
            b.likeNum.setText(String.valueOf(post.getUp()));
            b.likeImg.setOnClickListener(v -> {
                // Checks the like flag from the last load; a new like shows up only after the
                // reload that like triggers.
                if (post.isMyUp()) {
                    CommonUtil.showToast("已经点赞过了");
                } else {
                    like(null);
                }
            });
            b.replyNum.setText(String.valueOf(post.getDiscuss()));
            // The reply icon on the post sets the post as the reply target.
            b.replyImg.setOnClickListener(v -> answer(null));
        }

        private void bindReply(ItemCommentContentBinding b, PostDetail.ReplyBean reply) {
            CommonUtil.loadImage(PostDetailActivity.this, reply.getHead(), b.headImg);
            b.userName.setText(reply.getNickName());
            b.time.setText(CommonUtil.formatTime(reply.getCreateDt()));
            // a reply to a reply is indented and names whom it answers
            boolean answer = parents.get(reply) != reply;
            // Answers are indented 120 px on the left instead of 36 px.
            b.getRoot().setPadding(answer ? 120 : 36, 24, 36, 24);
            b.commentText.setText(answer && !TextUtils.isEmpty(reply.getReplyNickName())
                    ? "回复 @" + reply.getReplyNickName() + ": " + reply.getText() : reply.getText());
            showImages(b.recyclerView, reply.getImages());
            b.likeImg.setSelected(reply.isMyUp());
            b.likeNum.setText(String.valueOf(reply.getUp()));
            b.likeImg.setOnClickListener(v -> {
                if (reply.isMyUp()) {
                    CommonUtil.showToast("已经点赞过了");
                } else {
                    like(reply);
                }
            });
            // Tapping anywhere on a reply row makes that reply the target.
            b.getRoot().setOnClickListener(v -> answer(reply));
        }
    }
}
