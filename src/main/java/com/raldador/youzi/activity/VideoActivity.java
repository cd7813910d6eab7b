package com.raldador.youzi.activity;

import android.text.TextUtils;
import android.view.View;

import com.raldador.youzi.databinding.ActivityVideoBinding;
import com.raldador.youzi.video.GenVideoController;
import com.seldenix.union.ad.videoproxy.VideoProxy;

/**
 * Plays one online video ("videoUrl", the whole address) over the whole screen, looping, through
 * the video cache; GenVideoController closes the screen on a tap. The post and chat lists open it.
 */
public class VideoActivity extends BaseActivityForBind {

    private ActivityVideoBinding binding;

    @Override
    public View getContentRoot() {
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViewBefore() {
        binding.videoPlayer.setController(new GenVideoController(this));
    }

    @Override
    public void initView() {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        binding.videoPlayer.setUrl(VideoProxy.getInstance(this).getProxyUrl(videoUrl));
        binding.videoPlayer.setLooping(true);
        binding.videoPlayer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.videoPlayer.release();
    }
}
