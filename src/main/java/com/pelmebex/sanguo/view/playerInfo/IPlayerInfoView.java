/*
 * Declares what a player-info panel must offer on top of IGameViewBase. Paired setters take a
 * value to show plus an added amount for food, silver, gold and soldier counts. Boolean toggles
 * switch the gift bag, recharge activity, email and first-charge entries. Cooldowns are pushed as
 * a cd with an offset. Image flashing is driven by resource ids, and notices arrive as a list of
 * PlayerInfoViewController.Notice.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;
import com.pelmebex.sanguo.view.active.ActiveEntranceView;

import java.util.List;

public interface IPlayerInfoView extends IGameViewBase {
	/**
	 * Each int pair takes the current value and an added amount; updateLevel and updateOfficelevel
	 * carry the same pair as short.
	 */
	public void updateFood(int currentValue, int addValue);

	public void updateFoodmax(int currentValue, int addValue);

	public void updateSilver(int currentValue, int addValue);

	public void updateGold(int currentValue, int addValue);

	/**
	 * The four ling toggles take two flags, whether the world view is showing and whether the item
	 * is enabled, rather than counts.
	 */
	public void updateGongjiling(boolean worldView, boolean enabled);

	public void updateKuangling(boolean worldView, boolean enabled);

	public void updateTianling(boolean worldView, boolean enabled);

	public void updateZhanling(boolean worldView, boolean enabled);

	public void updateJunling(int currentValue, int addValue);

	public void updateWeiwang(int currentValue, int addValue);

	public void updateJungong(int currentValue, int addValue);

	public void updateLevel(short currentValue, short addValue);

	public void updateOfficelevel(short currentValue, short addValue);

	public void update_emailNum(int days, int selfnum, int systemnum);

	public void updateMigratecd(long cd, long offset);

	public void updateJunlingcd(long cd, long offset);

	public void updateSoldiernum(int currentValue, int addValue);

	public void updateSoldiernummax(int currentValue, int addValue);

	public void updatePlayerName(String playername, String nationname);

	public void updateKindomid(byte country, byte officelevel);

	public void updateFlag(String country, String guild);

	/**
	 * PackUpLayout is overloaded: this form takes a collapse flag, while the form further down
	 * takes a scroll position as scrollY.
	 */
	public void PackUpLayout(boolean isPackup);

	public void showGiftBag();

	public void hideGiftBag();

	public void receive_giftbag(boolean isOpen);

	public void receive_rechargeactivity(boolean isOpen);

	public void receive_email(boolean isOpen);

	public void setOnGiftBagClickListener(View.OnClickListener onClickListener);

	public void cancelImageAnim(int resid);

	public ActiveEntranceView getActiveEntranceView();

	/**
	 * Flashing and closing work by drawable resource id, the same kind of id that setFlashArray
	 * takes as an array.
	 */
	public void flashImageAnimBySpecify(int resid);

	public void closeImageBySpecify(int resid);

	public void buyJunling();

	public void setFlashArray(int[] resid); 

	public boolean isOpenBuyJunlingDialog();
	
	public void PackUpLayout(int scrollY);
	
	public void setFirstCharegeVisible(boolean isOpen, boolean needFlash);
	
	public void updateNoticeEventState(List<PlayerInfoViewController.Notice> notices);
 
	public void setVipImg();

	/**
	 * 更新是否可以免CD征收的显示
	 */
	void updateIscdlocked(boolean isOpen, boolean needFlash);

	/**
	 * The end time is the first argument and the start time the second, opposite to the order in
	 * the method name.
	 */
	void setRobbuyStartAndEndTime(int robbuyEndTime, int robbuyStartTime);

	void refreshJunlingBuyPrice();


	
	/**
	 * 充值优惠，设置折扣
	 * @param nowCharge 当前的充值档次
	 * @param nextDiscount 下档的折扣
	 */
	void setRechargePresentInfo(int nowCharge,int nextDiscount);
    void setVipBagTag(int tag);

	public void setUserDefineBagName(String name);

	public void setUserDefineIconGone();
}
