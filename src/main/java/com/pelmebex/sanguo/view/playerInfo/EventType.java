/*
 * Int codes for kinds of player-info events, covering gift bags, online and active rewards, email,
 * recharge and consume activities, a tour gift and a user-defined gift bag.
 */
package com.pelmebex.sanguo.view.playerInfo;

public class EventType {
	/**
	 * The codes run from 1 to 14 with no gaps or repeats, so each kind has exactly one value.
	 */
	public static final int LOGIN_GIFTBAG = 1;
	public static final int PRAY_GIFTBAG = 2;
	public static final int FIRST_CHARGE_GIFTBAG = 3;
	public static final int ONLINE_REWARD = 4;
	public static final int ACTIVE_REWARD = 5;
	public static final int VIP_GIFTBAG = 6;
	public static final int EMAIL = 7;
	public static final int RECHARGE_ACTIVITY = 8;
	public static final int COMSUME_ACTIVITY = 9;
	public static final int LIMITE_RESOURCE_PACKAGE = 10;
	public static final int RECHARGE_PRESENT = 11;
	public static final int TOUR_GIFT = 12;
	public static final int USER_DEFINE_GIFT_BAG = 13;
	public static final int MESTERIOUS_BUSSINESSMAN = 14;

}
