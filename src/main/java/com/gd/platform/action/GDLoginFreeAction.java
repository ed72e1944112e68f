/*
 * Logs in again with a stored session id and saves the result. freeLogin signs the session id
 * together with the machine id, game code, type and timestamp, and sends it as request type 104.
 * It also carries the caller's userId and username in the bean data. jsonRequestHandle then builds
 * a GDInfoUser, a login-history record and a User from the reply plus that username. When the base
 * class reports an invalid token, handlerFreeLoginTokenInvalid forwards the data map to the
 * registered listener, and deleteUserRecord can remove the matching history entry.
 */
package com.gd.platform.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.dto.GDFreeLogin;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.listener.GDLoginFreeTokenInvalidListener;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GDLoginFreeAction extends GDAction{

    /**
     * Notified only for token failures on request type 104; while it is null there is no callback.
     */
    private GDLoginFreeTokenInvalidListener freeTokenInvalidListener;

    public GDLoginFreeAction(Context context) {
        super(context);
    }

    /**
     * isFreeLogin(是否开启免登录)
     * */
    public boolean isFreeLogin() {
        // Reads the on/off setting from the config store; no server call is made.
        return GDLib.getInstance().getConfigSP(context).isLoginFree();
    }

    public String getLoginName() {
        GDInfoUser userinfo = GDLib.getInstance().getUserInfo(context);
        if (userinfo != null) {
            String sessionid = userinfo.getSessionid();
            String showname = userinfo.getShowname();
            // Both the session id and the display name are needed. A user missing either one
            // yields null, the same as having no user.
            if (sessionid == null || showname == null) {
                return null;
            }
            else {
                return showname;
            }

        }
        return null;
    }

    public void freeLogin(String sessionid, String type, String userName, String userId, boolean isShowLoading) {
        String machineid = GDAppInfo.getInstance().getMachineID(context);
        String gamecode = GDAppInfo.getInstance().getGameCode(context);
        String timestamp = GDTimeUtil.getTimestamp();

        // These values are joined in this order (sessionid, gamecode, machineid, type, timestamp),
        // then hashed with a fixed key appended.
        String signature = sessionid + gamecode + machineid + type + timestamp;
        signature = MD5.getMD5(signature + "YOUR_SIGN_KEY");

        HashMap<String, String> mapBody = new HashMap<>();
        mapBody.put("machineid", machineid);
        mapBody.put("sessionid", sessionid);
        mapBody.put("gamecode", gamecode);
        mapBody.put("type", type);
        mapBody.put("timestamp", timestamp);
        mapBody.put("language", GDAppInfo.getInstance().getLanguage(context));
        mapBody.put("comefrom", "android");
        mapBody.put("platform", GDAppInfo.getInstance().getPlatform(context));
        mapBody.put("signature", signature);

        mapBody.put("apksign",GDLib.getInstance().getConfigSP(context)
              .getApkSign());
        mapBody.put("apkmd5",GDLib.getInstance().getConfigSP(context)
              .getApkMd5());
        String md5=GDLib.getInstance().getConfigSP(context)
              .getApkMd5()+GDLib.getInstance().getConfigSP(context)
              .getApkSign();
        mapBody.put("checksum", MD5.getMD5(md5+"YOUR_CHECKSUM_SALT"));

        // userId and username are not sent to the server. They ride along in the bean so the
        // handler can name the user and deleteUserRecord can find the record under the same keys.
        HashMap<String, Object> mapData = new HashMap<>();
        mapData.put("userId", userId);
        mapData.put("username", userName);

        GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_FREE, 104);
        bean.setBodyMap(mapBody);
        bean.setData(mapData);
        bean.setClazz(GDFreeLogin.class);
        // A single flag sets both options, so they always match for this request.
        bean.setHandlerService(isShowLoading);
        bean.setShowLoading(isShowLoading);
        jsonRequest(bean);
    }

    @Override
    public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean bean) {
        Map<String, Object> map = getMap();
        map.put("code", code);

        if (requestType == 104) {
            if (code == 1000) {
                // Reached only for code 1000; any other code leaves just the code in the map.
                GDFreeLogin freeLogin = (GDFreeLogin)bean.getObj();
                GDInfoUser user = new GDInfoUser();
                user.setUserid(freeLogin.getUserid());
                // The display name comes from the caller's username in the bean data, not from the
                // reply.
                user.setShowname((String)bean.getData().get("username"));
                // getCurrentType is used as an int directly, with no string parsing.
                user.setLoginType(freeLogin.getCurrentType());
                user.setSessionid(freeLogin.getSessionid());
                user.setToken(freeLogin.getToken());

                //login succ save userinfo
                GDAppInfo.getInstance().saveUserInfo(context, user);
                GDUserRecordInfo userRecordInfo = new GDUserRecordInfo();
                userRecordInfo.setUserId(freeLogin.getUserid());
                userRecordInfo.setUserName((String)bean.getData().get("username"));
                userRecordInfo.setUserLoginType(freeLogin.getCurrentType());
                userRecordInfo.setUserSessionid(freeLogin.getSessionid());
                // 保存登录历史用户信息
                GDAppInfo.getInstance().saveUserRecord(context, userRecordInfo);

                User userInfo = new User();
                userInfo.setUserId(freeLogin.getUserid());
                userInfo.setSessionId(freeLogin.getSessionid());
                userInfo.setToken(freeLogin.getToken());
                userInfo.setLoginType(freeLogin.getCurrentType());

                map.put("user", userInfo);

                //add app event
                handlerLogEvent(GDEventType.GD_EVENT_TYPE_ACCOUNT_LOGIN, null);

            }
        }
    }

    /**
     * Network failures are ignored for this action, and nothing is added to the map.
     */
    @Override
    public void requestFailed(VolleyError error, int requestType, GDPostBean bean) {

    }

    public void deleteUserRecord(HashMap<String, Object> dataMap) {
        // Expects the keys userId and username, as freeLogin stores them; a missing key passes
        // null.
        GDAppInfo.getInstance().deleteUserRecord(context, (String)dataMap.get("userId"), (String)dataMap.get("username"));
    }

    public void setOnLoginFreeTokenInvalidListener(GDLoginFreeTokenInvalidListener freeTokenInvalidListener) {
        this.freeTokenInvalidListener = freeTokenInvalidListener;
    }

	@Override
	public void handlerFreeLoginTokenInvalid(int requestType, HashMap<String, Object> dataMap) {
		// Base handling runs first, then the listener, and the listener is called only for request
		// type 104.
		super.handlerFreeLoginTokenInvalid(requestType, dataMap);
		if (requestType == 104 && freeTokenInvalidListener!=null) {
			freeTokenInvalidListener.onLoginFreeTokenInvalidListener(dataMap);
		}
	}
}
