package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

/**
 * Activity类型常量
 * 
 */

public class ActivityType {
	/**
	 * 天下BOSS
	 */
	public static final int WORLD_BOSS = 0;
	/**
	 * 血战破军
	 */
	public static final int BLOOD_BATTLE = 1;
	/**
	 * 精兵秣马
	 */
	public static final int ELITE_CORPS = 2;
	/**
	 * 军团攻城战
	 */
	public static final int CORPS_ATTACK_CITY = 3;
	/**
	 * 王者争雄
	 */
	public static final int KING_FIGHT = 4;
	/**
	 * 逐鹿中原
	 */
	public static final int SANGUO_FIGHT = 5;
	/**
	 * 银矿之战
	 */
	public static final int SILVER_MINE_FIGHT = 6;
	/**
	 * 皇权科举
	 */
	public static final int IMPERIAL_EXAM = 7;
	/**
	 * 沙场歼敌
	 */
	public static final int SHACHANGLIANBING = 8;
	/**
	 * 吉星高照
	 */
	public static final int JIXINGGAOZHAO = 9;
	/**
	 * 彩源广进
	 */
	public static final int CAIYUANGUANGJIN = 10;
	/**
	 * 屠肥猛进
	 */
	public static final int TUFEIMENGJIN = 11;
	/**
	 * 亲能捕捉
	 */
	public static final int QINNENGBUZHUO = 12;
	/**
	 * 开疆拓土
	 */
	public static final int KAIJIANGTUOTU = 13;
	/**
	 * 坐地生财
	 */
	public static final int ZUODISHENGCAI = 14;
	/**
	 * 日立万计
	 */
	public static final int RILIWANJI = 15;
}
