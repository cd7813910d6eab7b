/*
 * Builds one of two dialogs: a MyAlertDialog assembled from title, message and button settings, or
 * a plain AlertDialog showing a custom layout. The choice depends on whether newInstance put a
 * layout id into the arguments. Setters only store fields, and onCreateDialog reads them when the
 * dialog is built, so they must be called before the fragment is shown. showAllowingStateLoss sets
 * private DialogFragment flags through reflection, then adds the fragment with a commit that
 * tolerates saved state.
 */
package com.raldador.youzi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldenix.union.ad.progress.ProgressCancelListener;
import com.raldador.youzi.widget.MyAlertDialog;

import java.lang.reflect.Field;

public class MyDialogFragment extends DialogFragment {

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private String title;
    private String positiveText;
    private String message;
    private String negativeText;
    /**
     * -1 is the sentinel for no custom layout.
     */
    private int layoutId = -1;
    private int gravity = Gravity.CENTER;
    private boolean isSetCustomView;
    private boolean cancelable;

    /**
     * 取消监听
     */
    private ProgressCancelListener mProgressCancelListener;

    /**
     * The id goes into the fragment arguments, which the framework restores when the fragment is
     * recreated, unlike the plain fields set by the setters.
     */
    public static MyDialogFragment newInstance(int layoutId) {
        MyDialogFragment myDialogFragment = new MyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", layoutId);
        myDialogFragment.setArguments(bundle);
        return myDialogFragment;
    }

    private MyAlertDialog normalDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getActivity())
                .setGravity(gravity)
                .setTitle(title)
                .setMessage(message);
        // A button appears only when its listener is set; the text on its own adds nothing.
        if (positiveListener != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeListener != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    private AlertDialog viewDialog() {
        // cancelable is read here, so setCancelable must come before creation to affect this
        // builder.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(cancelable).setView(View.inflate(getActivity(), layoutId, null)).create();

        // A transparent background and zero dim leave only the inflated layout visible over the
        // underlying screen.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        window.setDimAmount(0.0f);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A fragment made without newInstance has no arguments, so isSetCustomView stays false
            // and the normal dialog is built.
            layoutId = bundle.getInt("layoutId", -1);
            isSetCustomView = layoutId != -1;
        }

        Dialog dialog;
        if (!isSetCustomView) {
            dialog = normalDialog();
        } else {
            dialog = viewDialog();
        }
        // The cancel hook is attached only for cancelable dialogs, so mProgressCancelListener is
        // never called otherwise.
        if (cancelable) {
            dialog.setOnCancelListener((dialog1) -> {
                if (MyDialogFragment.this.mProgressCancelListener != null) {
                    MyDialogFragment.this.mProgressCancelListener.onCancelProgress();
                }
            });
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns only what the superclass gives; the visible content comes from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // The superclass call makes DialogFragment enforce it, and the local copy feeds the
        // builders in onCreateDialog.
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    public void setPositiveListener(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setProgressCancelListener(ProgressCancelListener l) {
        mProgressCancelListener = l;
    }

    public void setNegativeListener(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    /**
     * 设置Dialog的内容位置，默认为居中
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Reflection sets the two private flags that DialogFragment's own show path sets. If either
     * lookup fails, the error is printed and the transaction still proceeds.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // mark the fragment as shown so that state loss is tolerated
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Unlike commit, this does not throw when called after the host activity has saved its
        // state.
        ft.commitAllowingStateLoss();
    }
}
