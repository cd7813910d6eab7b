/*
 * Builds a full-screen reward dialog with a transparent background, whose content is chosen by an
 * integer type. The type constructors inflate one of four layouts and wire its buttons, while the
 * view constructors take a view supplied by the caller. Callers go through Builder, which creates
 * the dialog with a type and then fills in type-specific text through setCurrencyNum and
 * setIconDialogText, each of which does nothing unless the type matches. The inflated view is kept
 * in a field so those setters can find their text views after construction, and onShow resizes the
 * window each time it appears.
 */
package com.raldador.youzi.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.raldador.youzi.R;
import com.raldador.youzi.activity.BagListActivity;
import com.raldador.youzi.util.CommonUtil;

import java.util.Objects;

public class TreasureChestDialog extends AlertDialog implements DialogInterface.OnShowListener {
    private Context context;
    /**
     * Set only by the type-based initView, so it stays 0 for dialogs built from a supplied view,
     * and neither type-specific setter acts on those.
     */
    private int type;
    public static int TYPE_RECEIVE_AWARD = 3;
    public static int TYPE_RECEIVE_ICON = 4;
    public static int TYPE_BOX_OVER = 6;
    public static int TYPE_BOX_RECEIVE = 7;
    /**
     * Root of the inflated layout; the setters look up their text views in it, so it must be
     * inflated before they run.
     */
    private View view;

    private TreasureChestDialog(@NonNull Context context, int type) {
        super(context);
        initView(context, type);
    }

    private TreasureChestDialog(@NonNull Context context, int themeResId, int type) {
        super(context, themeResId);
        initView(context, type);
    }

    private TreasureChestDialog(@NonNull Context context, View view) {
        super(context);
        initView(context, view);
    }

    private TreasureChestDialog(@NonNull Context context, int themeResId, View view) {
        super(context, themeResId);
        initView(context, view);
    }

    /**
     * Shared by the view constructors: it registers onShow so the window sizing still applies, and
     * it uses the given view as content without recording a type.
     */
    private void initView(Context context, View view) {
        this.context = context;
        this.setOnShowListener(this);
        this.setView(view);
    }

    public static class Builder {
        private final TreasureChestDialog dialog;

        public Builder(Context context, int type) {
            dialog = new TreasureChestDialog(context, type);
            // A transparent window background means only what the inflated layout draws is
            // visible.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        public TreasureChestDialog getDialog() {
            return dialog;
        }

        public Builder currencyNum(int coinNum) {
            dialog.setCurrencyNum(coinNum);
            return this;
        }

        public Builder iconDialogText(String content) {
            dialog.setIconDialogText(content);
            return this;
        }

    }

    private void setCurrencyNum(int coinNum) {
        // Only the box-receive layout has this text view; for example, a coinNum of 50 is shown as
        // "+50".
        if (type == TYPE_BOX_RECEIVE) {
            ((TextView) view.findViewById(R.id.box_receive_money)).setText("+" + coinNum);
        }
    }

    private void setIconDialogText(String content) {
        // Applies only to the icon dialog; String.valueOf turns a null content into the text
        // "null" rather than throwing.
        if (type == TYPE_RECEIVE_ICON) {
            ((TextView) view.findViewById(R.id.receive_icon_tv)).setText(String.valueOf(content));
        }
    }

    /**
     * Stores type before inflating so the later setters can check it; a type matching none of the
     * four constants leaves view null and the dialog with no content.
     */
    private void initView(Context context, int type) {
        this.context = context;
        this.type = type;
        this.setOnShowListener(this);
        if (type == TYPE_RECEIVE_AWARD) {
            showReceiveAwardGroup();
        } else if (type == TYPE_RECEIVE_ICON) {
            showReceiveIconGroup();
        } else if (type == TYPE_BOX_OVER) {
            showOverBox();
        } else if (type == TYPE_BOX_RECEIVE) {
            showReceiveBox();
        }
    }

    /**
     * 奖励礼包
     */
    private void showReceiveAwardGroup() {
        view = View.inflate(context, R.layout.receive_award_group_dialog, null);
        this.setView(view);

        ZoomButton shareBtn = view.findViewById(R.id.apply_btn);
        TextView tv = view.findViewById(R.id.tv_qq_group_num);
        final String qqGroupNumber = "1234567890";    // QQ群号

        SpannableString ss = new SpannableString(qqGroupNumber);
        // Clicking the number copies it to the clipboard, tries to open a QQ chat through its URI
        // scheme, then closes the dialog; if no app handles the URI, the exception is only printed
        // and the dialog still closes.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("qq", qqGroupNumber);
                cmb.setPrimaryClip(clipData);
                CommonUtil.showToast("QQ号复制成功");

                String key = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqGroupNumber;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(key)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));  //设置文字颜色
                ds.setUnderlineText(true);      // 设置下划线
            }
        }, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span covers characters 0 to 10, exactly the ten digits of the number, and is
        // appended after any text the layout already gives this view.
        tv.append(ss);
        tv.setMovementMethod(LinkMovementMethod.getInstance());    // 不设置则点击事件不生效

        // Opens the bag list screen, then closes the dialog.
        shareBtn.setOnClickListener(v -> {
            context.startActivity(new Intent(context, BagListActivity.class));
            dismiss();
        });
    }

    /**
     * 领取图标弹框
     */
    private void showReceiveIconGroup() {
        view = View.inflate(context, R.layout.receive_icon_group_dialog, null);
        this.setView(view);

        ImageView shareBtn = view.findViewById(R.id.ic_back);
        shareBtn.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void  showOverBox() {
        view = View.inflate(context, R.layout.remainder_box_show, null);
        this.setView(view);
        ZoomButton shareBtn = view.findViewById(R.id.remainder_box_know_btn);
        shareBtn.setOnClickListener(v -> {
            dismiss();
        });
    }
    private void showReceiveBox() {
        view = View.inflate(context, R.layout.box_receive_show, null);
        this.setView(view);
        // Auto-dismisses after 3000 ms on the looper of the thread that built the dialog; context
        // must be an Activity for the cast, and the check skips the dismiss once that activity is
        // finishing or destroyed.
        new Handler().postDelayed(()->{
            if(!((Activity)context).isFinishing()&&!((Activity)context).isDestroyed()){
                dismiss();
            }
        },3000);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs on every show: width and height are set to the full display size in pixels, and a
        // dimAmount of 0.8 darkens the screen behind the dialog to 80 percent.
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = context.getResources().getDisplayMetrics().widthPixels;
        p.height = context.getResources().getDisplayMetrics().heightPixels;
        p.dimAmount = 0.8f;
        this.getWindow().setAttributes(p);
    }
}
