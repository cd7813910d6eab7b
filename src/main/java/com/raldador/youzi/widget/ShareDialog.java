/*
 * Builds a bottom-anchored share sheet whose buttons all route to onClick. Each click composes a
 * share link plus a title and description picked at random from template arrays, then sends it to
 * WeChat, WeChat Moments, QQ, Qzone, the clipboard or the system chooser. It reports an event code
 * for the chosen option. The fields gameId, gameName and imagePath switch between game mode and
 * app mode. The context must be an Activity, because onClick and requestStoragePermission cast it.
 * The shared callback shows toasts and, on one error kind, asks for storage permission.
 */
package com.raldador.youzi.widget;

import android.Manifest.permission;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.view.GLLayout_Baase;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Random;

public class ShareDialog implements View.OnClickListener
{
    private View dialogView;
    private MyAlertDialog dialog;
    private Context context;
    private String gameName;
    private String imagePath;
    /**
     * Title and description arrays are used in pairs: one random pos indexes both, so each
     * description array must be at least as long as its title array.
     */
    private final String[] appTitleTemplates=new String[]{"「%s」简直宝藏App，里面超多好玩的免费小游戏~","「%s」里面超多好玩的免费小游戏，强烈推荐！","「%s」可以免费玩超多游戏，我只告诉你哦~","「%s」里面超多免费的全网爆火小游戏~"};
    private final String[] appDescriptions=new String[]{"里面还有超多好玩的免费小游戏，强烈推荐！","简直宝藏App，里面超多好玩的小游戏~","里面超多免费的全网爆火小游戏~","免费玩超多游戏，我只告诉你哦~"};
    private final String[] gameTitleTemplates=new String[]{"%s太好玩了，快来一起玩吧~","强烈推荐%s，好玩到停不下来！","%s，现在超火的小游戏！","我在玩%s快来和我一起玩吧！"};
    private final String[] gameDescriptions=new String[]{"这个App里面还有超多好玩的免费小游戏，强烈推荐！","发现一个宝藏App，里面超多好玩的小游戏~","这个App里面超多免费的全网爆火小游戏~","这个App可以免费玩超多游戏，我只告诉你哦~"};
    /**
     * -1 selects app mode; any value >= 0 selects game mode, which changes the exposure code, the
     * link's gameId, the title text and the thumbnail; it is also sent with every click event.
     */
    private int gameId=-1;
    public ShareDialog(Context context) {
        this.context=context;
        dialogView= View.inflate(context, R.layout.dialog_share_game,null);
        // Not cancelable, so back or an outside touch will not close it; only a share choice or
        // the cancel button dismisses it.
        dialog=new MyAlertDialog.Builder(this.context).setView(dialogView).setCancelable(false).setGravity(Gravity.BOTTOM).create();
        // Both the container and the label of each option get this listener, which is why onClick
        // accepts either id for every option.
        dialogView.findViewById(R.id.ll_share_btn_wechart).setOnClickListener(this);
        dialogView.findViewById(R.id.textView_share_wechat).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_share_btn_wechart_group).setOnClickListener(this);
        dialogView.findViewById(R.id.textView_share_wechat_group).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_share_btn_qq).setOnClickListener(this);
        dialogView.findViewById(R.id.textView_share_qq).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_share_btn_qqspace).setOnClickListener(this);
        dialogView.findViewById(R.id.textView_share_qqspace).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_btn_copy_url).setOnClickListener(this);
        dialogView.findViewById(R.id.imageView_copy).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_share_btn_other).setOnClickListener(this);
        dialogView.findViewById(R.id.textView_share_other).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_text_info).setOnClickListener(this);
        dialog.getWindow().setWindowAnimations(R.style.sharestyle);
    }
    public void requestStoragePermission(){
        // Requests both storage permissions if either one is missing and does nothing when both
        // are granted; the result goes to the Activity's permission callback under request code
        // 9527.
        if (ContextCompat.checkSelfPermission(context,permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(context,permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){//未授予该权限
            CommonUtil.log(this,"checkPermission："+"not all permission allowed,start requestPermissions");
            String[] permissions={permission.WRITE_EXTERNAL_STORAGE,permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions((Activity) context,permissions , 9527);
        }
    }
    public void show(){
        if(gameId>=0){
            // The exposure code depends on whether a game is set, so gameId must be assigned
            // before show is called.
            GLLayout_Baase.reportExposure(context,"exp","3000000073000000");
        }else{
            GLLayout_Baase.reportExposure(context,"exp","3000000074000000");
        }
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        // The device id for the link comes from the stored "umid" value, falling back to
        // MyApplication.getDid() when it is missing or empty.
        String ume=MMKV.defaultMMKV().decodeString("umid","");
        if(TextUtils.isEmpty(ume))ume= MyApplication.getDid();
        // The link is rebuilt on every click, including cancel, and carries the package name,
        // gameId and device id.
        String url="http://share.example/ss/cdn/f6fcfdcc0bfd30e88d72d0aef6e1f31e/index.html?sid=347&packageName="+context.getPackageName()+"&gameId="+gameId+"&did="+ume+"&um_from_appkey=YOUR_UMENG_APPKEY";
        String textToshare="";
        UMWeb web = new UMWeb( url );
        // A fresh Random each click means every share may pick a different template pair.
        Random r=new Random();
        if(gameId>=0){
            int pos=r.nextInt(gameTitleTemplates.length);
            // In game mode the thumbnail is a remote image whose path is imagePath appended to a
            // fixed host, and gameName fills the %s slot of the title.
            UMImage image = new UMImage(context, "http://images.example/"+imagePath);//网络图片
            web.setTitle(String.format(gameTitleTemplates[pos],gameName));
            web.setThumb(image);
            web.setDescription(gameDescriptions[pos]);
            // textToshare is the title, a newline and the link; only the copy and "other" branches
            // use it, while the SDK platforms receive the UMWeb object.
            textToshare=String.format(gameTitleTemplates[pos],gameName)+"\n"+url;
        }
        else {
            int pos=r.nextInt(appTitleTemplates.length);
            // These defaults apply when context is not an Activity; otherwise the application's
            // own label resource and icon replace them.
            int icon=R.string.app_name;
            int logo=R.drawable.icon_about_2;
            if(context instanceof Activity){
                icon=((Activity) context).getApplication().getApplicationInfo().labelRes;
                logo=((Activity) context).getApplication().getApplicationInfo().icon;
            }
            UMImage image=new UMImage( context,logo);
            web.setTitle(String.format(appTitleTemplates[pos],context.getResources().getString(icon)));
            web.setThumb(image);
            web.setDescription(appDescriptions[pos]);
            textToshare=String.format(appTitleTemplates[pos],context.getResources().getString(icon))+"\n"+url;
        }
        // The same action, with its media and callback already attached, is reused by the branch
        // below that picks the platform.
        ShareAction action= new ShareAction((Activity) context).withMedia(web)
                .setCallback(shareListener);
        // Each branch reports its own event code with gameId as text (e.g. "-1" in app mode)
        // before acting, then dismisses the dialog.
        if(v.getId()==R.id.ll_share_btn_wechart||v.getId()==R.id.textView_share_wechat){
            GLLayout_Baase.reportExposureEvent(context,"expo","3000000075000000",String.valueOf(gameId));
            action.setPlatform(SHARE_MEDIA.WEIXIN).share();
            dialog.dismiss();
        }
        else if(v.getId()==R.id.ll_share_btn_wechart_group||v.getId()==R.id.textView_share_wechat_group){
            GLLayout_Baase.reportExposureEvent(context,"expo","3000000076000000",String.valueOf(gameId));
            action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            dialog.dismiss();
        }
        else if(v.getId()==R.id.ll_share_btn_qq||v.getId()==R.id.textView_share_qq){
            GLLayout_Baase.reportExposureEvent(context,"expo","3000000077000000",String.valueOf(gameId));
            action.setPlatform(SHARE_MEDIA.QQ).share();
            dialog.dismiss();
        }
        else if(v.getId()==R.id.ll_share_btn_qqspace||v.getId()==R.id.textView_share_qqspace){
            GLLayout_Baase.reportExposureEvent(context,"expo","3000000078000000",String.valueOf(gameId));
            action.setPlatform(SHARE_MEDIA.QZONE).share();
            dialog.dismiss();
        }
        else if(v.getId()==R.id.tv_btn_copy_url||v.getId()==R.id.imageView_copy){
            GLLayout_Baase.reportExposureEvent(context,"expo","3000000079000000",String.valueOf(gameId));
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets the full title-plus-link text under the label "url", not the bare
            // link.
            ClipData clip = ClipData.newPlainText("url", textToshare);
            clipboard.setPrimaryClip(clip);
            CommonUtil.showToast("链接复制成功");
            dialog.dismiss();
        }
        else if(v.getId()==R.id.ll_share_btn_other||v.getId()==R.id.textView_share_other){
            GLLayout_Baase.reportExposureEvent(context,"expo","3000000080000000",String.valueOf(gameId));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, textToshare);
            intent.setType("text/plain");
            // The chooser lists any app that accepts plain text, so this path bypasses the share
            // SDK and its callback entirely.
            Intent chooser=Intent.createChooser(intent, "分享");
            context.startActivity(chooser);
            dialog.dismiss();
        }
        else if(v.getId()==R.id.cancel_text_info){
            // Cancel only reports its event and closes the dialog; nothing is shared.
            GLLayout_Baase.reportExposureEvent(context,"expo","3000000081000000",String.valueOf(gameId));
            dialog.dismiss();
        }
    }
    /**
     * The share SDK calls this for platform shares only; onResult and onError act, while onStart
     * and onCancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
             Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtil.log(this,"shareError"+t.getMessage());
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
            // getMessage is null-checked before the search; a message containing "2004" triggers
            // the storage permission request so the user can retry after granting it.
            if(t.getMessage()!=null&&t.getMessage().contains("2004")){
                requestStoragePermission();
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
