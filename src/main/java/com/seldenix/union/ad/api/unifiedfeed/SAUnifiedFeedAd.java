package com.seldenix.union.ad.api.unifiedfeed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;

import java.util.List;

/**
 * 信息流统一广告接口
 */
public interface SAUnifiedFeedAd {

    /**
     * 信息流广告的标题
     * @return
     */
    String getTitle();

    /**
     * 信息流广告的子标题
     * @return
     */
    String getDescription();

    /**
     * 获取广告的ICON
     *
     * @return
     */
    String getIconUrl();

    /**
     * 获取广告显示的图片
     *
     * @return
     */
    List<String> getImageList();

    /**
     * 获取广告图标
     *
     * @return
     */
    Bitmap getAdLogo();

    /**
     * 获取广告的logo地址
     *
     * @return
     */
    String getAdLogoUrl();

    /**
     * 获取信息流广告的样式
     *
     * @return
     */
    SANativeADMediaMode getFeedAdMode();

    /**
     * 获取广告类型
     *
     * @return
     */
    int getFeedAdInteractionType();

    /**
     * 绑定广告和广告视图
     *
     * @param rootViewGroup          广告的容器视图
     * @param appIconView            ICON视图
     * @param adLogoView             广告标识图标
     * @param clickViews             点击区域
     * @param creativeViews          创意点击区域
     * @param closeView              关闭图标
     * @param parentAreaView         信息流广告主要区域的父布局
     * @param dislikeViews           负反馈，返回的VIEW列表
     * @param unifiedAdInteractionListener 广告交互监听
     */
    void bindAdToView(@NonNull ViewGroup rootViewGroup, ImageView appIconView,ImageView adLogoView, @NonNull List<View> clickViews, List<View> creativeViews,View closeView, ViewGroup parentAreaView, List<ImageView> dislikeViews,SAUnifiedFeedAdInteractionListener unifiedAdInteractionListener);

    /**
     * SANativeAdData implements this as a no-op; its views are wired only through bindAdToView.
     */
    void bindMediaView();

    /**
     * Also a no-op in SANativeAdData; dislike views are passed to bindAdToView instead.
     */
    void bindDislikeAction();

    /**
     * 设置广告相关声音和行为的监听
     *
     * @param videoInteractionListener
     */
    void setSAVideoInteractionListener(SAVideoInteractionListener videoInteractionListener);
}
