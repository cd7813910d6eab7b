/*
 * Composes and publishes a forum post. initViewBefore reads the related game and an optional
 * recorded media file from the intent into videoPath or images. showMedia and showTopic redraw the
 * media area and the topic chip from those fields whenever they change. Gallery picks are copied
 * into the cache directory and appended to images, and a topic is chosen from a server list shown
 * in a dialog. post uploads every image and then the video on a background thread; only when every
 * upload returns a non-empty path does save send the post on the UI thread, and otherwise failed
 * unlocks the screen for a retry.
 */
package com.raldador.youzi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.bean.EventMediaRecord;
import com.raldador.youzi.bean.PostBean;
import com.raldador.youzi.bean.Topic;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.databinding.ActivityPostBinding;
import com.raldador.youzi.databinding.DialogHotTopicBinding;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.view.PostImgAdapter;
import com.raldador.youzi.view.ScrollGridLayoutManager;
import com.raldador.youzi.widget.MyAlertDialog;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a forum post: text, pictures from the gallery (a tap on the media area), the screenshot
 * or screen recording just made in a game ("eventMediaRecord" with its file), a hot topic and the
 * game it was made in ("relatedGameName", "relatedGameId"). The files are uploaded to the
 * file server first, then the post is saved, which counts for the novice task of publishing a
 * post (type 14).
 */
public class PostActivity extends BaseActivityForBind {

    /**
     * Request code that onActivityResult matches to know the result is a gallery pick and not some
     * other result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Cap checked in pickImage before the gallery opens; once a video is present, no images can be
     * added at all.
     */
    private static final int MAX_IMAGES = 9;

    private ActivityPostBinding binding;
    /**
     * Local file paths in the order they were added; showMedia shows them and post uploads them in
     * this order, so the joined path string keeps the same order.
     */
    private final List<String> images = new ArrayList<>();
    private PostImgAdapter imgAdapter;
    /**
     * Null means no video; it is set only from a record with media type 0 and cleared by the
     * delete button, and while non-null it blocks picking images.
     */
    private String videoPath;
    private String gameName;
    /**
     * 0 when the intent carries no game; the value is still passed to the topic request and to
     * addPost.
     */
    private int gameId;
    /**
     * Null means no topic; save then sends id 0 and an empty name.
     */
    private Topic topic;

    @Override
    public View getContentRoot() {
        binding = ActivityPostBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViewBefore() {
        gameName = getIntent().getStringExtra("relatedGameName");
        gameId = getIntent().getIntExtra("relatedGameId", 0);
        EventMediaRecord record = (EventMediaRecord) getIntent().getSerializableExtra("eventMediaRecord");
        // The record is used only when its file still exists on disk; otherwise it is ignored and
        // the post starts with no media.
        if (record != null && record.getFilePath() != null && new File(record.getFilePath()).exists()) {
            // Media type 0 is taken as a video; any other value is added as a picture.
            if (record.getMediaType() == 0) {
                videoPath = record.getFilePath();
            } else {
                images.add(record.getFilePath());
            }
        }
    }

    @Override
    public void initView() {
        binding.tvTitle.setText("发布动态");
        binding.btBack.setOnClickListener(v -> finish());
        imgAdapter = new PostImgAdapter(this);
        binding.imageRecyclerView.setLayoutManager(new ScrollGridLayoutManager(this, 3, false));
        binding.imageRecyclerView.setAdapter(imgAdapter);
        // A tap on the video background opens the gallery, but pickImage refuses while a video is
        // set.
        binding.imgVideoBg.setOnClickListener(v -> pickImage());
        // Clearing the path and redrawing hides the preview and allows pictures to be picked
        // again.
        binding.btDeleteVideo.setOnClickListener(v -> {
            videoPath = null;
            showMedia();
        });
        binding.tvPostTopic.setOnClickListener(v -> chooseTopic());
        binding.btDeleteTopic.setOnClickListener(v -> {
            topic = null;
            showTopic();
        });
        // Without a game name only the label is hidden; gameId is still sent with the post.
        if (TextUtils.isEmpty(gameName)) {
            binding.tvPostGame.setVisibility(View.GONE);
        } else {
            binding.tvPostGame.setText("关联游戏：" + gameName);
        }
        binding.btPost.setOnClickListener(v -> post());
        binding.progressBarGroup.setVisibility(View.GONE);
        showMedia();
        showTopic();
    }

    private void showMedia() {
        // The adapter list is rebuilt from images on every call, so it always mirrors the field;
        // after two picks it holds exactly those two paths.
        imgAdapter.imgPathList.clear();
        imgAdapter.imgPathList.addAll(images);
        imgAdapter.notifyDataSetChanged();
        if (videoPath == null) {
            binding.videoPreviewGroup.setVisibility(View.GONE);
        } else {
            binding.videoPreviewGroup.setVisibility(View.VISIBLE);
            // The preview thumbnail is loaded straight from the video file path.
            CommonUtil.loadImage(this, videoPath, binding.ivVideoPreview);
        }
    }

    private void showTopic() {
        binding.tvPostTopic.setText(topic == null ? "#选择话题" : "#" + topic.getName());
        binding.btDeleteTopic.setVisibility(topic == null ? View.GONE : View.VISIBLE);
    }

    private void pickImage() {
        // For example, with 9 images a tenth tap only shows the toast, and with a video present
        // even the first image is refused.
        if (videoPath != null || images.size() >= MAX_IMAGES) {
            CommonUtil.showToast("最多" + MAX_IMAGES + "张图片或一段视频");
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // the picture is copied, so that it can still be read when the post is sent
        File copy = new File(getCacheDir(), "post_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The path is added only after the whole stream was copied; any exception skips this
            // and leaves images unchanged.
            images.add(copy.getAbsolutePath());
            showMedia();
        } catch (Exception e) {
            CommonUtil.showToast("无法读取图片");
        }
    }

    private void chooseTopic() {
        // Topics are fetched again on every tap for the current gameId, and the dialog is built
        // only once the list arrives.
        HttpMethods.getInstance(1).getItemInfo(gameId, new ApiCallback<>(this, new ResponseListener<List<Topic>>() {
            @Override
            public void onNext(List<Topic> topics) {
                DialogHotTopicBinding dialogBinding = DialogHotTopicBinding.inflate(getLayoutInflater());
                dialogBinding.title.setText("选择话题");
                // The dialog is created before the adapter so that each row's click handler can
                // dismiss it.
                MyAlertDialog dialog = new MyAlertDialog.Builder(PostActivity.this).setView(dialogBinding.getRoot()).create();
                dialogBinding.recyclerViewTopic.setLayoutManager(new LinearLayoutManager(PostActivity.this));
                dialogBinding.recyclerViewTopic.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                        TextView row = new TextView(PostActivity.this);
                        row.setPadding(32, 24, 32, 24);
                        row.setTextColor(Color.parseColor("#4A90E2"));
                        return new RecyclerView.ViewHolder(row) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        Topic item = topics.get(position);
                        ((TextView) holder.itemView).setText("#" + item.getName());
                        // Choosing a row stores the topic, redraws the chip and closes the dialog.
                        holder.itemView.setOnClickListener(v -> {
                            topic = item;
                            showTopic();
                            dialog.dismiss();
                        });
                    }

                    @Override
                    public int getItemCount() {
                        // A null list shows an empty dialog instead of failing.
                        return topics == null ? 0 : topics.size();
                    }
                });
                dialog.show();
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.showToast("话题加载失败");
            }
        }));
    }

    private void post() {
        String text = binding.editPost.getText().toString().trim();
        // The text is trimmed first, so whitespace alone with no image or video counts as empty
        // and is rejected.
        if (TextUtils.isEmpty(text) && images.isEmpty() && videoPath == null) {
            CommonUtil.showToast("请输入内容");
            return;
        }
        binding.progressBarGroup.setVisibility(View.VISIBLE);
        // The button stays disabled while uploads run so the post cannot be sent twice; failed
        // re-enables it, and success finishes the screen.
        binding.btPost.setEnabled(false);
        // Snapshots taken so the background thread works on fixed values even if the fields change
        // meanwhile.
        List<String> files = new ArrayList<>(images);
        String video = videoPath;
        new Thread(() -> {
            // uploadFile runs the request on this thread and answers "" when it fails
            StringBuilder uploaded = new StringBuilder();
            boolean ok = true;
            for (String file : files) {
                String path = HttpMethods.getInstance(5).uploadFile("post", file);
                // One failed image makes ok false for good, but the loop still goes on to upload
                // the rest.
                ok &= !path.isEmpty();
                // Paths are joined with the full-width comma "，", for example "a" and "b" become
                // "a，b"; PostDetailActivity.showImages splits on the same character.
                uploaded.append(uploaded.length() == 0 ? "" : "，").append(path);
            }
            String videoUploaded = video == null ? "" : HttpMethods.getInstance(5).uploadFile("post", video);
            // Success needs every image uploaded and either no video or an uploaded video; with no
            // media at all, done is true and both strings are empty.
            boolean done = ok && (video == null || !videoUploaded.isEmpty());
            // save and failed touch views, so the result is handed back to the UI thread.
            runOnUiThread(() -> {
                if (done) {
                    save(text, uploaded.toString(), videoUploaded);
                } else {
                    failed("上传失败");
                }
            });
        }).start();
    }

    private void save(String text, String imagePaths, String videoPaths) {
        // The device id comes from the stored "umid", falling back to the application's did.
        String myDid = MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
        UserInfo me = MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class);
        // Without a topic, id 0 and an empty name are sent; without stored user info, the nickname
        // is empty.
        HttpMethods.getInstance(4).addPost(myDid, 0, text, imagePaths, videoPaths, topic == null ? 0 : topic.getId(),
                topic == null ? "" : topic.getName(), gameId, me == null ? "" : me.getNickName(),
                new ApiCallback<>(this, new ResponseListener<PostBean>() {
                    @Override
                    public void onNext(PostBean post) {
                        binding.progressBarGroup.setVisibility(View.GONE);
                        CommonUtil.showToast("发布成功");
                        // The task update is sent only after the server accepted the post, and
                        // before the screen closes.
                        new TaskUtil(PostActivity.this).updateTask(14, -1, 0);
                        // RESULT_OK tells the caller that a post was published.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed("发布失败：" + e.getMessage());
                    }
                }));
    }

    /**
     * Undoes the lock that post set up, so the user can edit and send again.
     */
    private void failed(String message) {
        binding.progressBarGroup.setVisibility(View.GONE);
        binding.btPost.setEnabled(true);
        CommonUtil.showToast(message);
    }
}
