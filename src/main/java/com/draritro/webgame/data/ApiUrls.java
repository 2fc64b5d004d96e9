package com.draritro.webgame.data;

public final class ApiUrls {
    private static String apiHost = "platform.example";
    /**
     * 登录
     */
    private static String loginUrl = "http://platform.example/?ct=user&ac=login";
    /**
     * 注册
     */
    private static String registerUrl = "http://platform.example/?ct=user&ac=register";

    private static String servicesUrl = "http://platform.example/?ct=user&ac=get_services";
    /**
     * 发送验证码
     */
    private static String sendCodeUrl = "http://platform.example/?ct=user&ac=sendyzm";

    private static String resetUrl = "http://platform.example/?ct=user&ac=reset";

	private static String resetPwdUrl = "http://platform.example/?ct=user&ac=resetpwd";
    /**
     * 修改密码
     */
    private static String changePwdUrl = "http://platform.example/?ct=user&ac=changepwd";
    /**
     * 显示客服
     */
    private static String showServiceUrl = "http://platform.example?ct=onlineservice&ac=show_service";

	/**
	 * APP列表
	 */
	private static String appListUrl = "http://platform.example?ct=app&ac=app_list";

	/**
	 * APP详情
	 */
	private static String appDetailUrl = "http://platform.example?ct=app&ac=app_detail";
    
    /**
     * 支付宝
     */
    private static String alipayUrl = "http://platform.example/?ct=alipay";
    /**
     * 银联
     */
    private static String chinapayUrl = "http://platform.example/?ct=chinapay";
    /**
     * 易宝
     */
    private static String yeepayUrl = "http://platform.example/?ct=yeepay";
 	/**
 	 * 财付通
 	 */
 	private static String tenpayUrl = "http://platform.example?ct=tenpay";

 	/**
 	 * 神州付支付
 	 */
 	private static String szfpayUrl = "http://platform.example/?ct=szfpay";
    /**
     * 记录日志信息
     */
    private static String logUrl = "http://platform.example/?ct=log&ac=basic";

	private static String payPlatUrl = "http://platform.example/?ct=user&ac=get_pay_plat";
}
