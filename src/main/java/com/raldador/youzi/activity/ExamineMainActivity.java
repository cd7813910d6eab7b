/*
 * Builds a discovery screen by requesting one page of posts when the activity starts and adding a
 * vertical video list view for the first item returned. Paging state lives in MMKV (page index, an
 * advance flag, refresh time, seed and a digest of the last result) and in the static pageCount on
 * GLLayout_Vertical_VideoList, so each launch continues from where the previous one stopped. A
 * failed request opens a dialog whose button runs the same request again.
 */
package com.raldador.youzi.activity;

import android.widget.LinearLayout;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList_InExamine;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 审核版首页
 */
public class ExamineMainActivity extends BaseActivity {

    LinearLayout lyContentFind;

    @Override
    public int getContentId() {
        return R.layout.act_main_examine;
    }

    /**
     * Needs lyContentFind to have been looked up in initView; each call appends a new view and
     * keeps the earlier ones.
     */
    public void addFindPlateViews(PlateVideo item) {
        GLLayout_Vertical_VideoList_InExamine glLayout = new GLLayout_Vertical_VideoList_InExamine(this, item);
        lyContentFind.addView(glLayout);
    }

    @Override
    public void initView() {
        lyContentFind = findViewById(R.id.ll_content_find);
    }

    @Override
    public void initViewBefore() {
        requestFindPlateList();
    }

    /**
     * Every successful response leaves storage set so that the next call sends count + 1: either
     * pageIndex is saved as count + 1 now, or isAddIndex is set false and the increment happens at
     * the start of the next call. For example, stored pageIndex 3 with isAddIndex false sends 4,
     * and saves 4 with isAddIndex true before the request goes out.
     */
    public void requestFindPlateList() {
        // pageCount is reset on every call, so the request always asks for the first page of the
        // chosen index.
        GLLayout_Vertical_VideoList.pageCount = 0;
        long freshTime = MMKV.defaultMMKV().decodeLong("freshTime", System.currentTimeMillis());
        int pageIndex = MMKV.defaultMMKV().decodeInt("pageIndex", 0);
        boolean isAddIndex = MMKV.defaultMMKV().decodeBool("isAddIndex", true);
        if (!isAddIndex) {
            pageIndex++;
            MMKV.defaultMMKV().encode("isAddIndex", true);
            MMKV.defaultMMKV().encode("pageIndex", pageIndex);
        }
        int count = pageIndex;
        int seed = MMKV.defaultMMKV().decodeInt("seed", ((MyApplication) getApplicationContext()).getRandomNumber());
        HttpMethods.getInstance(1).queryPostsWithFilter(JsonObjectLog.getSubChannel(), GLLayout_Vertical_VideoList.pageCount, GLLayout_Vertical_VideoList.pageSize,
                count, seed, freshTime, MyApplication.getFirstRunTime(), getPackageName(), false, new ApiCallback<>(this, new ResponseListener<List<PlateVideo>>() {

                    @Override
                    public void onNext(List<PlateVideo> plate) {
                        // An empty list leaves every stored value untouched, so the next call
                        // repeats the same index.
                        if (plate.size() <= 0) {
                            CommonUtil.log(this, "requestFindPlateList_发现 onNext: plate == null,return!");
                            return;
                        }

                        addFindPlateViews(plate.get(0));
                        String userDiscoverMd5 = MMKV.defaultMMKV().decodeString("userDiscoverMd5", "");
                        if (plate.get(0).getLastPage()) {
                            GLLayout_Vertical_VideoList.pageCount = 0;
                            MMKV.defaultMMKV().encode("pageIndex", count + 1);
                            MMKV.defaultMMKV().encode("isAddIndex", true);
                        } else {
                            // If the local refresh time is the same or newer and the digest is
                            // unchanged or was never stored, the index advance waits for the next
                            // call; otherwise the index advances now.
                            if (freshTime >= plate.get(0).getFreshTime() && (android.text.TextUtils.isEmpty(userDiscoverMd5) || userDiscoverMd5.equals(plate.get(0).getUserDiscoverMd5()))) {
                                GLLayout_Vertical_VideoList.pageCount++;
                                MMKV.defaultMMKV().encode("isAddIndex", false);
                            } else {
                                GLLayout_Vertical_VideoList.pageCount++;
                                MMKV.defaultMMKV().encode("pageIndex", count + 1);
                                MMKV.defaultMMKV().encode("isAddIndex", true);
                            }
                        }
                        // Digest and refresh time from the first item are stored on every
                        // non-empty response, last page included, and feed the comparison on the
                        // next call.
                        MMKV.defaultMMKV().encode("userDiscoverMd5", plate.get(0).getUserDiscoverMd5());
                        MMKV.defaultMMKV().encode("freshTime", plate.get(0).getFreshTime().longValue());
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.log(this, "requestFindPlateList onError: " + e);
                        showNetErrorAndRetryDialog(1);
                    }


                }, true, true));
    }


    public void showNetErrorAndRetryDialog(int type) {
        MyDialogFragment dialog = MyDialogFragment.newInstance(-1);
        dialog.setTitle("网络异常");
        dialog.setMessage("请先检查您的设备网络连接是否正常，再点击重试!");
        dialog.setPositiveListener("重试", v -> {
            // Only type 1 is wired to a retry; for any other type the button starts no request.
            if (type == 1) {
                requestFindPlateList();
            }
        });
        // showAllowingStateLoss lets the dialog appear even after state was saved, but nothing is
        // shown while the activity is finishing, restricted or destroyed.
        if (!ExamineMainActivity.this.isFinishing() && !ExamineMainActivity.this.isRestricted() && !ExamineMainActivity.this.isDestroyed()) {
            dialog.showAllowingStateLoss(getSupportFragmentManager(), "dialog");
        }
    }
}
