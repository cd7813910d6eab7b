/*
 * Shows the app's version and opens the privacy policy or the user agreement in WebComActivity.
 * initView fills tv_version from the about_version string with JsonObjectLog.getVersionName. Each
 * link passes openPage a URL from CommonUtil and a title from resources.
 */
package com.raldador.youzi.activity;

import android.content.Intent;
import android.widget.TextView;

import com.raldador.youzi.R;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.util.CommonUtil;

/**
 * About the app: its name and version, and the privacy policy and user agreement pages.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getContentId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initView() {
        findViewById(R.id.topBack).setOnClickListener(v -> finish());
        TextView versionText = findViewById(R.id.tv_version);
        versionText.setText(getString(R.string.about_version, JsonObjectLog.getVersionName(this)));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                openPage(CommonUtil.getPrivacyPolicyUrl(this), getString(R.string.privacy_policy)));
        findViewById(R.id.tv_user_agreement).setOnClickListener(v ->
                openPage(CommonUtil.getUserAgreementUrl(this), getString(R.string.game_protocol)));
    }

    /**
     * Hands the URL and title to WebComActivity under its PageUrl and PageTitle keys; this screen
     * stays below it.
     */
    private void openPage(String url, String title) {
        Intent intent = new Intent(this, WebComActivity.class);
        intent.putExtra(WebComActivity.PageUrl, url);
        intent.putExtra(WebComActivity.PageTitle, title);
        startActivity(intent);
    }
}
