/*
 * Builds a themed pop-up that recommends games, each with a looping, muted preview video, in one
 * of four layouts chosen by AppTheme.layoutKey at construction. Callers pass data to setVideos,
 * which fixes a four-item window over the video list starting at currentIndex, and then call show.
 * On a theme change, show restyles the views and attaches their click handlers; on every call it
 * binds the window into the layout and shows the dialog. Arrows, swipes and slot taps move
 * currentIndex and rebind, while taps on a game or its preview dismiss the dialog and open that
 * game. Every dismissal releases the players and notifies the CloseListener.
 */
package com.raldador.youzi.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldenix.union.ad.videoproxy.VideoProxy;
import com.bumptech.glide.Glide;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.util.AppTheme;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.video.MyVideoController;
import com.yc.video.player.VideoPlayer;

import java.util.Random;

/**
 * Holds one Dialog and one inflated content view for the object's whole life. Each navigation step
 * rebinds those same views instead of re-inflating them, so a bind overwrites the texts and images
 * the previous bind set and restarts the player.
 */
public class RecommendDialog {
    /**
     * Used for inflation, resource lookups, image loading and opening games.
     */
    private Context context;
    private Dialog dialog;
    /**
     * Notified from onDialogDismiss, and also by show when it has no data to display; may be null,
     * in which case both paths skip it.
     */
    private CloseListener closeListener;
    /**
     * Set only by setVideos with a non-null value; its video list must be non-empty because
     * refreshVideoWindow takes the index modulo its size.
     */
    private PlateVideo plateVideo;
    /**
     * The four-item window built by refreshVideoWindow. Layout a displays the first item, c the
     * second, d the first three, and b all four.
     */
    private PlateVideo.Video.VideoDTO firstVideo, secondVideo, thirdVideo, fourthVideo;
    /**
     * In layouts a, c and d this is an offset into the video list: incremented with no bound,
     * since the modulo in refreshVideoWindow wraps it, and set to size - 1 when decremented below
     * zero. In layout b it holds the focused slot 0 to 3, and the window is not recomputed when it
     * changes.
     */
    private int currentIndex = 0;
    /**
     * Stays null when AppTheme.layoutKey matches none of the four keys, since the constructor's
     * switch has no default; every later findViewById assumes the layout inflated here.
     */
    private View contentView;
    /**
     * Theme index last applied by show. Starting at -1 makes the first show apply the theme and
     * attach the click handlers, unless AppTheme.themeIndex is itself -1.
     */
    private int lastThemeIndex = -1;

    /**
     * The layout is chosen once here. show later expects AppTheme.layoutKey to still name the same
     * layout; otherwise the theme methods look up views that were never inflated.
     */
    public RecommendDialog(Context context, CloseListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
        this.dialog = new Dialog(this.context, R.style.common_dialog);
        // Every dismissal, whether from a close button or from openGame, passes through
        // onDialogDismiss.
        this.dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
        switch (AppTheme.layoutKey) {
            case "a":
                this.contentView = View.inflate(this.context, R.layout.dialog_recommend_a, null);
                this.dialog.setContentView(contentView);
                break;
            case "b":
                this.contentView = View.inflate(this.context, R.layout.dialog_recommend_b, null);
                this.dialog.setContentView(contentView);

                break;
            case "c":
                this.contentView = View.inflate(this.context, R.layout.dialog_recommend_c, null);
                this.dialog.setContentView(contentView);
                break;
            case "d":
                this.contentView = View.inflate(this.context, R.layout.dialog_recommend_d, null);
                this.dialog.setContentView(contentView);
                break;
        }
        // getWindow is used without a null check; the window gets center gravity and the
        // dialog_animation style for showing and hiding.
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        this.dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
    }

    /**
     * Looks up all four player ids in whichever layout was inflated. Ids absent from that layout
     * return null and are skipped, so the same loop serves every layout key.
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        if (this.contentView != null) {
            for (int playerId : new int[]{R.id.moregame_video_player_02, R.id.moregame_video_player_03, R.id.moregame_video_player, R.id.moregame_video_player_04}) {
                VideoPlayer player = this.contentView.findViewById(playerId);
                if (player != null) {
                    player.release();
                }
            }
        }
        // Runs after the players are released, so by the time the listener is notified, playback
        // has stopped.
        if (this.closeListener != null) {
            this.closeListener.onClose();
        }
    }

    //a
    private void bindFirstLayout(Dialog dialog, View contentView) {
        // Layout a displays only the window's first item: its icon, name, score and preview in the
        // moregame_video_player_02 player.
        Game.GameDTO game = firstVideo.getGame();
        CommonUtil.loadImage(context, game.getSquareIcon(), contentView.findViewById(R.id.icon_img_02));
        ((TextView) contentView.findViewById(R.id.gamename_text_02)).setText(game.getName());
        // The score is 9 plus a fraction in hundredths. nextInt(id) gives 0 to id - 1, % 100 keeps
        // the last two digits and /100f scales them; a draw of 257 gives 57, then 0.57, then 9.57.
        // The game id must be positive or nextInt throws IllegalArgumentException, and an id below
        // 100 caps the score, e.g. id 5 gives at most 9.04.
        float ranking = Math.round(new Random().nextInt(game.getId()) % 100) / 100f + 9f;
        ((TextView) contentView.findViewById(R.id.gamescore_text_02)).setText(String.valueOf(ranking));
        // setupPlayer releases and restarts this player, so stepping to another item does not
        // stack playback.
        VideoPlayer videoPlayer = contentView.findViewById(R.id.moregame_video_player_02);
        setupPlayer(videoPlayer, dialog, firstVideo);
    }

    /**
     * Serves as a controller's single-tap action; the video is captured when the player is bound,
     * so a tap opens the game of the preview on screen.
     */
    private void openVideoGame(Dialog dialog, PlateVideo.Video.VideoDTO video) {
        openGame(dialog, video.getGame());
    }

    // the four visible videos follow the current index and wrap around the list
    private void refreshVideoWindow() {
        // size is read on every call. With fewer than four entries the slots repeat: size 2 at
        // index 0 gives entries 0, 1, 0, 1. An empty list makes % size throw ArithmeticException.
        // A negative currentIndex would yield a negative list index, which is why the decrementing
        // callers wrap to size - 1 first.
        int size = plateVideo.getVideos().size();
        // Example with size 5 and currentIndex 3: the slots take entries 3, 4, 0 and 1.
        firstVideo = plateVideo.getVideos().get(currentIndex % size).getVideo();
        secondVideo = plateVideo.getVideos().get((currentIndex + 1) % size).getVideo();
        thirdVideo = plateVideo.getVideos().get((currentIndex + 2) % size).getVideo();
        fourthVideo = plateVideo.getVideos().get((currentIndex + 3) % size).getVideo();
    }

    /**
     * All four close handlers only dismiss; releasing the players and calling the listener happen
     * in onDialogDismiss.
     */
    private void onTopCloseClick(View view) {
        dismissDialog(dialog);
    }

    private void onFooterCloseClick(View view) {
        dismissDialog(dialog);
    }

    private void onBackClick(View view) {
        dismissDialog(dialog);
    }

    private void onFeaturedCloseClick(View view) {
        dismissDialog(dialog);
    }


    /**
     * Icon, name and start button of layout a all open the game of firstVideo, the only item that
     * layout shows.
     */
    private void openGameFromIcon(View view) {
        openGame(dialog, firstVideo.getGame());
    }

    private void openGameFromName(View view) {
        openGame(dialog, firstVideo.getGame());
    }

    private void openGameFromStart(View view) {
        openGame(dialog, firstVideo.getGame());
    }

    /**
     * Layout a only steps forward. The window must be recomputed before the bind so the new
     * firstVideo is the one displayed.
     */
    private void showNextLayoutA(View view) {
        currentIndex++;
        refreshVideoWindow();
        bindFirstLayout(dialog, contentView);
    }


    //b
    private void openGameFromNameShadow(View view) {
        // These three layout b handlers open the game in the focused slot, the same item shown in
        // the big preview, name and score.
        openGame(dialog, focusedGridVideo().getGame());
    }

    private void openGameFromGridName(View view) {
        openGame(dialog, focusedGridVideo().getGame());
    }

    private void openGameFromGridStart(View view) {
        openGame(dialog, focusedGridVideo().getGame());
    }

    /**
     * Mirrors the slot choice in bindGridLayout; any value outside 1 to 3 falls back to
     * firstVideo.
     */
    private PlateVideo.Video.VideoDTO focusedGridVideo() {
        switch (currentIndex) {
            case 1:
                return secondVideo;
            case 2:
                return thirdVideo;
            case 3:
                return fourthVideo;
            default:
                return firstVideo;
        }
    }

    /**
     * Slot taps change only which of the four fixed items is focused. refreshVideoWindow is not
     * called, so the grid icons keep their places while the big preview, name and score switch;
     * tapping the fourth icon binds fourthVideo into the preview.
     */
    private void pickSlot0(View view) {
        currentIndex = 0;
        bindGridLayout(dialog, contentView);
    }

    private void pickSlot1(View view) {
        currentIndex = 1;
        bindGridLayout(dialog, contentView);
    }

    private void pickSlot2(View view) {
        currentIndex = 2;
        bindGridLayout(dialog, contentView);
    }

    private void pickSlot3(View view) {
        currentIndex = 3;
        bindGridLayout(dialog, contentView);
    }


    //c
    private void openSecondGameFromCover(View view) {
        // Layout c displays secondVideo, so its cover, label and button open that game, not
        // firstVideo's.
        openGame(dialog, secondVideo.getGame());
    }

    private void openSecondGameFromLabel(View view) {
        openGame(dialog, secondVideo.getGame());
    }

    private void openSecondGameFromButton(View view) {
        openGame(dialog, secondVideo.getGame());
    }

    /**
     * Shifting the window forward by one makes the former third item the displayed second one.
     */
    private void showNextLayoutC(View view) {
        currentIndex++;
        refreshVideoWindow();
        bindSecondLayout(dialog, contentView);
    }

    /**
     * Steps back one item, wrapping below zero to size - 1 so the modulo arithmetic stays
     * non-negative. Example with size 5 at index 0: the index becomes 4, the window is 4, 0, 1, 2,
     * and entry 0 becomes the displayed secondVideo.
     */
    private void showPreviousLayoutC(View view) {
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = plateVideo.getVideos().size() - 1;
        }
        refreshVideoWindow();
        bindSecondLayout(dialog, contentView);
    }


    //d
    private void openSecondGameFromPlay(View view) {
        // Layout d plays secondVideo in its middle card, so the play button, name and icon all
        // open that game.
        openGame(dialog, secondVideo.getGame());
    }

    private void openSecondGameFromName(View view) {
        openGame(dialog, secondVideo.getGame());
    }

    private void openSecondGameFromIcon(View view) {
        openGame(dialog, secondVideo.getGame());
    }

    /**
     * Bound to the small right arrow. After the step, the side cards show the new first and third
     * items.
     */
    private void showNextFeaturedByArrow(View view) {
        currentIndex++;
        refreshVideoWindow();
        bindFeaturedLayout(dialog, contentView);
    }

    /**
     * Bound to the big left arrow; it wraps exactly like the small left arrow and the leftward
     * swipe.
     */
    private void showPreviousFeatured(View view) {
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = plateVideo.getVideos().size() - 1;
        }
        refreshVideoWindow();
        bindFeaturedLayout(dialog, contentView);
    }

    /**
     * Bound to the small left arrow; same step as the big one.
     */
    private void showPreviousFeaturedByArrow(View view) {
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = plateVideo.getVideos().size() - 1;
        }
        refreshVideoWindow();
        bindFeaturedLayout(dialog, contentView);
    }


    /* =============================================================================================*/
    /*                                          工具方法                                             */
    /* =============================================================================================*/

    public void dismissDialog(Dialog dialog) {
        // Dismissing triggers onDialogDismiss, which releases the players and notifies the close
        // listener.
        dialog.dismiss();
    }

    /**
     * Calls dismiss before opening, so the dismiss listener releases the players and notifies the
     * close listener, just as a close button would. It then wraps the DTO in a new Game carrying
     * the DTO's id and hands it to CommonUtil.openGame with -1 as the second argument.
     */
    public void openGame(Dialog dialog, Game.GameDTO gameDTO) {
        dialog.dismiss();
        Game game = new Game();
        game.setGameId(gameDTO.getId());
        game.setGame(gameDTO);
        CommonUtil.openGame(context, -1, game);
    }

    /**
     * A null argument is ignored and keeps any earlier data. The window is computed here from the
     * current currentIndex; if this was never called with data, show reports that there is nothing
     * to display.
     */
    public void setVideos(PlateVideo plateVideo) {
        if (plateVideo == null) {
            return;
        }

        this.plateVideo = plateVideo;
        refreshVideoWindow();
    }


    /**
     * Needs a prior setVideos with a non-empty list. With data missing, it shows a toast, notifies
     * the close listener and returns without showing, so callers receive onClose whether or not
     * the dialog appeared.
     */
    public void show() {
        // The slot checks also catch a window whose entries returned a null video.
        if (plateVideo == null || firstVideo == null || secondVideo == null || thirdVideo == null || fourthVideo == null) {
            CommonUtil.showToast("暂无推荐数据，请稍后再试");
            if (this.closeListener != null) {
                this.closeListener.onClose();
            }
            return;
        }

        // Restyling and handler wiring run only when the theme index has changed since the last
        // show. Binding runs on every show, so the data, scores and player are refreshed each
        // time.
        switch (AppTheme.layoutKey) {
            case "a":
                if (lastThemeIndex != AppTheme.themeIndex) {
                    applyThemeLayoutA();
                }
                bindFirstLayout(dialog, contentView);
                break;
            case "b":
                if (lastThemeIndex != AppTheme.themeIndex) {
                    applyThemeLayoutB();
                }
                bindGridLayout(dialog, contentView);
                break;
            case "c":
                if (lastThemeIndex != AppTheme.themeIndex) {
                    applyThemeLayoutC();
                }
                bindSecondLayout(dialog, contentView);
                break;
            case "d":
                if (lastThemeIndex != AppTheme.themeIndex) {
                    applyThemeLayoutD();
                }
                bindFeaturedLayout(dialog, contentView);
                break;
        }
        // Recorded after binding so the next show with the same theme skips the resource lookups;
        // this line is reached even when layoutKey matches no case.
        lastThemeIndex = AppTheme.themeIndex;
        dialog.show();
    }

    /* =============================================================================================*/
    /*                                         theme                                                */
    /* =============================================================================================*/

    //a
    private void applyThemeLayoutA() {
        // Each view gets the themed variant of a base image name, resolved at run time via
        // getIdentifier in the mipmap type; getIdentifier returns 0 when no resource has that
        // name.
        contentView.findViewById(R.id.moregame_bg_02)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_base02"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_bt_close_02)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_close"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.icon_kk_02))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_iconbox02"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_entergame_02)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_start"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_change_02)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_change"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_videoback_02))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_videoframe"), "mipmap", context.getPackageName()));
        // Handlers are attached here rather than in the constructor, so they become active on the
        // first show that applies the theme.
        contentView.findViewById(R.id.moregame_bt_close_02).setOnClickListener(view -> onTopCloseClick(view));
        contentView.findViewById(R.id.icon_img_02).setOnClickListener(view -> openGameFromIcon(view));
        contentView.findViewById(R.id.gamename_text_02).setOnClickListener(view -> openGameFromName(view));
        contentView.findViewById(R.id.moregame_entergame_02).setOnClickListener(view -> openGameFromStart(view));
        contentView.findViewById(R.id.moregame_change_02).setOnClickListener(view -> showNextLayoutA(view));
    }

    //b
    private void applyThemeLayoutB() {
        // Layout b has a player frame and an icon box for each of its four grid slots, plus a
        // shared start button and preview frame.
        contentView.findViewById(R.id.moregame_bg_03)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_base03"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_bt_close_03)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_close"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_nameshadow))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_nameshadow"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_player_frame_01))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_players"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.icon_kk_03_01))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_iconbox03"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_player_frame_02))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_players"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.icon_kk_03_02))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_iconbox03"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_player_frame_03))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_players"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.icon_kk_03_03))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_iconbox03"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_player_frame_04))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_players"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.icon_kk_03_04))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_iconbox03"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_entergame_03)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_start"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_videoback_03))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_videoframe"), "mipmap", context.getPackageName()));
        // Name shadow, name text and start button open the focused slot's game; each of the four
        // icons selects its own slot.
        contentView.findViewById(R.id.moregame_bt_close_03).setOnClickListener(view -> onFooterCloseClick(view));
        contentView.findViewById(R.id.moregame_nameshadow).setOnClickListener(view -> openGameFromNameShadow(view));
        contentView.findViewById(R.id.gamename_text_03).setOnClickListener(view -> openGameFromGridName(view));
        contentView.findViewById(R.id.moregame_entergame_03).setOnClickListener(view -> openGameFromGridStart(view));
        contentView.findViewById(R.id.icon_img_03_01).setOnClickListener(view -> pickSlot0(view));
        contentView.findViewById(R.id.icon_img_03_02).setOnClickListener(view -> pickSlot1(view));
        contentView.findViewById(R.id.icon_img_03_03).setOnClickListener(view -> pickSlot2(view));
        contentView.findViewById(R.id.icon_img_03_04).setOnClickListener(view -> pickSlot3(view));
    }

    //c
    private void applyThemeLayoutC() {
        // Besides images, layout c colours its name and score text according to the theme.
        contentView.findViewById(R.id.moregame_bg)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_back"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_bt_close)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("continue_game_bt_close"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.tv_continue_tip_moregame))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("popgametitle"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.icon_horback))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("icon_horback"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.gamename_back))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("gamename_back"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.icon_kk))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_iconbox02"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_entergame)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("opengame_inweb"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_leftbtn)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_left"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_rightbtn)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_right"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_videoback))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_videoframe"), "mipmap", context.getPackageName()));
        // Name colour: the Candy theme gets the candy colour, Purple the purple colour, and any
        // other theme the normal colour. The score below reaches the same result by starting from
        // purple and overriding it.
        TextView nameView = contentView.findViewById(R.id.gamename_text);
        Resources resources = context.getResources();
        int themeIndex = AppTheme.themeIndex;
        AppTheme.Style candy = AppTheme.Style.Candy;
        int candyOrdinal = candy.ordinal();
        int rankingColor = R.color.moregame_text_purple;
        nameView.setTextColor(resources.getColor(themeIndex == candyOrdinal ? R.color.moregame_text_candy
                : AppTheme.themeIndex == AppTheme.Style.Purple.ordinal() ? R.color.moregame_text_purple : R.color.moregame_text_normal));
        TextView rankingView = contentView.findViewById(R.id.gamescore_text);
        Resources rankingResources = context.getResources();
        // Example: a theme that is neither Candy nor Purple skips the first branch and takes the
        // normal colour in the second.
        if (AppTheme.themeIndex == candy.ordinal()) {
            rankingColor = R.color.moregame_text_candy;
        } else if (AppTheme.themeIndex != AppTheme.Style.Purple.ordinal()) {
            rankingColor = R.color.moregame_text_normal;
        }
        rankingView.setTextColor(rankingResources.getColor(rankingColor));
        // The close button, icon, name, enter button and both arrows of layout c are wired only
        // here.
        contentView.findViewById(R.id.moregame_bt_close).setOnClickListener(view -> onBackClick(view));
        contentView.findViewById(R.id.icon_img).setOnClickListener(view -> openSecondGameFromCover(view));
        contentView.findViewById(R.id.gamename_text).setOnClickListener(view -> openSecondGameFromLabel(view));
        contentView.findViewById(R.id.moregame_entergame).setOnClickListener(view -> openSecondGameFromButton(view));
        contentView.findViewById(R.id.moregame_rightbtn).setOnClickListener(view -> showNextLayoutC(view));
        contentView.findViewById(R.id.moregame_leftbtn).setOnClickListener(view -> showPreviousLayoutC(view));
    }

    //d
    private void applyThemeLayoutD() {
        // In layout d, the two side masks, the central frame and the icon box are loaded through
        // Glide into their ImageViews; the other images use setImageResource or
        // setBackgroundResource directly.
        contentView.findViewById(R.id.moregame_bg_04)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_base04"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_bt_close_04)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_close"), "mipmap", context.getPackageName()));
        Glide.with(context)
                .load(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_videoframe04_sidemask"), "mipmap", context.getPackageName()))
                .into((ImageView) contentView.findViewById(R.id.moregame_videoback_04_left));
        ((ImageView) contentView.findViewById(R.id.moregame_videoshadow_left))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_videoshadow"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.icon_box_left))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_iconbox03"), "mipmap", context.getPackageName()));
        Glide.with(context)
                .load(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_videoframe04_sidemask"), "mipmap", context.getPackageName()))
                .into((ImageView) contentView.findViewById(R.id.moregame_videoback_04_right));
        ((ImageView) contentView.findViewById(R.id.moregame_videoshadow_right))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_videoshadow"), "mipmap", context.getPackageName()));
        ((ImageView) contentView.findViewById(R.id.moregame_entergame_right))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_enter04"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_leftbtn_04)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_left04"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_rightbtn_04)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_right04"), "mipmap", context.getPackageName()));
        Glide.with(context)
                .load(context.getResources().getIdentifier(AppTheme.getThemeResName("moregame_videoframe04"), "mipmap", context.getPackageName()))
                .into((ImageView) contentView.findViewById(R.id.moregame_videoback_04));
        ((ImageView) contentView.findViewById(R.id.moregame_videoshadow))
                .setImageResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_videoshadow"), "mipmap", context.getPackageName()));
        contentView.findViewById(R.id.moregame_middle_enter)
                .setBackgroundResource(context.getResources()
                .getIdentifier(AppTheme.getThemeResName("moregame_enter04"), "mipmap", context.getPackageName()));
        Glide.with(context)
                .load(context.getResources().getIdentifier(AppTheme.getThemeResName("moregame_iconbox02"), "mipmap", context.getPackageName()))
                .into((ImageView) contentView.findViewById(R.id.icon_kk_04));
        // Each direction has a big and a small arrow bound to separate handlers that take the same
        // step.
        contentView.findViewById(R.id.moregame_bt_close_04).setOnClickListener(view -> onFeaturedCloseClick(view));
        contentView.findViewById(R.id.moregame_middle_enter).setOnClickListener(view -> openSecondGameFromPlay(view));
        contentView.findViewById(R.id.gamename_middle_text_04).setOnClickListener(view -> openSecondGameFromName(view));
        contentView.findViewById(R.id.icon_img_04).setOnClickListener(view -> openSecondGameFromIcon(view));
        contentView.findViewById(R.id.moregame_rightbtn_04_big).setOnClickListener(view -> showNextFeatured(view));
        contentView.findViewById(R.id.moregame_rightbtn_04).setOnClickListener(view -> showNextFeaturedByArrow(view));
        contentView.findViewById(R.id.moregame_leftbtn_04_big).setOnClickListener(view -> showPreviousFeatured(view));
        contentView.findViewById(R.id.moregame_leftbtn_04).setOnClickListener(view -> showPreviousFeaturedByArrow(view));
        // horizontal swipe switches to the next or previous video
        contentView.findViewById(R.id.scroll_pageturning).setOnTouchListener(new View.OnTouchListener() {
            // Start X of the current gesture, held per listener instance; set on ACTION_DOWN and
            // read on ACTION_UP.
            float downX = 0.0F;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // getAction is compared whole, without masking out the pointer index. Only DOWN
                // and UP are acted on; MOVE and other events are consumed without effect.
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        // Raw screen coordinates keep the delta independent of the view's own
                        // position.
                        float deltaX = event.getRawX() - downX;
                        // A move of more than 30 pixels to the right steps forward, more than 30
                        // to the left steps back, and anything within 30 either way, such as a
                        // tap, changes nothing. Example: down at 100 and up at 150 gives 50 and
                        // advances.
                        if (deltaX > 30.0F) {
                            currentIndex++;
                            refreshVideoWindow();
                            bindFeaturedLayout(dialog, contentView);
                        } else if (deltaX < -30.0F) {
                            currentIndex--;
                            if (currentIndex < 0) {
                                // Same wrap as the left-arrow handlers.
                                currentIndex = plateVideo.getVideos().size() - 1;
                            }
                            refreshVideoWindow();
                            bindFeaturedLayout(dialog, contentView);
                        }
                    }
                } else {
                    downX = event.getRawX();
                }
                // Returning true consumes DOWN, which keeps the rest of the gesture, including its
                // UP, coming to this listener.
                return true;
            }
        });
    }

    /* =============================================================================================*/
    /*                                         data bind                                            */
    /* =============================================================================================*/

    //b
    private void bindGridLayout(Dialog dialog, View contentView) {
        // The grid icons always show the four window items in order; only the big preview follows
        // currentIndex.
        CommonUtil.loadImage(context, firstVideo.getGame().getSquareIcon(), ((ImageView) contentView.findViewById(R.id.icon_img_03_01)));
        CommonUtil.loadImage(context, secondVideo.getGame().getSquareIcon(), ((ImageView) contentView.findViewById(R.id.icon_img_03_02)));
        CommonUtil.loadImage(context, thirdVideo.getGame().getSquareIcon(), ((ImageView) contentView.findViewById(R.id.icon_img_03_03)));
        CommonUtil.loadImage(context, fourthVideo.getGame().getSquareIcon(), ((ImageView) contentView.findViewById(R.id.icon_img_03_04)));
        int minPlaying = firstVideo.getGame().getMinPlaying();
        int maxPlaying = firstVideo.getGame().getMaxPlaying();
        // Picks an integer from min to max inclusive: Math.random lies in [0, 1), is scaled by the
        // span plus one, and the cast truncates. Example min 100, max 200: a draw of 0.5 gives 100
        // + 50.5, shown as 150.
        int random = (int) (minPlaying + Math.random() * (maxPlaying - minPlaying + 1));
        ((TextView) contentView.findViewById(R.id.gamescore_text_players_01)).setText(random + "人在玩");

        int minPlaying2 = secondVideo.getGame().getMinPlaying();
        int maxPlaying2 = secondVideo.getGame().getMaxPlaying();
        int random2 = (int) (minPlaying2 + Math.random() * (maxPlaying2 - minPlaying2 + 1));
        ((TextView) contentView.findViewById(R.id.gamescore_text_players_02)).setText(random2 + "人在玩");

        int minPlaying3 = thirdVideo.getGame().getMinPlaying();
        int maxPlaying3 = thirdVideo.getGame().getMaxPlaying();
        int random3 = (int) (minPlaying3 + Math.random() * (maxPlaying3 - minPlaying3 + 1));
        ((TextView) contentView.findViewById(R.id.gamescore_text_players_03)).setText(random3 + "人在玩");

        int minPlaying4 = fourthVideo.getGame().getMinPlaying();
        int maxPlaying4 = fourthVideo.getGame().getMaxPlaying();
        int random4 = (int) (minPlaying4 + Math.random() * (maxPlaying4 - minPlaying4 + 1));
        ((TextView) contentView.findViewById(R.id.gamescore_text_players_04)).setText(random4 + "人在玩");
        // Same slot mapping as focusedGridVideo, so the handlers open the game shown here.
        PlateVideo.Video.VideoDTO focus = firstVideo;
        switch (currentIndex) {
            case 1:
                focus = secondVideo;
                break;
            case 2:
                focus = thirdVideo;
                break;
            case 3:
                focus = fourthVideo;
                break;
        }
        Game.GameDTO game = focus.getGame();
        ((TextView) contentView.findViewById(R.id.gamename_text_03)).setText(game.getName());
        // Same score formula as layout a, drawn afresh on every bind, so the score can differ each
        // time the same game is rebound.
        float ranking = Math.round(new Random().nextInt(game.getId()) % 100) / 100f + 9f;
        ((TextView) contentView.findViewById(R.id.gamescore_text_03)).setText(String.valueOf(ranking));
        VideoPlayer videoPlayer = contentView.findViewById(R.id.moregame_video_player_03);
        setupPlayer(videoPlayer, dialog, focus);
    }

    //c
    private void bindSecondLayout(Dialog dialog, View contentView) {
        // Layout c shows the window's second item in its single card and player.
        Game.GameDTO game = secondVideo.getGame();
        CommonUtil.loadImage(context, game.getSquareIcon(), ((ImageView) contentView.findViewById(R.id.icon_img)));
        ((TextView) contentView.findViewById(R.id.gamename_text)).setText(game.getName());
        float ranking = Math.round(new Random().nextInt(game.getId()) % 100) / 100f + 9f;
        ((TextView) contentView.findViewById(R.id.gamescore_text)).setText(String.valueOf(ranking));
        VideoPlayer videoPlayer = contentView.findViewById(R.id.moregame_video_player);
        setupPlayer(videoPlayer, dialog, secondVideo);
    }


    /**
     * Shared by all layouts to restart a player on a new video. The old playback is paused and
     * released first because the same player view is reused at every navigation step. A new
     * controller is built on each call so its thumbnail and tap action belong to this video.
     */
    private void setupPlayer(VideoPlayer videoPlayer, Dialog dialog, PlateVideo.Video.VideoDTO video) {
        videoPlayer.pause();
        videoPlayer.release();

        //1、创建controller
        MyVideoController controller = new MyVideoController(context);
        // The thumbnail comes from the video's imagePath and is shown by the controller.
        CommonUtil.loadImage(context, video.getImagePath(), controller.getThumb());
        controller.setOnSingleTapListener(() -> openVideoGame(dialog, video));

        //2、设置controller
        videoPlayer.setController(controller);
        //3、设置视频地址
        videoPlayer.setUrl(VideoProxy.getInstance(context).getProxyUrl("http://cdn.media.example/" + video.getVideoPath()));
        videoPlayer.setScreenScaleType(5);
        // Looping keeps the preview playing until the player is released on dismissal or rebound
        // to another video.
        videoPlayer.setLooping(true);
        //5、开始播放
        videoPlayer.start();
        // Mute is set after start, and again on every bind.
        videoPlayer.setMute(true);
    }

    //d
    private void bindFeaturedLayout(Dialog dialog, View contentView) {
        // Layout d is a three-card carousel: firstVideo fills the left card, secondVideo the
        // middle card with the player, and thirdVideo the right card. The left card gets an icon
        // and a cover but no name; the right card gets a cover and a name.
        Game.GameDTO firstGame = firstVideo.getGame();
        CommonUtil.loadImage(context, firstGame.getSquareIcon(), ((ImageView) contentView.findViewById(R.id.icon_left)));
        CommonUtil.loadImage(context, firstVideo.getImagePath(), ((ImageView) contentView.findViewById(R.id.moregame_img_left)));

        Game.GameDTO thirdGame = thirdVideo.getGame();
        CommonUtil.loadImage(context, thirdVideo.getImagePath(), ((ImageView) contentView.findViewById(R.id.moregame_img_right)));
        ((TextView) contentView.findViewById(R.id.gamename_right_text_04)).setText(thirdGame.getName());
        Game.GameDTO secondGame = secondVideo.getGame();
        CommonUtil.loadImage(context, secondGame.getSquareIcon(), ((ImageView) contentView.findViewById(R.id.icon_img_04)));
        ((TextView) contentView.findViewById(R.id.gamename_middle_text_04)).setText(secondGame.getName());

        // Same score formula as the other layouts, applied to the middle game.
        float ranking = Math.round(new Random().nextInt(secondGame.getId()) % 100) / 100f + 9f;
        ((TextView) contentView.findViewById(R.id.gamescore_text_04)).setText(String.valueOf(ranking));
        VideoPlayer videoPlayer = contentView.findViewById(R.id.moregame_video_player_04);
        setupPlayer(videoPlayer, dialog, secondVideo);
    }

    /**
     * Bound to the big right arrow; steps forward one item, like the small arrow and the rightward
     * swipe.
     */
    private void showNextFeatured(View view) {
        currentIndex++;
        refreshVideoWindow();
        bindFeaturedLayout(dialog, contentView);
    }

    /**
     * Implemented by the caller to learn that the dialog has been dismissed or could not be shown.
     */
    public interface CloseListener {
        void onClose();
    }
}
