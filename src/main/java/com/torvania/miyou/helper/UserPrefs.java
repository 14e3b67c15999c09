/*
 * Persists the user profile, the session token and various UI and feature flags in several private
 * SharedPreferences files; each setter writes with apply() and each getter supplies a fixed
 * default when the key is absent. The login file holds the profile: saveLoginInfo writes it in
 * bulk, narrower setters update single fields, and loadUserInfo rebuilds a ChatUserInfo from it.
 * Some methods also touch AppManager: the channel id follows the token at login and on load when
 * still empty, and saveVipStatus updates the in-memory user before storing. Writes with apply()
 * reach disk asynchronously, but a read in the same process sees the new value at once.
 */
package com.torvania.miyou.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.ChatUserInfo;

public class UserPrefs {

    public static void saveLoginInfo(Context context, ChatUserInfo userInfo) {
        // The channel id mirrors the login token; loadUserInfo restores it from the stored token
        // when it is empty.
        AppManager.getInstance().setChannelId(userInfo.t_token);
        // Writes ten profile fields in one editor so they land together on apply; age, address and
        // constellation are not part of this batch and keep their older values.
        SharedPreferences.Editor sp = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        sp.putString("phone", userInfo.phone);
        sp.putInt("t_id", userInfo.t_id);
        sp.putInt("t_is_vip", userInfo.t_is_vip);
        sp.putInt("t_is_svip", userInfo.t_is_svip);
        sp.putInt("t_role", userInfo.t_role);
        sp.putInt("t_sex", userInfo.t_sex);
        sp.putString("nickName", userInfo.nickName);
        sp.putString("headUrl", userInfo.headUrl);
        sp.putString("t_token", userInfo.t_token);
        sp.putString("t_platform", userInfo.t_platform);
        sp.apply();
        AppManager.getInstance().setChannelId(userInfo.t_token);
    }

    /**
     * Reads through the application context and returns null, not an empty string, when no login
     * was saved.
     */
    public static String getToken() {
        SharedPreferences sp = AppManager.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE);
        return sp.getString("t_token", null);
    }

    public static void saveSex(Context context, int sex) {
        SharedPreferences.Editor sp = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        sp.putInt("t_sex", sex);
        sp.apply();
    }

    /**
     * Age is stored as a string under t_age, which loadUserInfo reads into userAge.
     */
    public static void saveAge(Context context, String age) {
        SharedPreferences.Editor sp = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        sp.putString("t_age", age);
        sp.apply();
    }

    /**
     * Missing keys fall back to defaults rather than failing: t_id 0, vip and svip 1, sex 2, role
     * 2 and empty strings. t_platform is saved at login but not read back here. For example, a
     * fresh install yields t_id 0, on which ImSession.loginIm returns without connecting.
     */
    public static ChatUserInfo loadUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        ChatUserInfo userInfo = new ChatUserInfo();
        userInfo.t_id = sp.getInt("t_id", 0);
        userInfo.phone = sp.getString("phone", "");
        userInfo.t_is_vip = sp.getInt("t_is_vip", 1);
        userInfo.t_is_svip = sp.getInt("t_is_svip", 1);
        userInfo.t_sex = sp.getInt("t_sex", 2);
        userInfo.userAge = sp.getString("t_age", "");
        userInfo.t_role = sp.getInt("t_role", 2);
        userInfo.nickName = sp.getString("nickName", "");
        userInfo.headUrl = sp.getString("headUrl", "");
        userInfo.t_token = sp.getString("t_token", "");
        userInfo.userAddress = sp.getString("user_address","");
        userInfo.userConstellation = sp.getString("constellation","");
        // Fills the channel id only while it is still empty, so a value set by saveLoginInfo in
        // this process is not replaced.
        if (TextUtils.isEmpty(AppManager.getInstance().getChannelId())) {
            AppManager.getInstance().setChannelId(sp.getString("t_token", ""));
        }
        return userInfo;
    }

    /**
     * Stored under user_address in the login file; loadUserInfo reads it as userAddress.
     */
    public static void saveUserAddress(Context context, String address) {
        SharedPreferences.Editor sp = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        sp.putString("user_address", address);
        sp.apply();
    }

    /**
     * Stored under constellation in the login file and read back by loadUserInfo as
     * userConstellation.
     */
    public static void saveConstellation(Context context, String address) {
        SharedPreferences.Editor sp = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        sp.putString("constellation", address);
        sp.apply();
    }

    /**
     * Updates the in-memory user from AppManager first and then the file, so open screens and the
     * next loadUserInfo agree; both values go out in one apply.
     */
    public static void saveVipStatus(Context context, int isVip, int isSVip) {

        AppManager.getInstance().getUserInfo().t_is_vip = isVip;
        AppManager.getInstance().getUserInfo().t_is_svip = isSVip;

        SharedPreferences.Editor sp = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        sp.putInt("t_is_vip", isVip);
        sp.putInt("t_is_svip", isSVip);
        sp.apply();
    }

    /**
     * Only the stored copy changes; the in-memory user from AppManager is not updated here, unlike
     * saveVipStatus.
     */
    public static void saveHeadUrl(Context context, String headUrl) {
        SharedPreferences.Editor sp = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        sp.putString("headUrl", headUrl);
        sp.apply();
    }

    /**
     * Like saveHeadUrl, this changes the stored copy only.
     */
    public static void saveNickName(Context context, String nickName) {
        SharedPreferences.Editor sp = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        sp.putString("nickName", nickName);
        sp.apply();
    }

    /**
     * Kept in a separate jpush file, apart from the login profile.
     */
    public static void saveJpushAlias(Context context, String alias) {
        SharedPreferences.Editor sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit();
        sp.putString("alias", alias);
        sp.apply();
    }

    /**
     * Latitude and longitude are written together as strings in one apply; the getters return
     * empty strings until this runs.
     */
    public static void saveCodeLocation(Context context, String lat, String lng) {
        SharedPreferences.Editor sp = context.getSharedPreferences("code", Context.MODE_PRIVATE).edit();
        sp.putString("code_lat", lat);
        sp.putString("code_lng", lng);
        sp.apply();
    }

    public static String getCodeLat(Context context) {
        return context.getSharedPreferences("code", Context.MODE_PRIVATE)
                .getString("code_lat", "");
    }

    public static String getCodeLng(Context context) {
        return context.getSharedPreferences("code", Context.MODE_PRIVATE)
                .getString("code_lng", "");
    }

    /**
     * Sound and vibration tips share the key_tip file, and both read as true when they have never
     * been set.
     */
    public static void saveSoundTip(Context context, boolean isTip) {
        SharedPreferences.Editor sp = context.getSharedPreferences("key_tip", Context.MODE_PRIVATE).edit();
        sp.putBoolean("tip_sound", isTip);
        sp.apply();
    }

    public static void saveVibrateTip(Context context, boolean isTip) {
        SharedPreferences.Editor sp = context.getSharedPreferences("key_tip", Context.MODE_PRIVATE).edit();
        sp.putBoolean("tip_vibrate", isTip);
        sp.apply();
    }

    public static boolean isSoundTip(Context context) {
        return context.getSharedPreferences("key_tip", Context.MODE_PRIVATE)
                .getBoolean("tip_sound", true);
    }

    public static boolean isVibrateTip(Context context) {
        return context.getSharedPreferences("key_tip", Context.MODE_PRIVATE)
                .getBoolean("tip_vibrate", true);
    }

    /**
     * Stored as a string under key qq; getQq returns an empty string when unset.
     */
    public static void saveQq(Context context, String qq) {
        SharedPreferences.Editor sp = context.getSharedPreferences("key_qq", Context.MODE_PRIVATE).edit();
        sp.putString("qq", qq);
        sp.apply();
    }

    public static String getQq(Context context) {
        return context.getSharedPreferences("key_qq", Context.MODE_PRIVATE)
                .getString("qq", "");
    }
    /**
     * Written by InviteApi after a successful share-link request and read by
     * InviteApi.getShareUrl, where an empty value triggers a new request.
     */
    public static void saveShareUrl(Context context, String url){
        SharedPreferences.Editor sp = context.getSharedPreferences("key_share", Context.MODE_PRIVATE).edit();
        sp.putString("share_url",url);
        sp.apply();
    }
    public static String getShareUrl(Context context) {
        return context.getSharedPreferences("key_share", Context.MODE_PRIVATE)
                .getString("share_url", "");
    }
    /**
     * The share image uses the same key_share file as the share URL but its own key.
     */
    public static void saveShareImage(Context context, String url){
        SharedPreferences.Editor sp = context.getSharedPreferences("key_share", Context.MODE_PRIVATE).edit();
        sp.putString("share_image",url);
        sp.apply();
    }
    public static String getShareImage(Context context) {
        return context.getSharedPreferences("key_share", Context.MODE_PRIVATE)
                .getString("share_image", "");
    }
    
    /**
     * getYoungModePassword returns an empty string when none has been saved.
     */
    public static void saveYoungModePassword(Context context, String password){
        SharedPreferences.Editor sp = context.getSharedPreferences("young_mode", Context.MODE_PRIVATE).edit();
        sp.putString("young_mode_password", password);
        sp.apply();
    }
    public static String getYoungModePassword(Context context) {
        return context.getSharedPreferences("young_mode", Context.MODE_PRIVATE)
                .getString("young_mode_password", "");
    }
    /**
     * Stored as a string, while the other user ids in this class are ints.
     */
    public static void saveShareUserId(Context context, String id){
        SharedPreferences.Editor sp = context.getSharedPreferences("key_share_id", Context.MODE_PRIVATE).edit();
        sp.putString("share_user_id",id);
        sp.apply();
    }
    public static String getShareUserId(Context context) {
        return context.getSharedPreferences("key_share_id", Context.MODE_PRIVATE)
                .getString("share_user_id", "");
    }

    /**
     * Package-private accessor pair for filter_word, which reads as an empty string when unset.
     */
    static void saveFilterWord(Context context, String filter) {
        context.getSharedPreferences("im_filter", Context.MODE_PRIVATE)
                .edit()
                .putString("filter_word", filter)
                .apply();
    }

    static String getFilterWord(Context context) {
        return context.getSharedPreferences("im_filter", Context.MODE_PRIVATE)
                .getString("filter_word", "");
    }

    /**
     * Second half of ImSession.isImLoggedIn; it defaults to false, so IM counts as logged out
     * until true is saved.
     */
    public static void saveImStatus(Context context, boolean f) {
        SharedPreferences.Editor sp = context.getSharedPreferences("im_relevant", Context.MODE_PRIVATE).edit();
        sp.putBoolean("im_status",f);
        sp.apply();
    }
    public static boolean isImStatus(Context context) {
        return context.getSharedPreferences("im_relevant", Context.MODE_PRIVATE)
                .getBoolean("im_status", false);
    }
    
    /**
     * Two separate files and keys hold two detail-dynamic user ids, and both read 0 when unset.
     */
    public static void saveDetailDynamicUserId(Context context, int id){
        SharedPreferences.Editor sp = context.getSharedPreferences("detail_dynamic_user", Context.MODE_PRIVATE).edit();
        sp.putInt("detail_dynamic_user_id",id);
        sp.apply();
    }
    public static int getDetailDynamicUserId(Context context) {
        return context.getSharedPreferences("detail_dynamic_user", Context.MODE_PRIVATE)
                .getInt("detail_dynamic_user_id", 0);
    }
    
    public static void saveDetailDynamicUserIdT(Context context, int id){
        SharedPreferences.Editor sp = context.getSharedPreferences("detail_dynamic_user_t", Context.MODE_PRIVATE).edit();
        sp.putInt("detail_dynamic_user_id_t",id);
        sp.apply();
    }
    public static int getDetailDynamicUserIdT(Context context) {
        return context.getSharedPreferences("detail_dynamic_user_t", Context.MODE_PRIVATE)
                .getInt("detail_dynamic_user_id_t", 0);
    }
    
    /**
     * Each of the four RTM values, the plain and world tokens and their millisecond values, has
     * its own file and key, so each one is saved by a separate apply.
     */
    public static void saveRtmToken(Context context,String token){
        SharedPreferences.Editor sp = context.getSharedPreferences("rtm_token",Context.MODE_PRIVATE).edit();
        sp.putString("rtm_token_value",token);
        sp.apply();
    }
    
    public static void saveRtmTokenMs(Context context,long ms){
        SharedPreferences.Editor sp = context.getSharedPreferences("rtm_token_ms",Context.MODE_PRIVATE).edit();
        sp.putLong("rtm_token_ms_value",ms);
        sp.apply();
    }
    
    public static void saveRtmTokenWorld(Context context,String token){
        SharedPreferences.Editor sp = context.getSharedPreferences("rtm_token_world",Context.MODE_PRIVATE).edit();
        sp.putString("rtm_token_world_value",token);
        sp.apply();
    }
    
    public static void saveRtmTokenMsWorld(Context context,long ms){
        SharedPreferences.Editor sp = context.getSharedPreferences("rtm_token_ms_world",Context.MODE_PRIVATE).edit();
        sp.putLong("rtm_token_ms_world_value",ms);
        sp.apply();
    }

    /**
     * Each boolean show flag has its own file and its getter defaults to true; for example
     * isShowGuide is true on a fresh install until saveShowGuide(false) is called.
     */
    public static void saveShowGuide(Context context,boolean guide){
        SharedPreferences.Editor sp = context.getSharedPreferences("is_show_guide",Context.MODE_PRIVATE).edit();
        sp.putBoolean("is_show_guide_value",guide);
        sp.apply();
    }

    public static void saveShowHome(Context context,boolean show){
        SharedPreferences.Editor sp = context.getSharedPreferences("is_show_home",Context.MODE_PRIVATE).edit();
        sp.putBoolean("is_show_home_value",show);
        sp.apply();
    }

    /**
     * The notice value is a string, unlike the boolean flags around it, and reads as empty by
     * default.
     */
    public static void saveShowHomeNotice(Context context,String show){
        SharedPreferences.Editor sp = context.getSharedPreferences("is_show_home_notice",Context.MODE_PRIVATE).edit();
        sp.putString("is_show_home_notice_value",show);
        sp.apply();
    }

    public static void saveShowMeetGuide(Context context,boolean show){
        SharedPreferences.Editor sp = context.getSharedPreferences("is_show_meet_guide",Context.MODE_PRIVATE).edit();
        sp.putBoolean("is_show_meet_guide_value",show);
        sp.apply();
    }

    /**
     * The key name orders its words differently from the file name; isShowMeetUploadGuide reads
     * the same file and key, so both must change together.
     */
    public static void saveShowMeetUploadGuide(Context context,boolean show){
        SharedPreferences.Editor sp = context.getSharedPreferences("is_show_meet_upload_guide",Context.MODE_PRIVATE).edit();
        sp.putBoolean("is_show_meet_guide_upload_value",show);
        sp.apply();
    }

    public static boolean isShowGuide(Context context) {
        return context.getSharedPreferences("is_show_guide", Context.MODE_PRIVATE)
                .getBoolean("is_show_guide_value", true);
    }

    public static boolean isShowHome(Context context) {
        return context.getSharedPreferences("is_show_home", Context.MODE_PRIVATE)
                .getBoolean("is_show_home_value", true);
    }

    public static boolean isShowMeetGuide(Context context) {
        return context.getSharedPreferences("is_show_meet_guide", Context.MODE_PRIVATE)
                .getBoolean("is_show_meet_guide_value", true);
    }

    public static boolean isShowMeetUploadGuide(Context context) {
        return context.getSharedPreferences("is_show_meet_upload_guide", Context.MODE_PRIVATE)
                .getBoolean("is_show_meet_guide_upload_value", true);
    }

    public static String getShowHomeNotice(Context context) {
        return context.getSharedPreferences("is_show_home_notice", Context.MODE_PRIVATE)
                .getString("is_show_home_notice_value", "");
    }

    public static void saveOnlineStatus(Context context, String status) {
        SharedPreferences.Editor sp = context.getSharedPreferences("online_status", Context.MODE_PRIVATE).edit();
        sp.putString("online_status_value", status);
        sp.apply();
    }

    public static void saveMusicPlayMode(Context context, int mode) {
        SharedPreferences.Editor sp = context.getSharedPreferences("music_play_mode", Context.MODE_PRIVATE).edit();
        sp.putInt("music_play_mode_value", mode);
        sp.apply();
    }

    /**
     * Returns 2 when no mode has been saved.
     */
    public static int getMusicPlayMode(Context context) {
        return context.getSharedPreferences("music_play_mode", Context.MODE_PRIVATE)
                .getInt("music_play_mode_value", 2);
    }

    /**
     * Writes im_filter_value, a different key from filter_word in the same im_filter file, so
     * saveFilterWord and this method do not overwrite each other.
     */
    public static void saveImFilter(Context context, String filter) {
        SharedPreferences.Editor sp = context.getSharedPreferences("im_filter", Context.MODE_PRIVATE).edit();
        sp.putString("im_filter_value", filter);
        sp.apply();
    }

    public static String getImFilter(Context context) {
        return context.getSharedPreferences("im_filter", Context.MODE_PRIVATE)
                .getString("im_filter_value", "");
    }
}
