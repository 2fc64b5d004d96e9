package com.draritro.webgame.data;

public final class ApiUrls {
    /**
     * 平台服务器地址（host[:port]），系统属性 webgame.api.host 可改，默认 platform.example
     */
    private static String apiHost = System.getProperty("webgame.api.host", "platform.example");
    /**
     * 登录
     */
    public static String loginUrl = "http://" + apiHost + "/?ct=user&ac=login";
    /**
     * 注册
     */
    public static String registerUrl = "http://" + apiHost + "/?ct=user&ac=register";

    public static String servicesUrl = "http://" + apiHost + "/?ct=user&ac=get_services";
    /**
     * 发送验证码
     */
    public static String sendCodeUrl = "http://" + apiHost + "/?ct=user&ac=sendyzm";

    public static String resetUrl = "http://" + apiHost + "/?ct=user&ac=reset";

	public static String resetPwdUrl = "http://" + apiHost + "/?ct=user&ac=resetpwd";
    /**
     * 修改密码
     */
    public static String changePwdUrl = "http://" + apiHost + "/?ct=user&ac=changepwd";
    /**
     * 显示客服
     */
    public static String showServiceUrl = "http://" + apiHost + "?ct=onlineservice&ac=show_service";

	/**
	 * APP列表
	 */
	public static String appListUrl = "http://" + apiHost + "?ct=app&ac=app_list";

	/**
	 * APP详情
	 */
	public static String appDetailUrl = "http://" + apiHost + "?ct=app&ac=app_detail";
    
    /**
     * 支付宝
     */
    public static String alipayUrl = "http://" + apiHost + "/?ct=alipay";
    /**
     * 银联
     */
    public static String chinapayUrl = "http://" + apiHost + "/?ct=chinapay";
    /**
     * 易宝
     */
    public static String yeepayUrl = "http://" + apiHost + "/?ct=yeepay";
 	/**
 	 * 财付通
 	 */
 	public static String tenpayUrl = "http://" + apiHost + "?ct=tenpay";

 	/**
 	 * 神州付支付
 	 */
 	public static String szfpayUrl = "http://" + apiHost + "/?ct=szfpay";
    /**
     * 记录日志信息
     */
    public static String logUrl = "http://" + apiHost + "/?ct=log&ac=basic";

	public static String payPlatUrl = "http://" + apiHost + "/?ct=user&ac=get_pay_plat";
}
