/*
 * Callback interface reporting the four stages of a file download.
 */
package com.seldenix.union.ad.api2;

// 下载进度回调
public interface DownloadListener {
    void onStart();

    void onProgress(int percent);

    void onFinish(String filePath);

    void onError(String message);
}
