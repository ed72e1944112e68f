/*
 * Runs guest and Facebook logins against the server and turns successful replies into stored user
 * state. loginTrial and loginThird each build a signed form body and pass a GDPostBean to
 * jsonRequest with request type 101 or 102. jsonRequestHandle later gets the parsed reply under
 * the same type. On code 1000 it saves the binding record, the user info and the login history,
 * then puts a User into getMap(). loginFacebook goes through GDFacebookLogin, which setActivity
 * must create first, and feeds the Facebook user id into loginThird. showWarningDialog,
 * showBindingToast and showBindingedDialog read back the stored binding record.
 */
package com.gd.platform.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.dto.GDBindingUserAccountInfo;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDThirdLogin;
import com.gd.platform.dto.GDTourLogin;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.listener.GDLoginActionListener;
import com.gd.platform.login.GDFacebookLogin;
import com.gd.platform.util.GDBitmap;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.GDUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GDLoginAction extends GDAction {

	/**
	 * Optional receiver of the binding tip text. Only showBindingToast uses it, and while it is
	 * null the tip is dropped.
	 */
	private GDLoginActionListener mGDLoginActionListener;
	/**
	 * Stays null until setActivity runs, so setActivity must be called before loginFacebook and
	 * onActivityResult.
	 */
	private GDFacebookLogin mGDFacebookLogin;

    public GDLoginAction(Context context) {
        super(context);
    }
    
    /**
     * Each call creates a new GDFacebookLogin bound to the given activity and replaces any earlier
     * one.
     */
    public void setActivity(Activity act){
    	mGDFacebookLogin = new GDFacebookLogin(act);
    }

    /**
     * 是否需要显示游客账号未绑定的警告（只提示一次）
     */
    public boolean showWarningDialog() {
        // Returns true only while the stored flag is unset. With no saved user it returns true
        // without setting the flag, so a later call can return true again. With a saved user it
        // returns false if a phone or email binding exists; otherwise it sets the flag and returns
        // true.
        boolean isTrialWarningShown = GDLib.getInstance().getConfigSP(context).getIsShowTrialWarning();
        boolean result = false;
        if (!isTrialWarningShown) {
            GDInfoUser userinfo = GDAppInfo.getInstance().getUserInfo(context);
            if (userinfo == null) {
                result = true;
            }
            else {
                GDBindingUserRecord user = GDAppInfo.getInstance().getUserBindingAccount(context, userinfo.getUserid());
                if(user!=null){
                	String bindingPhoneAccount = user.getUserPhoneName();
                	String bindingEmailAccount = user.getUserEmailName() ;
                	// Either a phone or an email binding suppresses the warning. A record that
                	// holds only a Facebook binding does not.
                	if(bindingPhoneAccount!=null || bindingEmailAccount!=null){
                		return result;
                	}
                }
                // The flag is written before returning true, so for a saved user the warning comes
                // back true only once.
                GDLib.getInstance().getConfigSP(context).setIsShowTrialWarning(true);
                result = true;
            }
        }
        return result;
    }

    // 请求游客接口
    public void loginTrial() {
        HashMap<String, String> mapBody = new HashMap<>();

        String machineid = GDAppInfo.getInstance().getMachineID(context);
        String gamecode = GDAppInfo.getInstance().getGameCode(context);
        String sitecode = "gd";
        String comefrom = "android";
        String timestamp = GDTimeUtil.getTimestamp();
        // The signature is the MD5 of these five values joined without separators, in this order,
        // followed by a fixed key. Changing the order or any value changes the hash.
        String signature = machineid + gamecode + sitecode + comefrom + timestamp;
        signature = MD5.getMD5(signature + "YOUR_SIGN_KEY");

        mapBody.put("machineid", machineid);
        mapBody.put("gamecode", gamecode);
        mapBody.put("sitecode", sitecode);
        mapBody.put("comefrom", comefrom);
        mapBody.put("timestamp", timestamp);
        mapBody.put("language", GDAppInfo.getInstance().getLanguage(context));
        mapBody.put("platform", GDAppInfo.getInstance().getPlatform(context));
        mapBody.put("cpu",Build.CPU_ABI);
        // Merged with putAll after the base fields, so a key returned here that matches an earlier
        // field name replaces that field. The signature and checksum entries are added afterwards
        // and are not affected.
        mapBody.putAll(GDUtil.getAndroidEmulatorData(context));
        mapBody.put("signature", signature);

        mapBody.put("apksign",GDLib.getInstance().getConfigSP(context)
              .getApkSign());
        mapBody.put("apkmd5",GDLib.getInstance().getConfigSP(context)
              .getApkMd5());
        // The checksum input is the apk MD5 followed by the apk signature, plus a fixed salt. This
        // is the reverse of the order in which the two fields go into the body.
        String md5=GDLib.getInstance().getConfigSP(context)
              .getApkMd5()+GDLib.getInstance().getConfigSP(context)
              .getApkSign();
        mapBody.put("checksum", MD5.getMD5(md5+"YOUR_CHECKSUM_SALT"));

        // Request type 101 routes the reply to the GDTourLogin branch of jsonRequestHandle.
        GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_TRIAL, 101, mapBody, GDTourLogin.class);
        jsonRequest(bean);
    }

    // 请求第三方登录接口
    public void loginThird(String thirdid, String sitecode) {
        HashMap<String, String> mapBody = new HashMap<>();
        String machineid = GDAppInfo.getInstance().getMachineID(context);
        String gamecode = GDAppInfo.getInstance().getGameCode(context);
        String comefrom = "android";
        String timestamp = GDTimeUtil.getTimestamp();
        // The field order differs from the guest signature: machineid comes after comefrom, giving
        // thirdid, gamecode, sitecode, comefrom, machineid, timestamp.
        String signature = thirdid + gamecode + sitecode + comefrom + machineid + timestamp;
        signature = MD5.getMD5(signature + "YOUR_SIGN_KEY");

        mapBody.put("thirdid", thirdid);
        mapBody.put("machineid", machineid);
        mapBody.put("gamecode", gamecode);
        mapBody.put("sitecode", sitecode);
        mapBody.put("comefrom", comefrom);
        mapBody.put("timestamp", timestamp);
        mapBody.put("language", GDAppInfo.getInstance().getLanguage(context));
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
        // type travels with the bean and is read back after a non-success reply or a network
        // failure to decide on handlerFBError. Every call from here sets it to 1, so every failed
        // 102 request reaches handlerFBError.
        HashMap<String, Object> mapData = new HashMap<>();
        mapData.put("type", 1);

        // Request type 102 routes the reply to the GDThirdLogin branch. The body map keeps
        // sitecode so the handler can recognise a Facebook login.
        GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_THIRD, 102, mapBody, GDThirdLogin.class);
        bean.setData(mapData);
        jsonRequest(bean);
    }

	public void loginFacebook(){
		// Needs setActivity first. The callback supplies the Facebook user id, which becomes
		// thirdid with sitecode fb.
		mGDFacebookLogin.loginFacebook(new GDFacebookLogin.LoginFacebookListener() {
			
			@Override
			public void onFacebook(String fbUserId) {
				String sitecode = "fb";
				loginThird(fbUserId,sitecode);
			}
		});
	}

    @Override
    public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean bean) {
        // code is always stored in the shared map; user is added only on success.
        Map<String, Object> map = getMap();
        map.put("code", code);

        if (requestType == 101) {
            GDTourLogin trialLogin = (GDTourLogin) bean.getObj();
            // 1000 is the only code treated as success; any other code leaves just the code in the
            // map.
            if (code == 1000){

                List<GDBindingUserAccountInfo> listBinding = trialLogin.getData();
                // getCurrentType is a string parsed with Integer.parseInt. A non-numeric value
                // throws NumberFormatException before any user data is saved.
                checkBinding(Integer.parseInt(trialLogin.getCurrentType()), trialLogin.getUserid(), listBinding);

                GDInfoUser user = new GDInfoUser();
                user.setUserid(trialLogin.getUserid());
                user.setShowname(trialLogin.getShowname());
                user.setLoginType(Integer.parseInt(trialLogin.getCurrentType()));
                user.setSessionid(trialLogin.getSessionid());
                user.setToken(trialLogin.getToken());

                GDAppInfo.getInstance().saveUserInfo(context, user);

                GDUserRecordInfo userRecordInfo = new GDUserRecordInfo();
                userRecordInfo.setUserId(trialLogin.getUserid());
                userRecordInfo.setUserName(trialLogin.getShowname());
                userRecordInfo.setUserLoginType(Integer.parseInt(trialLogin.getCurrentType()));
                userRecordInfo.setUserSessionid(trialLogin.getSessionid());
                // 保存登录历史用户信息
                GDAppInfo.getInstance().saveUserRecord(context, userRecordInfo);

                // 生成登录用户信息图片
                GDBitmap.saveTrialUIDBitmap(context, trialLogin.getShowid(), trialLogin.getRandomPwd(), GDAppInfo.getInstance().getPluginParams(context).getGameName());

                User loginUser = new User();
                loginUser.setUserId(trialLogin.getUserid());
                loginUser.setSessionId(trialLogin.getSessionid());
                loginUser.setToken(trialLogin.getToken());
                loginUser.setLoginType(Integer.parseInt(trialLogin.getCurrentType()));

                map.put("user", loginUser);

				//add app event
				handlerLogEvent(GDEventType.GD_EVENT_TYPE_GUEST_LOGIN, null);
            }
        }
        else if (requestType == 102) {
            GDThirdLogin thirdLogin = (GDThirdLogin) bean.getObj();
            if (code == 1000) {

                List<GDBindingUserAccountInfo> listBinding = thirdLogin.getData();
                // Same save sequence as the guest branch (binding record, user info, login
                // history, User), but without the UID image.
                checkBinding(Integer.parseInt(thirdLogin.getCurrentType()), thirdLogin.getUserid(), listBinding);

                GDInfoUser user = new GDInfoUser();
                user.setUserid(thirdLogin.getUserid());
                user.setShowname(thirdLogin.getShowname());
                user.setLoginType(Integer.parseInt(thirdLogin.getCurrentType()));
                user.setSessionid(thirdLogin.getSessionid());
                user.setToken(thirdLogin.getToken());

                GDAppInfo.getInstance().saveUserInfo(context, user);

                GDUserRecordInfo userRecordInfo = new GDUserRecordInfo();
                userRecordInfo.setUserId(thirdLogin.getUserid());
                userRecordInfo.setUserName(thirdLogin.getShowname());
                userRecordInfo.setUserLoginType(Integer.parseInt(thirdLogin.getCurrentType()));
                userRecordInfo.setUserSessionid(thirdLogin.getSessionid());
                // 保存登录历史用户信息
                GDAppInfo.getInstance().saveUserRecord(context, userRecordInfo);

                User loginUser = new User();
                loginUser.setUserId(thirdLogin.getUserid());
                loginUser.setSessionId(thirdLogin.getSessionid());
                loginUser.setToken(thirdLogin.getToken());
                loginUser.setLoginType(Integer.parseInt(thirdLogin.getCurrentType()));

                map.put("user", loginUser);

				// sitecode is read from the request body, not from the reply. Only fb logs the
				// Facebook login event, and equalsIgnoreCase also accepts FB.
				String sitecode = (String) bean.getBodyMap().get("sitecode");
				if(sitecode.equalsIgnoreCase("fb")){
					handlerLogEvent(GDEventType.GD_EVENT_TYPE_FB_LOGIN,null);
				}
            }
            else {
                // The cast unboxes the Integer that loginThird stored under type.
                int type = (int)bean.getData().get("type");
                if (type == 1) {
                    handlerFBError();
                }
            }
        }
    }

    @Override
    public void requestFailed(VolleyError error, int requestType, GDPostBean bean) {
        // A network failure on 102 takes the same Facebook cleanup path as a non-1000 reply. Guest
        // requests (101) do nothing here.
        if (requestType == 102) {
            int type = (int)bean.getData().get("type");
            if (type == 1) {
                handlerFBError();
            }
        }

    }

    /**
     * 保存服务器返回的已绑定账号信息
     */
    private void checkBinding(int loginType, String userId, List<GDBindingUserAccountInfo> listBinding) {
        // A null or empty list saves nothing, so any earlier binding record for the user stays
        // unchanged.
        if(listBinding != null && listBinding.size() > 0) {
            GDBindingUserRecord user = new GDBindingUserRecord();
            user.setUserId(userId);
            // Type codes are 4 phone, 3 email and 5 Facebook; other codes are skipped, and a
            // repeated type overwrites the earlier entry. Example: entries (3, name1) and (4,
            // name2) give a record with email name1 and phone name2.
            for (GDBindingUserAccountInfo info : listBinding) {
                int type = info.getType();
                if (type == 4) {
                    user.setUserTypePhone(type);
                    user.setUserPhoneName(info.getUsername());
                }
                else if (type == 3) {
                    user.setUserTypeEmail(type);
                    user.setUserEmailName(info.getUsername());
                }
                else if (type == 5) {
                    user.setUserTypeFacebook(type);
                    user.setUserFacebookName(info.getUsername());
                }
            }
            // The record is saved under the login type of this reply together with the user id.
            GDAppInfo.getInstance().saveUserBindingAccount(context, loginType, user);
        }

    }

	public void setEventListener(GDLoginActionListener listener) {
		this.mGDLoginActionListener = listener;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		mGDFacebookLogin.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * LoginManager is touched only when the Facebook SDK reports it is initialized, because
     * LoginManager relies on an initialized SDK.
     */
    public void handlerFBError(){
        if(FacebookSdk.isInitialized()){
            LoginManager.getInstance().logOut();
        }
    }

	/**
     * 显示登录成功后的绑定提示框
     */
    public void showBindingToast(User user) {
    	// Any stored phone or email binding suppresses the tip, whatever the login type.
    	GDBindingUserRecord userBindingAccount = GDAppInfo.getInstance().getUserBindingAccount(context, user.getUserId());
    	if(userBindingAccount!=null){
    		String bindingPhoneAccount = userBindingAccount.getUserPhoneName();
    		String bindingEmailAccount = userBindingAccount.getUserEmailName();
    		if( bindingPhoneAccount!=null || bindingEmailAccount!=null) 
    			return;
    	}
        int loginType = user.getLoginType();
        // These type codes match checkBinding (3 email, 4 phone), so such users already have one
        // of those accounts.
        if(loginType == 3 || loginType == 4) {
            // 手机或邮箱登录不提示绑定帐号
            return;
        }
        // tip holds a string resource name. It is resolved through ResLoader.getString only when a
        // listener is set.
        String tip = null;
        if (loginType == 2) {
            // 游客登录提示绑定手机或邮箱
            tip = "gd_login_binding_msg_trial";
        }
        else if (loginType == 1) {
            // facebook登录提示绑定邮箱
            tip = "gd_login_binding_msg_facebook";
        }
        else if (loginType == 5) {
            // Google登录提示绑定邮箱
            tip = "gd_login_binding_msg_google";
        }

        if (mGDLoginActionListener != null) {
			mGDLoginActionListener.showLoginBindingToast(ResLoader.getString(context, tip));
		}
    }

    /**
     * showBindingedDialog(显示用户已经绑定的账户账户信息)
     */
    public List<Map<String, String>> showBindingedDialog(Context context) {
    	// Returns null, not an empty list, both when no record is stored and when the record has
    	// neither phone nor email. Callers must check for null.
    	List<Map<String, String>> list = new ArrayList<>();
    	GDInfoUser userInfo = GDAppInfo.getInstance().getUserInfo(context);
    	// Both lookups use the context parameter, which shadows the inherited field.
    	GDBindingUserRecord userRecord = GDAppInfo.getInstance().getUserBindingAccount(context, userInfo.getUserid());
        if(userRecord == null)
        	return null;
        
        String bindingPhoneAccount = userRecord.getUserPhoneName();
        String bindingEmailAccount = userRecord.getUserEmailName() ;
        
        // Each entry is a map with the keys type (phone or email) and value. When a phone binding
        // exists it always comes first.
        if(bindingPhoneAccount!=null){
        	Map<String, String> mapPhone = new HashMap<>();
        	mapPhone.put("type", "phone");
        	mapPhone.put("value", userRecord.getUserPhoneName());
        	list.add(mapPhone);
        }
        if(bindingEmailAccount!=null){
        	Map<String, String> mapEmail = new HashMap<>();
        	mapEmail.put("type", "email");
        	mapEmail.put("value", userRecord.getUserEmailName());
        	list.add(mapEmail);
        }
        if(list.size()<=0){
        	return null;
        }else{
        	return list;
        }
    	
    }
}
