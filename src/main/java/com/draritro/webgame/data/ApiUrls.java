/*
 * Builds every server endpoint once, at class load, as an HTTPS address from one host plus a query
 * string. That string names a controller in ct and often an action in ac. The host is read a
 * single time from a system property and falls back to a fixed default. The URL fields are
 * computed in static initialisers, so changing the property after the class has loaded leaves them
 * as they were. The fields are public and not final, so any caller can replace one at run time.
 */
package com.draritro.webgame.data;

public final class ApiUrls {
    /**
     * 平台服务器地址（host[:port]），系统属性 webgame.api.host 可改，默认 platform.example
     */
    private static String apiHost = System.getProperty("webgame.api.host", "platform.example");
    /**
     * 登录
     */
    public static String loginUrl = "https://" + apiHost + "/?ct=user&ac=login";
    /**
     * 注册
     */
    public static String registerUrl = "https://" + apiHost + "/?ct=user&ac=register";

    /**
     * Action get_services on the user controller.
     */
    public static String servicesUrl = "https://" + apiHost + "/?ct=user&ac=get_services";
    /**
     * 发送验证码
     */
    public static String sendCodeUrl = "https://" + apiHost + "/?ct=user&ac=sendyzm";

    /**
     * reset and resetpwd are separate actions on the user controller; these two entries differ
     * only in the ac value.
     */
    public static String resetUrl = "https://" + apiHost + "/?ct=user&ac=reset";

	public static String resetPwdUrl = "https://" + apiHost + "/?ct=user&ac=resetpwd";
    /**
     * 修改密码
     */
    public static String changePwdUrl = "https://" + apiHost + "/?ct=user&ac=changepwd";
    /**
     * 显示客服
     */
    public static String showServiceUrl = "https://" + apiHost + "?ct=onlineservice&ac=show_service";

	/**
	 * APP列表
	 */
	public static String appListUrl = "https://" + apiHost + "?ct=app&ac=app_list";

	/**
	 * APP详情
	 */
	public static String appDetailUrl = "https://" + apiHost + "?ct=app&ac=app_detail";
    
    /**
     * 支付宝
     */
    public static String alipayUrl = "https://" + apiHost + "/?ct=alipay";
    /**
     * 银联
     */
    public static String chinapayUrl = "https://" + apiHost + "/?ct=chinapay";
    /**
     * 易宝
     */
    public static String yeepayUrl = "https://" + apiHost + "/?ct=yeepay";
 	/**
 	 * 财付通
 	 */
 	public static String tenpayUrl = "https://" + apiHost + "?ct=tenpay";

 	/**
 	 * 神州付支付
 	 */
 	public static String szfpayUrl = "https://" + apiHost + "/?ct=szfpay";
    /**
     * 记录日志信息
     */
    public static String logUrl = "https://" + apiHost + "/?ct=log&ac=basic";

	/**
	 * Action get_pay_plat on the user controller.
	 */
	public static String payPlatUrl = "https://" + apiHost + "/?ct=user&ac=get_pay_plat";
}
