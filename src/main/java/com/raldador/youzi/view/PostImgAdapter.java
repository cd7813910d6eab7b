package com.raldador.youzi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.R;
import com.raldador.youzi.util.CommonUtil;
import com.seldenix.union.ad.http.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post, a reply or a chat message, one cell each. imgPathList holds the paths
 * as the server keeps them (a path without a scheme lies on the cdn server) or, while a post is
 * written, local files. The caller fills the list and notifies.
 */
public class PostImgAdapter extends RecyclerView.Adapter<PostImgAdapter.ImgHolder> {

    public final List<String> imgPathList = new ArrayList<>();
    private final Context context;
    private final int layoutId;

    public PostImgAdapter(Context context) {
        this(context, R.layout.post_img_item);
    }

    /**
     * @param layoutId a cell layout whose picture has the id post_img
     */
    public PostImgAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** The address a stored path is loaded from. */
    public static String imageUrl(String path) {
        return path.contains("://") || path.startsWith("/") ? path : ServerConfig.url("http://cdn.example/") + path;
    }

    @NonNull
    @Override
    public ImgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImgHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImgHolder holder, int position) {
        CommonUtil.loadImage(context, imageUrl(imgPathList.get(position)), holder.img);
    }

    @Override
    public int getItemCount() {
        return imgPathList.size();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        final ImageView img;

        ImgHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.post_img);
        }
    }
}
