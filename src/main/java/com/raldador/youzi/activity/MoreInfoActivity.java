/*
 * Shows one content plate, passed in the "plate" intent extra, as a single vertical list layout
 * under the title bar. When the screen resumes with a plate whose id is nonzero, it waits 500 ms
 * and then reports what was exposed. The report walks the container's children and asks each
 * GLLayout_Baase for its exposure map. It then sends the collected plate ids and game ids as two
 * comma-separated reports, tagged "exp" and "exg".
 */
package com.raldador.youzi.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.view.GLLayout_Baase;
import com.raldador.youzi.view.GLLayout_Vertical_List_Unfixed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MoreInfoActivity extends BaseActivity {
    Plate plate;
    LinearLayout moreInfoLinearLayout;

    @Override
    public int getContentId() {
        return R.layout.activity_more_info;
    }

    @Override
    public void initViewBefore() {
        // Null if the extra is missing; initView guards the title, but addPlateViews receives the
        // value as it is.
        plate = (Plate) getIntent().getSerializableExtra("plate");
    }

    @Override
    public void initView() {
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView moreInfoText = findViewById(R.id.topName);
        if (plate != null) {
            moreInfoText.setText(plate.getName());
        }
        moreInfoLinearLayout = findViewById(R.id.moreInfoLinearLayout);
        // This is the only view added to the container here, so the exposure loop normally finds
        // exactly this one child.
        addPlateViews(plate);
    }

    public void addPlateViews(Plate plate) {
        GLLayout_Vertical_List_Unfixed layout_moreInfo = new GLLayout_Vertical_List_Unfixed(this, plate);
        moreInfoLinearLayout.addView(layout_moreInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (plate != null) {
            if (plate.getId() != 0) {
                // Each resume creates a new Timer, and its task runs on the Timer's own background
                // thread rather than the main thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override public void run() {
                        exposureCheckAndReport();
                    }
                }, 500); // ms
            }
        }
    }

    public void exposureCheckAndReport() {
        // 1. check exposure records
        int childCount = moreInfoLinearLayout.getChildCount();
        CommonUtil.log("exposureReport", "moreInfoLinearLayout.getChildCount(): " + childCount + "");

        StringBuilder ids1 = new StringBuilder();
        StringBuilder ids2 = new StringBuilder();
        // Example: a layout returning {12=[3, 5]} yields ids1 "12," and ids2 "3,5,", keeping the
        // trailing commas.
        for (int i = 0; i < childCount; i++) {
            View child = moreInfoLinearLayout.getChildAt(i);
            if (child instanceof GLLayout_Baase) {
                GLLayout_Baase gLayout = (GLLayout_Baase) child;
                HashMap<Long, List<Integer>> exposureRcds = gLayout.collectExposure();
                if (exposureRcds != null && exposureRcds.size() > 0) {
                    // only the first entry of each layout is reported
                    for (Map.Entry<Long, List<Integer>> entry : exposureRcds.entrySet()) {
                        Long plateId = entry.getKey();
                        List<Integer> exposureGames = entry.getValue();
                        CommonUtil.log("exposureReport", "onScrollStop2Sec: plateId= " + plateId + ", exposure num = " + exposureGames.size());
                        ids1.append(plateId).append(",");
                        for (Integer gid: exposureGames) {
                            CommonUtil.log("exposureReport", "onScrollStop2Sec: game id: " + gid);
                            ids2.append(gid).append(",");
                        }
                        break;
                    }
                }
            }
        }

        // 2. report
        GLLayout_Baase.reportExposure(this, "exp", ids1.toString());
        GLLayout_Baase.reportExposure(this, "exg", ids2.toString());
    }
}
