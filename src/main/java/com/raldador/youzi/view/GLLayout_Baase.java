/*
 * Base vertical LinearLayout for plate views. Each constructor stores one Plate, a list of Plate,
 * or a PlateVideo, then calls the matching setup hook, which subclasses override to build their
 * content. Subclasses also implement collectExposure, which callers use to ask which plate and
 * game ids are on screen. Static helpers take a JSON log object from JsonObjectLog.getInstance,
 * add event fields and upload it, and isViewVisible gives subclasses their on-screen test. Local
 * broadcast receivers added through registerWhileAttached are kept in a map, so they are dropped
 * on detach and registered again on attach.
 */
package com.raldador.youzi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seldenix.union.ad.http.HttpMethods;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GLLayout_Baase extends LinearLayout {
    /**
     * Set by the Plate constructors before setupPlate runs, so subclasses can read it inside that
     * hook; setPlate replaces it later without running setup again.
     */
    Plate plate;
    List<Plate> plates;
    PlateVideo plateVideo;
    /** The local broadcast receivers that listen while the layout is in a window, with their filters. */
    private final Map<BroadcastReceiver, IntentFilter> windowReceivers = new HashMap<>();

    public GLLayout_Baase(Context context) {
        super(context);
    }

    public GLLayout_Baase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Of the three standard view constructors, only this one sets orientation and layout params
     * and calls init; the one- and two-argument ones call super directly and skip all three.
     */
    public GLLayout_Baase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        init(context);
    }

    public GLLayout_Baase(Context context, Plate plate) {
        this(context, null, plate);
    }

    public GLLayout_Baase(Context context, AttributeSet attrs, Plate plate) {
        this(context, attrs, 0, plate);
    }

    /**
     * setupPlate is called from inside this constructor, before any subclass field initializers
     * run, so a subclass field that setupPlate assigns must have no initializer or it is reset
     * right afterwards; plate is assigned first so the hook can read it.
     */
    public GLLayout_Baase(Context context, AttributeSet attrs, int defStyleAttr, Plate plate) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.plate = plate;
        setupPlate(context, plate);
    }

    public GLLayout_Baase(Context context, List<Plate> plates) {
        this(context, null, plates);
    }

    public GLLayout_Baase(Context context, AttributeSet attrs, List<Plate> plates) {
        this(context, attrs, 0, plates);
    }

    public GLLayout_Baase(Context context, AttributeSet attrs, int defStyleAttr, List<Plate> plates) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.plates = plates;
        setupPlates(context, plates);
    }

    public GLLayout_Baase(Context context, PlateVideo plateVideo) {
        this(context, null, plateVideo);
    }

    public GLLayout_Baase(Context context, AttributeSet attrs, PlateVideo plateVideo) {
        this(context, attrs, 0, plateVideo);
    }

    public GLLayout_Baase(Context context, AttributeSet attrs, int defStyleAttr, PlateVideo plateVideo) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.plateVideo = plateVideo;
        setupPlateVideo(context, plateVideo);
    }

    /**
     * Empty hooks; each constructor family calls only its own one, so a subclass overrides just
     * the hook for the data it is built with.
     */
    void init(Context context) {

    }

    void setupPlate(Context context, Plate plate) {
    }

    void setupPlates(Context context, List<Plate> plates) {
    }

    void setupPlateVideo(Context context, PlateVideo plateVideo) {
    }

    /**
     * Returns a map from plate id to the game ids counted as on screen, or null when the subclass
     * finds the layout not visible, so callers must handle null.
     */
    public abstract HashMap<Long, List<Integer>> collectExposure();


    public static void reportExposure(Context context, String ev, String ids) {
        CommonUtil.log("exposureReport", "上报：exposureReport: " + ev + "   ids: " + ids);
        // Only an empty string stops the report; a null ids goes on, and because JSONObject.put
        // with a null value removes the key, the log is then sent without ids.
        if("".equals(ids)) {
            CommonUtil.log("exposureReport", "上报：exposureReport: ids equals null , return!");
            return;
        }
        JSONObject json = JsonObjectLog.getInstance(context);
        try {
            json.put("ev", ev);
            json.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(json);
        return;
    }

    public static void reportExposureWithVid(Context context, String ev, String pid, String gid, String vid) {
        CommonUtil.log("exposureReport", "上报：exposureReport: " + ev + "   pid: " + pid + "   gid: " + gid + "   vid: " + vid);
        // Each check applies only to its own event name, so for example an exgo event with an
        // empty pid is still sent.
        if ("expo".equals(ev) && ("".equals(pid) || pid == null)) {
            CommonUtil.log("exposureReport", "expo上报: pid equals null , return!");
            return;
        }
        if ("exgo".equals(ev) && ("".equals(gid) || gid == null)) {
            CommonUtil.log("exposureReport", "exgo上报: gid equals null , return!");
            return;
        }
        if ("exvo".equals(ev) && ("".equals(vid) || vid == null)) {
            CommonUtil.log("exposureReport", "exgo上报: vid equals null , return!");
            return;
        }
        JSONObject json = JsonObjectLog.getInstance(context);
        try {
            json.put("ev", ev);
            json.put("pid", pid);
            json.put("gid", gid);
            json.put("vid", vid);
            // gid is parsed for every event that gets this far, so it must hold an integer; a null
            // or non-numeric gid throws NumberFormatException, which the JSONException catch does
            // not handle, and nothing is uploaded.
            json.put("fl", MyApplication.getFirstRunTimeByType(Integer.parseInt(gid)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(json);
    }

    public static void reportExposureWithGid(Context context, String ev, String ids, String gid) {
        CommonUtil.log("exposureReport", "上报：exposureReport: " + ev + "   ids: " + ids);
        if("".equals(ids)) {
            CommonUtil.log("exposureReport", "上报：exposureReport: ids equals null , return!");
            return;
        }
        JSONObject json = JsonObjectLog.getInstance(context);
        try {
            json.put("ev", ev);
            json.put("ids", ids);
            json.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(json);
        return;
    }

    public static void reportExposureEvent(Context context, String ev, String pid, String gid) {
        CommonUtil.log("exposureReport", "上报：exposureReport: " + ev + "   pid: " + pid + "   gid: " + gid);
        // expo and exco need a pid and exgo needs a gid; any other event name skips both checks.
        if(("expo".equals(ev) || "exco".equals(ev)) && ("".equals(pid) || pid == null)) {
            CommonUtil.log("exposureReport", "expo/exco上报: pid equals null , return!");
            return;
        }
        if("exgo".equals(ev) && ("".equals(gid) || gid == null)) {
            CommonUtil.log("exposureReport", "exgo上报: gid equals null , return!");
            return;
        }
        JSONObject json = JsonObjectLog.getInstance(context);
        try {
            json.put("ev", ev);
            // The fields depend on ev: exco sends gid under fl, exgo adds fl looked up from the
            // parsed gid, and an unlisted ev adds only ev to the object from getInstance.
            if ("expo".equals(ev)) {
                json.put("pid", pid);
                json.put("gid", gid);
            } else if ("exco".equals(ev)) {
                json.put("pid", pid);
                json.put("fl", gid);
            } else if ("exgo".equals(ev)) {
                json.put("pid", pid);
                json.put("gid", gid);
                // parseInt throws here for a non-numeric gid; the empty and null cases were
                // already rejected above.
                json.put("fl", MyApplication.getFirstRunTimeByType(Integer.parseInt(gid)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(json);
        return;
    }

    /**
     * Sends a jump event with no input checks; gid arrives as an int, so it is written as text and
     * also used directly for the fl and frid lookups.
     */
    public static void reportJump(Context context, String pid, int gid, int targetId){
        JSONObject json = JsonObjectLog.getInstance(context);
        try {
            json.put("ev", "jump");
            json.put("pid", pid);
            json.put("gid", String.valueOf(gid));
            json.put("tid", String.valueOf(targetId));
            json.put("fl", MyApplication.getFirstRunTimeByType(gid));
            json.put("frid", String.valueOf(MyApplication.getFridByType(gid)));
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(json);
        return;
    }




    public static boolean isViewVisible(View view, float visiblePercent){
        Rect rect = new Rect();
        if(view == null){
            return false;
        }
        // This first call fills rect with the visible part of the view in its own coordinates,
        // which the percent test below reads.
        view.getLocalVisibleRect(rect);
        // With zero the answer is just whether any part of the view is visible, as returned by
        // getLocalVisibleRect.
        if(visiblePercent==0){
            return view.getLocalVisibleRect(rect);
        }else{
            // Each edge must clear the given share of its dimension: for a 200-pixel-high view and
            // 0.3, top must be below 140 and bottom above 60, and left and right are tested the
            // same way against the width.
            if(rect.top < view.getHeight() * (1-visiblePercent) &&
                    rect.bottom > view.getHeight() * (visiblePercent) &&
                    rect.left < view.getWidth() * (1-visiblePercent) &&
                    rect.right > view.getWidth() * (visiblePercent)
            ){
                return true;
            }
            return false;
        }
    }

    public void setPlate(Plate plate) {
        this.plate = plate;
    }

    public void setPlateVideo(PlateVideo plateVideo) {
        this.plateVideo = plateVideo;
    }

    /**
     * Registers a local broadcast receiver now. It stops listening when the layout leaves its
     * window and listens again when the layout comes back.
     */
    protected void registerWhileAttached(BroadcastReceiver receiver, IntentFilter filter) {
        // Recorded before registering so the attach and detach callbacks can find the receiver and
        // its filter later.
        windowReceivers.put(receiver, filter);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : windowReceivers.entrySet()) {
            // Unregistering before registering keeps each receiver registered once, even when
            // registerWhileAttached already registered it before the layout was attached.
            manager.unregisterReceiver(entry.getKey());
            manager.registerReceiver(entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Entries stay in the map after unregistering, which is what lets onAttachedToWindow
        // register them again.
        for (BroadcastReceiver receiver : windowReceivers.keySet()) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }
}
