/*
 * Singleton that reads device and game facts and persists login state. Game code and platform come
 * from the plugin-parameter JSON in the config store, reparsed on every call. The current user,
 * the login history and one bound-accounts record per user id live as fastjson text in a private
 * preferences file. Each save serializes the whole value again and commits it synchronously; the
 * history reads as an empty list when nothing is saved.
 */
package com.gd.platform.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 设备、游戏参数，以及本地保存的当前用户、登录历史和已绑定账号（JSON 文本存在 SharedPreferences）
 */
public class GDAppInfo {

    private static final String FILE_NAME = "gd_app_info";
    private static final String USER_INFO = "user_info";
    private static final String USER_RECORDS = "user_records";
    /**
     * Prefix only; the user id is appended, e.g. user 123 is stored under binding_account_123, so
     * each user has a separate key.
     */
    private static final String BINDING_ACCOUNT = "binding_account_";

    private static final GDAppInfo instance = new GDAppInfo();

    public static GDAppInfo getInstance() {
        return instance;
    }

    public String getMachineID(Context context) {
        // Android ID, read fresh from system settings on each call.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getGameCode(Context context) {
        return getPluginParams(context).getGameCode();
    }

    public String getPlatform(Context context) {
        return getPluginParams(context).getPlatform();
    }

    /**
     * 设置过的语言，没有设置时用系统语言，如 zh_TW
     */
    public String getLanguage(Context context) {
        String language = GDLib.getInstance().getConfigSP(context).getLanguage();
        // A stored language always wins over the device locale.
        return language != null ? language : Locale.getDefault().toString();
    }

    public PluginParams getPluginParams(Context context) {
        // Parses the stored text again on each call, so getGameCode and getPlatform each pay one
        // parse.
        return JSON.parseObject(GDLib.getInstance().getConfigSP(context).getPluginParams(), PluginParams.class);
    }

    public GDInfoUser getUserInfo(Context context) {
        return JSON.parseObject(getSP(context).getString(USER_INFO, null), GDInfoUser.class);
    }

    public void saveUserInfo(Context context, GDInfoUser user) {
        save(context, USER_INFO, user);
    }

    /**
     * 登录历史，最近登录的在前
     */
    public List<GDUserRecordInfo> getUserRecords(Context context) {
        String text = getSP(context).getString(USER_RECORDS, null);
        return text == null ? new ArrayList<GDUserRecordInfo>() : JSON.parseArray(text, GDUserRecordInfo.class);
    }

    public void saveUserRecord(Context context, GDUserRecordInfo record) {
        List<GDUserRecordInfo> records = getUserRecords(context);
        // Removes every entry with the same user id, not only the first, so the history keeps at
        // most one entry per id; stored entries need a non-null id because equals is called on it.
        for (Iterator<GDUserRecordInfo> it = records.iterator(); it.hasNext(); ) {
            if (it.next().getUserId().equals(record.getUserId())) {
                it.remove();
            }
        }
        // Front insertion keeps newest first: saving B into [A, B, C] gives [B, A, C].
        records.add(0, record);
        save(context, USER_RECORDS, records);
    }

    public void deleteUserRecord(Context context, String userId, String userName) {
        List<GDUserRecordInfo> records = getUserRecords(context);
        for (Iterator<GDUserRecordInfo> it = records.iterator(); it.hasNext(); ) {
            GDUserRecordInfo record = it.next();
            // Both id and name must match; the list is saved again even when nothing was removed.
            if (record.getUserId().equals(userId) && record.getUserName().equals(userName)) {
                it.remove();
            }
        }
        save(context, USER_RECORDS, records);
    }

    public GDBindingUserRecord getUserBindingAccount(Context context, String userId) {
        return JSON.parseObject(getSP(context).getString(BINDING_ACCOUNT + userId, null), GDBindingUserRecord.class);
    }

    public void saveUserBindingAccount(Context context, int loginType, GDBindingUserRecord user) {
        // Sets the login type on the caller's object before saving, so the caller sees the change
        // too.
        user.setUserLoginType(loginType);
        save(context, BINDING_ACCOUNT + user.getUserId(), user);
    }

    private SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void save(Context context, String key, Object value) {
        // commit writes on the calling thread before returning; its success result is ignored.
        getSP(context).edit().putString(key, JSON.toJSONString(value)).commit();
    }

    /**
     * 插件参数，即 GDConfigSharedPreferences.getPluginParams 保存的 JSON
     */
    public static class PluginParams {

        /**
         * fastjson maps the bundled JSON keys onto these fields by setter name, so renaming a
         * setter drops that value.
         */
        private String gameCode;
        private String gameName;
        private String platform;

        public String getGameCode() {
            return gameCode;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
