/*
 * Loads the current user's profile into editable fields, lets dialogs replace sex, birthday with
 * constellation, and region, then posts the edited values as one JSON body. Unset fields show
 * placeholder text, and save() tells set from unset by comparing the shown text with those
 * placeholders, so load() and save() must use the same strings. A bus subscription learns the task
 * type for completing the profile. A successful save caches the returned user in MMKV, reports
 * that task only once its type is known, and closes the page.
 */
package com.raldador.youzi.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.PlayerInfo;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.RxBus;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.widget.DialogHelper;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import rx.Subscription;

/**
 * The user's own details: nickname, sex, birthday with its constellation, and region, picked
 * through DialogHelper's dialogs and saved with did/user/update. Saving counts for the task of
 * completing one's details (type 19).
 */
public class PersonalInformationActivity extends BaseActivity {

    /**
     * Shown when no birthday is set; save() compares the field with this exact text to leave
     * birthday and constellation out of the request.
     */
    private static final String NO_BIRTHDAY = "设置我的生日";
    /**
     * Only used as display text in load(); save() sends whatever the constellation field shows
     * whenever a birthday is set.
     */
    private static final String NO_CONSTELLATION = "设置我的星座";

    private final DialogHelper dialogHelper = new DialogHelper();
    private EditText nickName;
    private TextView sexText, birthdayText, constellationText, addressText;
    /** 0 female, 1 male, -1 not set. */
    private int sex = -1;
    private TaskUtil taskUtil;
    private Subscription subscription;
    /**
     * Stays -1 until a TaskInfo arrives on the bus and getTaskType maps it for type 19; while it
     * is -1, a save reports no task progress.
     */
    private int taskType = -1;

    @Override
    public int getContentId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initViewBefore() {
    }

    @Override
    public void initView() {
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("个人资料");
        nickName = findViewById(R.id.info_nickname);
        sexText = findViewById(R.id.info_sex);
        birthdayText = findViewById(R.id.info_birthday);
        constellationText = findViewById(R.id.info_constellation);
        addressText = findViewById(R.id.info_address);
        sexText.setOnClickListener(v -> dialogHelper.showGenderDialog(this, sex, chosen -> {
            sex = chosen;
            showSex();
        }));
        // The picker gets the field's current text, which may still be the placeholder; one pick
        // sets birthday and constellation together.
        birthdayText.setOnClickListener(v -> dialogHelper.showDatePicker(this, birthdayText.getText().toString(),
                (date, constellation) -> {
                    birthdayText.setText(dialogHelper.formatDate(date));
                    constellationText.setText(constellation);
                }));
        addressText.setOnClickListener(v -> dialogHelper.showCityPicker(this,
                (province, city, area) -> addressText.setText(province + " " + city + " " + area)));
        findViewById(R.id.info_save).setOnClickListener(v -> save());
        taskUtil = new TaskUtil(this);
        // Subscribed before loadTasks, so the listener is in place before the tasks are requested;
        // it is released in onDestroy.
        subscription = RxBus.getDefault().toObservable(TaskInfo.class)
                .subscribe(task -> taskType = taskUtil.getTaskType(task, 19));
        taskUtil.loadTasks();
        load();
    }

    private static String myDid() {
        // Uses the id stored under "umid", or the application's id when that key holds none.
        return MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
    }

    private void showSex() {
        sexText.setText(sex == 1 ? "男" : sex == 0 ? "女" : "设置我的性别");
    }

    private void load() {
        HttpMethods.getInstance(4).getUserByDid(myDid(), new ApiCallback<>(this, new ResponseListener<PlayerInfo>() {
            @Override
            public void onNext(PlayerInfo info) {
                nickName.setText(info.getNickName());
                // A null sex from the server becomes -1, which showSex() shows as the prompt and
                // save() sends back unchanged.
                sex = info.getSex() == null ? -1 : info.getSex();
                showSex();
                birthdayText.setText(isEmpty(info.getBirthday2()) ? NO_BIRTHDAY : info.getBirthday2());
                constellationText.setText(isEmpty(info.getConstellation()) ? NO_CONSTELLATION : info.getConstellation());
                addressText.setText(isEmpty(info.getAddress()) ? "设置我的地区" : info.getAddress());
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.showToast("加载失败：" + e.getMessage());
            }
        }));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private void save() {
        JSONObject json = new JSONObject();
        try {
            json.put("nickName", nickName.getText().toString().trim());
            json.put("sex", sex);
            // The field holds either NO_BIRTHDAY or a date from the picker, so any other text is
            // sent along with its constellation.
            if (!NO_BIRTHDAY.equals(birthdayText.getText().toString())) {
                json.put("birthday", birthdayText.getText().toString());
                json.put("constellation", constellationText.getText().toString());
            }
            // This literal must equal the one load() shows for an empty address, or the
            // placeholder would be saved as the address.
            if (!"设置我的地区".equals(addressText.getText().toString())) {
                json.put("address", addressText.getText().toString());
            }
        } catch (Exception e) {
            // A JSON failure only logs; the request below still goes out with whatever fields were
            // already added.
            e.printStackTrace();
        }
        HttpMethods.getInstance(4).postRaw(json.toString(), new ApiCallback<>(this, new ResponseListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                MMKV.defaultMMKV().encode("userInfo", userInfo);
                // Progress is reported only when the bus delivered a task type before the save
                // succeeded.
                if (taskType != -1) {
                    taskUtil.updateTask(taskType, -1, 0L);
                }
                CommonUtil.showToast("保存成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                CommonUtil.showToast("保存失败：" + e.getMessage());
            }
        }, false, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
