/*
 * Keeps the SDK's configuration values in one private SharedPreferences file, each value read by a
 * getter with a fixed default and written by a setter. The constructor opens the file and makes a
 * single Editor that every setter reuses. Each setter calls commit straight after its put or
 * remove, so no change is left pending on that shared editor. A value that was never set comes
 * back as the getter's default, not as an error.
 */
package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  配置参数存在这里
 *
 */
public class GDConfigSharedPreferences {

    //SharedPreferences 的文件名
    private String FILE_NAME = "gd_config_sp";
    
    /*----------Sdk中用到的SP属性的key值--------------*/
	public static final String IS_SHOW_FB = "is_show_fb";
	
	public static final String IS_LOGIN_FREE = "is_login_free";
	
	public static final String IS_USE_OUR_SERVER_LIST = "isUseOurServerList";
	
	public static final String SDK_VERSION = "sdk_version";
	
	public static final String LANGUAGE = "language";
	
	/**
	 * The stored key is "wrnning", not the constant's name, so changing this string would make
	 * values saved earlier unreadable.
	 */
	public static final String IS_TRIAL_SHOW_WARNING = "wrnning";
	
	public static final String PARAMS = "params";
	
	public static final String NOTICE_URL = "noticeUrl";
	
	public static final String GPPAY_ENABLE = "gpPayEnable";
	
	public static final String GD_URL_TYPE = "gdUrlType";
	
	public static final String APK_SIGN = "apksign";
	
	public static final String APK_MD5 = "apkmd5";
	
    /*----------------end--------------*/
	
    private SharedPreferences mSharedPreferences;
    /**
     * One editor serves all setters; commit writes synchronously on the calling thread, so setters
     * should not run where blocking on disk matters.
     */
    private SharedPreferences.Editor editor; 
    
    public GDConfigSharedPreferences(Context context){
    	
    	 // MODE_PRIVATE limits the file to this app; the fixed file name means every instance
    	 // reads and writes the same values.
    	 mSharedPreferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        
         editor = mSharedPreferences.edit();
    }
    
    /**
     * 获取试玩模式免登录的状态
     * @return
     */
    public boolean isLoginFree(){
    	
    	// False when never set, so login-free trial mode is off until enabled.
    	return mSharedPreferences.getBoolean(IS_LOGIN_FREE, false);
    }
    
    /**
     * 设置试玩模式免登录的状态
     * @param is
     */
    public void setLoginFree(boolean is){
    	
    	editor.putBoolean(IS_LOGIN_FREE, is);
    	editor.commit();
    }
    
    /**
     * 获取是否显示facebook的状态
     * @return 默认为0
     */
    public int getIsShowFb(){
    	
    	// Stored as an int flag, not a boolean; 0 is returned until a value is set.
    	return mSharedPreferences.getInt(IS_SHOW_FB, 0);
    }
    
    /**
     * 设置是否显示facebook的状态
     * @param i
     */
    public void setIsShowFb(int i){
    	
    	editor.putInt(IS_SHOW_FB, i);
    	editor.commit();
    }
    
    /**
     * 获取是否使用自家服务器列表
     * @return  true--使用，false--不使用
     */
    public boolean getIsUseOurServerList(){
    	
    	// Defaults to true: with no stored value, the own server list is used.
    	return mSharedPreferences.getBoolean(IS_USE_OUR_SERVER_LIST, true);
    }
    
    /**
     * 设置是否使用自家服务器列表
     * @param is
     */
    public void setIsUseOurServerList(boolean is){
    	
    	editor.putBoolean(IS_USE_OUR_SERVER_LIST, is);
    	editor.commit();
    }
    
    /**
     * 获取sdk版本
     * @return
     */
    public int getSdkVersion(){
    	
    	// Returns -1 until a version has been stored.
    	return mSharedPreferences.getInt(SDK_VERSION, -1);
    }
    
    /**
     * 设置sdk版本
     * @param i
     */
    public void setSdkVersion(int i){
    	
    	editor.putInt(SDK_VERSION, i);
    	editor.commit();
    }
    
    /**
     * 获取语言
     * @return
     */
    public String getLanguage(){
    	
    	// Null when unset; removeLanguage restores this state.
    	return mSharedPreferences.getString(LANGUAGE, null);
    }
    
    /**
     * 设置语言
     * @param language
     */
    public void setLanguage(String language){
    	
    	editor.putString(LANGUAGE, language);
    	editor.commit();
    }
    
    /**
     * 移除语言的SP值
     */
    public void removeLanguage(){
    	// Removing the key, rather than storing an empty string, lets getLanguage return null
    	// again.
    	editor.remove(LANGUAGE);
    	editor.commit();
    }
    
    
    /**
     * 获取是否显示免登陆模式下是否存在试玩提示
     * @return  默认为false
     */
    public boolean getIsShowTrialWarning(){
    	
    	return mSharedPreferences.getBoolean(IS_TRIAL_SHOW_WARNING, false);
    }
    
    /**
     * 设置是否显示免登陆模式下是否存在试玩提示
     * @param is
     */
    public void setIsShowTrialWarning(boolean is){
    	
    	editor.putBoolean(IS_TRIAL_SHOW_WARNING, is);
    	editor.commit();
    }

    /**
     * 获取插件参数
     * @return
     */
	public String getPluginParams() {

		// Null when no plugin params have been stored.
		return mSharedPreferences.getString(PARAMS, null);
	}

    /**
     * 设置插件参数
     * @param params
     */
	public void setPluginParams(String params) {
		
		editor.putString(PARAMS, params);
	    editor.commit();
	}
	
	public String getNoticeUrl(){
		
		// Empty string rather than null when unset, so callers test for emptiness here, unlike the
		// language and params getters.
		return mSharedPreferences.getString(NOTICE_URL, "");
	}
	
	public void setNoticeUrl(String noticeUrl){
		
		editor.putString(NOTICE_URL, noticeUrl);
		editor.commit();
	}
	
	/**
	 * 获取gppay是否可用
	 * @return
	 */
	public boolean getGPPayEnable(){
		
		// True by default, so Google Play payment counts as enabled until explicitly disabled.
		return mSharedPreferences.getBoolean(GPPAY_ENABLE, true);
	}
	
	public void setGPPayEnable(boolean enable){
		
		editor.putBoolean(GPPAY_ENABLE, enable);
		editor.commit();
	}
	
	public int getGDUrlType(){
		
		// 0 when no URL type has been stored.
		return mSharedPreferences.getInt(GD_URL_TYPE, 0);
	}
	
	//设置地址类型
	public void setGDUrlType(int type){
		
		editor.putInt(GD_URL_TYPE, type);
		editor.commit();
	}
	
	public void setApkSign(String sign){
		
		editor.putString(APK_SIGN, sign);
		editor.commit();
	}
	
	public String getApkSign(){
		
		// Empty string when no signature has been stored.
		return mSharedPreferences.getString(APK_SIGN, "");
	}
	
	public void setApkMd5(String md5){
		
		editor.putString(APK_MD5, md5);
		editor.commit();
	}
	
	public String getApkMd5(){
		
		// Empty string when no digest has been stored.
		return mSharedPreferences.getString(APK_MD5, "");
	}
	
}
