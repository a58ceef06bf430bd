/*
 * Shared string constants for broadcasts, H5 navigation targets and server endpoints. Most
 * endpoints are relative paths that the task classes append to F.PROXY_SERVER_URL in their getUrl
 * methods. The upload address and the agreement page are complete URLs.
 */
package com.selrono.quwan.service;

import com.selrono.quwan.F;

public abstract class BaseService
{
	public static final String CHANGE_BARCOLOR = "CHANGE_COLOR"; // 状态栏变色
	public static final String PACKAGE = "com.selrono.quwan";
	/**
	 * Prefixed with the package name, so the value is "com.selrono.quwan.RECHARGE_SUCCESS".
	 */
	public static final String RECHARGE_SUCCESS = PACKAGE+".RECHARGE_SUCCESS";
	
	/**
	 * Plain target names ("setting", "recharge", "login") rather than endpoint paths.
	 */
	public static final String h5_to_setting =  "setting";
	public static final String h5_to_recharge =  "recharge";
	public static final String h5_to_login =  "login";
	
	// 七牛上传token
	public final static String qiniu_image_url = "/api/media/image/upload";
	public final static String qiniu_video_url = "/api/quwan/vedio/upload";
	// 阿里上传图片
	public final static String ali_image_url = "/api/encrypt/media/upload";
	/**
	 * A complete URL, so no server prefix is added to it.
	 */
	public final static String uploadPic_address = "http://image.upload-host.example/";
	// 开始-获取验证码
	public final static String user_getCheckCode = "/api/code/get";
	// 开始-验证验证码
    public final static String user_validCheckCode = "/api/code/valid"; 	
	// 开始-用户注册
	public final static String user_register = "/api/encrypt/register";  
	// B端-登录
    public final static String user_login = "/api/encrypt/login";
    // 修改密码
    public final static String user_updatePwd = "/api/encrypt/user/passwd/update";
    
    public final static String start_user_config = "/api/register/global/config";
    // 检测是否最新版本-javascrpit
    public final static String xiaomi_check = "/api/quwan/Android/publish/check";
    // 请求webview地址
    public final static String init_webview = "/api/boot/init";
    // 自动登陆
    public final static String user_autoLogin = "/api/user/autoLogin";
    // 检查更新
    public final static String app_update = "/api/boot/config";
    /**
     * A complete page URL, unlike the relative API paths around it.
     */
    public final static String user_agreement = "http://static.agreement-host.example/rules.html";
    
    // 充值 - 列表
    public final static String coin_list = "/api/pay/charge/item/list"; 
    // 充值 - 充值接口
    public final static String charge_buy = "/api/pay/charge/item/buy";
    
    /**
     * Copies F.PROXY_SERVER_URL at class initialisation; being private, it is visible only inside
     * this class.
     */
    private final static String SERVER_URL = F.PROXY_SERVER_URL;
}
