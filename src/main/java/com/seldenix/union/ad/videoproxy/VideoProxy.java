package com.seldenix.union.ad.videoproxy;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.seldenix.union.ad.http.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The feeds' video cache. getProxyUrl answers with the cached copy of a video once preload has
 * fetched it, else with the video's own address (through the server setting) for the player to
 * stream. Copies live in the app's cache dir under video-cache/, named by the address's MD5.
 */
public class VideoProxy {

    private static final String TAG = "VideoProxy";
    private static VideoProxy instance;

    private final File dir;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());

    private VideoProxy(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static synchronized VideoProxy getInstance(Context context) {
        if (instance == null) {
            instance = new VideoProxy(context);
        }
        return instance;
    }

    public String getProxyUrl(String url) {
        String address = address(url);
        File file = cacheFile(address);
        return file.exists() ? Uri.fromFile(file).toString() : address;
    }

    /**
     * Fetches the video into the cache in the background, once; position is the feed item it
     * belongs to, for the log.
     */
    public void preload(String url, int position) {
        String address = address(url);
        File file = cacheFile(address);
        if (file.exists() || !loading.add(address)) {
            return;
        }
        loader.execute(() -> {
            File part = new File(dir, file.getName() + ".part");
            try (Response response = client.newCall(new Request.Builder().url(address).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.w(TAG, "preload " + position + ": " + response.code() + " for " + address);
                    return;
                }
                dir.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(file)) {
                    part.delete();
                }
            } catch (Exception e) {
                Log.w(TAG, "preload " + position + " failed: " + address, e);
                part.delete();
            } finally {
                loading.remove(address);
            }
        });
    }

    /**
     * The address the video is fetched from: the given one, or its place on the set server.
     */
    private static String address(String url) {
        String address = ServerConfig.url(url);
        return address.endsWith("/") && !url.endsWith("/") ? address.substring(0, address.length() - 1) : address;
    }

    private File cacheFile(String address) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(address.getBytes(StandardCharsets.UTF_8));
            String ext = address.lastIndexOf('.') > address.lastIndexOf('/') ? address.substring(address.lastIndexOf('.')) : "";
            return new File(dir, String.format("%032x", new BigInteger(1, md5)) + ext);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
