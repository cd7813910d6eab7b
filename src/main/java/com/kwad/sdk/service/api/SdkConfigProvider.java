/*
 * Declares a source of SDK settings such as an app id, feature switches, URLs, limits and network
 * details. It also declares a generic lookup that takes a default value and a converter from
 * JSONObject to the caller's type.
 */
package com.kwad.sdk.service.api;

import android.content.Context;

import com.kwad.sdk.function.Converter;

import java.util.List;

import org.json.JSONObject;

public interface SdkConfigProvider {

  String getAppId();

  boolean isDebugEnabled();

  boolean isLogEnabled();

  boolean isCrashReportEnabled();

  boolean isAdReportEnabled();

  int getRetryCount();

  String getConfigUrl();

  String getLogUrl();

  boolean isHttpsEnabled();

  boolean isFeedEnabled();

  boolean isSplashEnabled();

  boolean isRewardEnabled();

  boolean isBannerEnabled();

  boolean isInstallEnabled();

  boolean isPlayableEnabled();

  boolean isAutoDownloadEnabled();

  boolean isVideoPreloadEnabled();

  int getMaxCacheSize();

  boolean isPersonalizedEnabled();

  int getNetworkType(Context context);

  String getUserAgent();

  List<String> getBlockList();

  boolean isPackageAllowed(String url);

  /**
   * The time is passed as a long; this interface does not fix its unit or its reference point.
   */
  boolean isExpired(long time);

  boolean isPermissionEnabled();


  <T> T getAppConfigData(T defaultValue, Converter<JSONObject, T> converter);


  double getSampleRate();
}
