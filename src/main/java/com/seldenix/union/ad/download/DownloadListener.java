/*
 * Callbacks a downloader reports to: download start, task updates with downloaded and total
 * lengths, progress, errors, retry errors and whether to retry.
 */
package com.seldenix.union.ad.download;

public interface DownloadListener {

    /**
     * 开始下载
     */
    void onDownloadStart();

    /**
     * 更新任务信息
     */
    void onDownloadUpdate(DownloadInfo info, long downloadLength, long fileLength);

    /**
     * 更新进度
     */
    void onProgress(long progress);

    /**
     * 下载报错
     */
    void onDownloadError(Exception e);

    /**
     * 重试下载的时候出现的异常
     */
    void onRetryError(Exception e);

    /**
     * 是否应该重试
     */
    boolean shouldRetry(Exception e);
}
