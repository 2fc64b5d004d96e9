/*
 * Shows a limited-time shop whose items are sold only inside a daily open/close window, with
 * per-item stock limits, per-player limits and a 30-second cooldown after each purchase. The
 * controller installed in onFinishInflate feeds the view: init builds one item card per gift and
 * registers for time ticks, and the update* callbacks push sold counts, per-player purchase counts
 * and last-purchase times. onTimeTick then switches the overlay and countdown text between
 * before-window, in-window and after-window states, and runs the per-item cooldown once
 * last-purchase times have arrived. The lists goodsQuantities, goodsCds, goodsBuys and rewardTips
 * are filled in gift order, so list position equals goods index everywhere.
 */
package com.pelmebex.sanguo.view.mesteriousBussinessman;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.hungryShopActivity.HungryShopActivityModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MesteriousBussinessmanView extends GameViewBase<IMesteriousBussinessmanView> implements
		IMesteriousBussinessmanView, TimeTickTask.TimeTickListener {
	private TextView robBuyActivityTime = null;
	private TextView robBuyActivityLeftTime = null;
	private TextView robBuyDayTime = null;
	private TextView robBuyTips = null;
	private HorizontalScrollView horizontalScrollView = null;
	private LinearLayout robBuyGoods = null;
	private ImageButton robBuyPreBtn = null;
	private ImageButton robBuyNextBtn = null;
	private ImageView robBuyNextBtnBg = null;
	private LinearLayout robBuyParent = null;
	private TextView robBuyStartLeftTime = null;
	/**
	 * One-based index of the group of four cards currently scrolled into view; the arrow buttons
	 * move it between 1 and totalGroupCount.
	 */
	private int groupIndex = 1;
	private int totalGroupCount = 0;
	/**
	 * Goods index of the last buy button pressed; disableRobbuyBtn and showSuccessTips act on this
	 * item, so they assume the server reply belongs to that click.
	 */
	private int currentBuyIndex = 0;
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Epoch seconds of midnight on the server's current day, computed once in init; elapsed
	 * seconds today are currentServerTime - timestamp.
	 */
	private int timestamp = 0;
	/**
	 * Daily close and open times as seconds after midnight, compared against the elapsed seconds
	 * of the day.
	 */
	private int activityDayCloseTime = 0;
	private int activityDayOpenTime = 0;
	private HungryShopActivityModelData hungryShopActivityModelData;
	/**
	 * Indexed as [goods][entry][field]; only entry 0 is read, with field 0 the reward type, field
	 * 1 an id or amount, and field 2 a show-girl level.
	 */
	private int[][][] rewardList = null;
	/**
	 * Per-goods last purchase time in seconds, compared with server time plus the 30-second
	 * cooldown in countDown.
	 */
	private long[] lastBuyTime = null;
	/**
	 * Per-goods count this player has bought; it must be set before a buy click on any item whose
	 * player limit is not -1.
	 */
	private int[] buyNumberList = null;
	/**
	 * Set once lastBuyTime arrives, so onTimeTick only runs countDown when that array is non-null.
	 */
	private boolean isUpdate = false;
	/**
	 * Per-goods count already sold; countDown reads it when a cooldown ends, so it must be set
	 * before then.
	 */
	private int[] goodsNumber = null;
	private List<String> rewardTips = new ArrayList<String>();
	/***
	 * 按钮是否已经闪过
	 */
	private boolean isBtnFlash = false;
	/***
	 * 活动配置已变更
	 */
	private boolean isConfigChanged = false;
	/**
	 * Alpha out of 255 applied to the overlay background whenever it is shown outside the window.
	 */
	private int alpha = 150;
	private int leftNumber;
	/**
	 * 储存装备数目
	 */
	int storeEquipmentNum = 0;
	/**
	 * Parallel per-goods widget lists, filled in loadRewards in the same order as the gifts.
	 */
	List<TextView> goodsQuantities = new ArrayList<>();
	List<TextView> goodsCds = new ArrayList<>();
	List<Button> goodsBuys = new ArrayList<>();
	HashMap<Integer, Button> buyButtonsByIndex = new HashMap<>();

	public MesteriousBussinessmanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public MesteriousBussinessmanView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MesteriousBussinessmanView(Context context) {
		super(context);
	}

	/**
	 * Unregisters the tick listener that init registers, so ticks stop once the view leaves the
	 * window.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * Binds widgets and installs the controller; init has to come after this, since it writes into
	 * these widgets.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		context = GameMain.getInstance().getActivity();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		robBuyActivityTime = (TextView) findViewById(R.id.robBuy_activity_time);
		robBuyActivityLeftTime = (TextView) findViewById(R.id.robBuy_activity_left_time);
		robBuyDayTime = (TextView) findViewById(R.id.robBuy_dayTime);
		robBuyTips = (TextView) findViewById(R.id.robBuy_tips);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.robBuy_goods);
		// Consuming every touch stops the user from dragging the strip, so it moves only through
		// the arrow buttons in whole groups.
		horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		robBuyGoods = (LinearLayout) findViewById(R.id.robbuy_activity_reward);
		robBuyPreBtn = (ImageButton) findViewById(R.id.robBuy_preBtn);
		robBuyNextBtn = (ImageButton) findViewById(R.id.robBuy_nextBtn);
		robBuyNextBtnBg = (ImageView) findViewById(R.id.robBuy_nextBtn_bg);
		// The strip starts at group 1, so there is nothing to go back to.
		robBuyPreBtn.setVisibility(View.INVISIBLE);
		robBuyParent = (LinearLayout) findViewById(R.id.robBuy_parent);
		robBuyStartLeftTime = (TextView) findViewById(R.id.robBuy_startLeftTime);
		ClickListener clickListener = new ClickListener();
		robBuyPreBtn.setOnClickListener(clickListener);
		robBuyNextBtn.setOnClickListener(clickListener);
		this.setController(new MesteriousBussinessmanViewController(this));

	}

	/**
	 * Fills the header texts, computes the group count and midnight base, shows the overlay if the
	 * window is not open now, and builds the cards.
	 */
	@Override
	public void init(HungryShopActivityModelData hungryShopActivityModelData) {
		Log.i("gaga", "init");
		this.hungryShopActivityModelData = hungryShopActivityModelData;
		activityDayOpenTime = hungryShopActivityModelData.getActivityDayOpenTime();
		activityDayCloseTime = hungryShopActivityModelData.getActivityDayCloseTime();
		// The full date range is written only while the activity's overall close time is still
		// ahead of server time.
		if ((hungryShopActivityModelData.getActivityCloseTime() - GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime()) > 0) {
			robBuyActivityTime.setText(String.format("活动时间：%1$s-%2$s 每天%3$s-%4$s",
					formatDate(hungryShopActivityModelData.getActivityOpenTime()),
					formatDate(hungryShopActivityModelData.getActivityCloseTime()),
					getTimeBySeconds(activityDayOpenTime), getTimeBySeconds(activityDayCloseTime)));
		}
		robBuyDayTime.setText(String.format("活动期间每天%1$s-%2$s开放一轮抢购", getTimeBySeconds(activityDayOpenTime),
				getTimeBySeconds(activityDayCloseTime)));
		rewardList = hungryShopActivityModelData.getActivityRewardList();
		// Group count is the ceiling of gifts divided by four; for example 10 rewards give 10 % 4
		// = 2, so 10 / 4 + 1 = 3 groups.
		leftNumber = rewardList.length % 4;
		if (leftNumber == 0) {
			totalGroupCount = rewardList.length / 4;
		} else {
			totalGroupCount = rewardList.length / 4 + 1;
		}
		timestamp = getTimestamp();
		// Warehouse count before any purchase here; showSuccessTips compares it with capacity to
		// decide whether a bought equipment went to the temporary store.
		storeEquipmentNum = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum();

		// Same window test as onTimeTick: with open 36000 and close 43200, 11:00 gives elapsed
		// 39600 and leftTime 3600, which is not above 7200, so the overlay stays hidden.
		int leftTime = (int) (activityDayCloseTime - (GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime() - timestamp));
		if (leftTime >= 0) {
			if (leftTime > (activityDayCloseTime - activityDayOpenTime)) {
				robBuyParent.setVisibility(VISIBLE);
				robBuyParent.getBackground().setAlpha(alpha);
			}
		} else {
			robBuyParent.setVisibility(VISIBLE);
			robBuyParent.getBackground().setAlpha(alpha);
		}
		// From here onTimeTick drives the state text; onDetachedFromWindow removes the listener.
		GameMain.getInstance().addTimeTickListener(this);
		loadRewards();

	}

	/**
	 * Inflates one card per gift name, reading the same index from the allow-number, reward, price
	 * and price-type arrays, which must be at least as long as the gift names.
	 */
	private void loadRewards() {
		for (int i = 0; i < hungryShopActivityModelData.getGiftNames().length; i++) {
			final int goodsIndex = i;
			View view = inflater.inflate(R.layout.mesterious_bussinessman_robbuy_item, null);
			// Card sizes are chosen so four cards match one scroll step in ClickListener: 4 x 90 =
			// 360, 4 x 150 = 600, and four dip2px(100) widths against dip2px(400).
			if (Common.getTypes() == 1) {
				view.setLayoutParams(new LinearLayout.LayoutParams(90, 220));
			} else {
				if (ClientConfig.isHighDefinitionMode()) {
					view.setLayoutParams(new LinearLayout.LayoutParams(ClientConfig.dip2px(100),
							ClientConfig.dip2px(234)));
				} else {
					view.setLayoutParams(new LinearLayout.LayoutParams(150, 350));
				}
			}
			TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
			ImageView goodsImage = (ImageView) view.findViewById(R.id.goods_image);
			TextView goodsNumber = (TextView) view.findViewById(R.id.goods_number);
			TextView goodsQuantity = (TextView) view.findViewById(R.id.goods_quantity);
			TextView goodsTotalQuantity = (TextView) view.findViewById(R.id.goods_total_quantity);
			// The total stock goes after the slash; updateGoodsNumber later fills the remaining
			// count in front of it.
			goodsTotalQuantity.setText("/" + hungryShopActivityModelData.getAllowNumber()[i]);
			goodsQuantities.add(goodsQuantity);
			TextView goodsPrice = (TextView) view.findViewById(R.id.goods_price);
			goodsName.setText(hungryShopActivityModelData.getGiftNames()[i]);

			TextView goodsCd = (TextView) view.findViewById(R.id.goods_cd);
			if (ClientConfig.isOver1280X800()) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodsCd.getLayoutParams();
				layoutParams.setMargins(0, ClientConfig.dip2px(50), 0, 0);
				goodsCd.setLayoutParams(layoutParams);
			}
			if (ClientConfig.getScreenWidth() == 1920 && ClientConfig.getScreenHeight()==1104&& ClientConfig.getDensityDpi()==320) {
			        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodsCd.getLayoutParams();
			        layoutParams.setMargins(0, ClientConfig.dip2px(10), 0, 0);
			        goodsCd.setLayoutParams(layoutParams);
            }
			goodsCds.add(goodsCd);
			Button goodsBuy = (Button) view.findViewById(R.id.goods_buy);
			// Client-side checks run in order: changed config, personal limit, then per-type
			// requirements; only if all pass is the buy request sent.
			goodsBuy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stored on the view so the reply handlers act on this item.
					currentBuyIndex = goodsIndex;
					if (isConfigChanged) {
						ToastMgr.getInstance().showToast("活动信息已发生改变,请更新后再试");
					} else if ((hungryShopActivityModelData.getPlayerAllowBuyNumber()[currentBuyIndex] != -1 && (hungryShopActivityModelData
							.getPlayerAllowBuyNumber()[currentBuyIndex] - buyNumberList[currentBuyIndex]) <= 0)) {
						// A limit of -1 means unlimited; otherwise, with limit 3 and 3 bought,
						// remaining is 0 and the purchase is refused.
						ToastMgr.getInstance().showToast(
								String.format("该商品每人限购%s次，您已没有购买次数了", hungryShopActivityModelData.getPlayerAllowBuyNumber()[currentBuyIndex]));
					} else {
						// 10 秀女, 9 战魂, 8 魂石, 1 武将, 11 仕女图碎片
						if (rewardList[currentBuyIndex][0][0] == 10) {
							// Show girls (type 10) and fragments (type 11) need level 31 or above;
							// 30 is rejected.
							if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= 30) {
								ToastMgr.getInstance().showToast("等级不足31级，无法购买秀女");
								return;
							}
							// The full-harem dialog appears only when the item's label is empty
							// and the harem already holds 80 or more; its button closes the dialog
							// and opens the harem upgrade page.
							if (goodsCds.get(currentBuyIndex).getText().toString().equals("")
									&& GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
											.getShowGirlList().size() >= 80) {
								final MsgDialog msgDialog = MsgDialog.getInstance();
								msgDialog.setMessage("后宫秀女已满，请收编后重试");
								msgDialog.setConfirm("收编").setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										msgDialog.close();
										HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
									}
								});
								msgDialog.showAuto();
								return;
							}
						} else if (rewardList[currentBuyIndex][0][0] == 9) {
							// Types 9 and 8 both need a game step of at least 4000.
							if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 4000) {
								ToastMgr.getInstance().showToast("击败华佗之后才可购买战魂");
								return;
							}
						} else if (rewardList[currentBuyIndex][0][0] == 8) {
							if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 4000) {
								ToastMgr.getInstance().showToast("击败华佗之后才可购买魂石");
								return;
							}
						} else if (rewardList[currentBuyIndex][0][0] == 1) {
							// A general (type 1) is refused when its raw id is already in the
							// recruitable list.
							if (GameModel.getInstance().getModelDataRoot().getGeneralModelData()
									.getCanRecruitGeneralRawIdList()
									.contains(rewardList[currentBuyIndex][0][1])) {
								ToastMgr.getInstance().showToast("您已拥有该武将，无法再次购买");
								return;
							}
						} else if (rewardList[currentBuyIndex][0][0] == 11) {
							if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= 30) {
								ToastMgr.getInstance().showToast("等级不足31级，无法购买仕女图碎片");
								return;
							}
						}
						// Sends the item index together with the activity edit time. The reply is
						// expected under BUY + 10000.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(MesteriousBussinessmanViewController.BUY,
										hungryShopActivityModelData.getActivityEditTime(), goodsIndex),
								MesteriousBussinessmanViewController.BUY + 10000);
					}
				}
			});
			goodsBuys.add(goodsBuy);
			// Tip text per reward type, kept in rewardTips at the goods index for the purchase
			// message.
			String tips = "";
			// Type codes not listed here leave the image, amount and tip at their defaults, and
			// the tip stays empty.
			switch (rewardList[i][0][0]) {
			case 1:
				goodsImage.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(
						GeneralRawDataMgr.getInstance().getData(rewardList[i][0][1]).getHeadId()));
				// Tapping the image posts the general's raw data to the main thread.
				final int genRawId = rewardList[i][0][1];
				GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(genRawId);
				tips = genRaw.getName();
				goodsImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-713, genRaw));
					}
				});
				break;
			case 2:
				goodsImage.setImageBitmap(EquipmentImageMgr.getInstance().getData(rewardList[i][0][1]));
				final int cardIndex = rewardList[i][0][1];
				tips = EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(cardIndex)).getName();
				goodsImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(-309, Integer.valueOf(cardIndex)));
					}
				});
				break;
			case 3:
				goodsImage.setImageResource(R.drawable.giftbag_silver);
				int silver = rewardList[i][0][1];
				goodsNumber.setText("x" + getValue(silver));
				tips = "银币X" + silver;
				break;
			case 4:
				goodsImage.setImageResource(R.drawable.giftbag_gold);
				int gold = rewardList[i][0][1];
				goodsNumber.setText("x" + gold);
				tips = "金币X" + gold;
				break;
			case 5:
				goodsImage.setImageResource(R.drawable.giftbag_jg);
				int power = rewardList[i][0][1];
				goodsNumber.setText("x" + getValue(power));
				tips = "军功X" + power;
				break;
			case 6:
				goodsImage.setImageResource(R.drawable.giftbag_order);
				int order = rewardList[i][0][1];
				goodsNumber.setText("x" + order);
				tips = "军令X" + order;
				break;
			case 7:
				goodsImage.setImageResource(R.drawable.giftbag_ww);
				int prestige = rewardList[i][0][1];
				goodsNumber.setText("x" + getValue(prestige));
				tips = "威望X" + prestige;
				break;
			case 8:
				goodsImage.setImageResource(R.drawable.consumption_hunshi);
				int soulStone = rewardList[i][0][1];
				goodsNumber.setText("x" + soulStone);
				tips = "魂石X" + soulStone;
				break;
			case 9:
				goodsImage.setImageResource(GemConstant.getGemDownResourceId(rewardList[i][0][1]));
				int warpathSoul = rewardList[i][0][1];
				tips = warpathSoul + "级战魂";
				break;
			case 10:
				// Field 1 is the show-girl raw id and field 2 the level passed to the preview.
				final int showgirlRawId = rewardList[i][0][1];
				ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlRawId);
				goodsImage.setImageBitmap(ShowGirlHeadImageMgr.getInstance().getData(showGirlRaw.getHeadId()));
				tips = "秀女" + showGirlRaw.getName();
				final int level = rewardList[i][0][2];
				goodsImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The preview object uses id = raw id x 1000, for example raw id 12 gives
						// 12000; a raw id of 0 or below shows nothing.
						if (showgirlRawId > 0) {
							ShowGirl showGirl = new ShowGirl();
							showGirl.setId(showgirlRawId * 1000);
							showGirl.setLevel(level);
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory.creatMessage(-5206, showGirl));
						}
					}
				});
				break;
			case 11:
				goodsImage.setImageResource(R.drawable.beauty_show_fragment);
				int fragment = rewardList[i][0][1];
				goodsNumber.setText("x" + fragment);
				tips = "仕女图碎片x" + fragment;
				break;
			}
			rewardTips.add(tips);
			int price = hungryShopActivityModelData.getActivityPriceList()[i];
			// Price types not listed here, such as 5, leave the price label as inflated.
			switch (hungryShopActivityModelData.getActivityPriceTypeList()[i]) {
			case 1:
				goodsPrice.setText(price + "金");
				break;
			case 2:
				goodsPrice.setText(price + "银");
				break;
			case 3:
				goodsPrice.setText(price + "军功");
				break;
			case 4:
				goodsPrice.setText(price + "威望");
				break;
			case 6:
				goodsPrice.setText(price + "魂石");
				break;
			case 7:
				goodsPrice.setText(price + "级战魂");
				break;
			}
			// Cards are appended left to right, so group n starts at scroll offset (n - 1) x step.
			robBuyGoods.addView(view);

		}

	}

	/**
	 * Takes epoch seconds, multiplies by 1000 for milliseconds, and formats month and day in the
	 * device time zone.
	 */
	private String formatDate(long timestamp) {
		SimpleDateFormat format = new SimpleDateFormat("M月d日");
		return format.format(new Date(timestamp * 1000l));
	}

	/**
	 * Takes milliseconds, unlike formatDate, which takes seconds.
	 */
	private String formatTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.format(new java.util.Date(time));
	}

	/**
	 * Recomputes leftTime = close - elapsed each tick and picks one of three states: inside the
	 * window, before today's opening, or after today's closing.
	 */
	@Override
	public void onTimeTick(long currentServerTime) {
		// Example: close 43200, elapsed 40000 gives leftTime 3200, shown as 00:53:20.
		int leftTime = (int) (activityDayCloseTime - (currentServerTime - timestamp));
		Log.i("gaga", "lefttime:" + leftTime);
		if (leftTime >= 0) {
			// leftTime between 0 and close - open means elapsed lies between open and close
			// inclusive.
			if (leftTime <= (activityDayCloseTime - activityDayOpenTime)) {
				Log.i("gaga", "activity-ing");
				// The next-button glow starts once, the first time the window is seen open;
				// pressing next clears it.
				if (!isBtnFlash) {
					Animation nextBtnAnim = AnimationUtils.loadAnimation(getContext(), R.anim.guid_next_alpha);
					robBuyNextBtnBg.setBackgroundResource(R.drawable.robbuy_next_btn_bg);
					robBuyNextBtnBg.startAnimation(nextBtnAnim);
					isBtnFlash = true;
				}
				// Inside the window the overlay is removed and the round countdown shown;
				// cooldowns refresh only after lastBuyTime has arrived.
				robBuyParent.setVisibility(GONE);
				robBuyTips.setText("离本轮抢购结束：");
				robBuyActivityLeftTime.setText(getLeftTime(leftTime));
				if (isUpdate)
					countDown(currentServerTime);
			} else {
				// Elapsed is below the open time: countdown to today's opening is open - elapsed,
				// for example 36000 - 30000 = 6000 gives 01:40:00.
				Log.i("gaga", "activity-end");
				robBuyParent.setVisibility(VISIBLE);
				robBuyParent.getBackground().setAlpha(alpha);
				robBuyTips.setText("抢购未开始");
				robBuyDayTime.setVisibility(VISIBLE);
				robBuyStartLeftTime.setText("离下轮抢购开始："
						+ this.getLeftTime((int) (activityDayOpenTime - (currentServerTime - timestamp))));
			}
		} else {
			// leftTime is negative, so today's window has closed; the next opening is tomorrow at
			// open + 86400 - elapsed.
			Log.i("gaga", "activity-no-start");
			robBuyParent.setVisibility(VISIBLE);
			robBuyParent.getBackground().setAlpha(alpha);
			robBuyTips.setText("抢购已结束");
			robBuyActivityLeftTime.setText("");
			robBuyDayTime.setVisibility(VISIBLE);
			robBuyStartLeftTime.setText("离下轮抢购开始："
					+ this.getLeftTime((int) (activityDayOpenTime + 3600 * 24 - (currentServerTime - timestamp))));
		}
	}

	/**
	 * Formats seconds as HH:MM:SS, for example 3725 gives hour 1, minute 2, second 5 and so
	 * 01:02:05; hours from 10 up are printed as they are.
	 */
	private String getLeftTime(int leftTime) {
		int hour = leftTime / (60 * 60);
		int min = (leftTime - hour * 60 * 60) / 60;
		int s = (leftTime - hour * 60 * 60 - min * 60);
		String hourText = "";
		if (hour > 0) {
			if (hour <= 9) {
				hourText = "0" + hour + ":";
			} else {
				hourText = String.valueOf(hour) + ":";
			}
		} else {
			hourText = "00:";
		}
		String minText = "";
		if (min <= 9) {
			minText = "0" + min;
		} else {
			minText = String.valueOf(min);
		}
		String secText = "";
		if (s <= 9) {
			secText = "0" + s;
		} else {
			secText = String.valueOf(s);
		}
		return hourText + minText + ":" + secText;
	}

	/**
	 * Returns epoch seconds of midnight of the server's current date; both the date formatter and
	 * the Calendar use the device's default time zone, so midnight is local.
	 */
	private int getTimestamp() {
		Calendar cal = Calendar.getInstance();
		String[] currentDate = new SimpleDateFormat("yyyy-MM-dd").format(
				new Date(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() * 1000l))
				.split("-");
		// Calendar months are zero-based, hence the minus one on the parsed month.
		cal.set(Integer.parseInt(currentDate[0]), Integer.parseInt(currentDate[1]) - 1, Integer.parseInt(currentDate[2]));
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000);
	}

	/**
	 * Turns seconds after midnight into HH:MM and drops seconds, for example 37800 gives 10:30;
	 * zero returns 00:00 directly.
	 */
	private String getTimeBySeconds(int seconds) {
		if (seconds == 0)
			return "00:00";
		int hour = seconds / 3600;
		int min = (seconds - hour * 3600) / 60;
		String hourText = (hour <= 9) ? "0" + hour : String.valueOf(hour);
		String minText = (min <= 9) ? "0" + min : String.valueOf(min);
		return hourText + ":" + minText;
	}

	/**
	 * Remaining stock per item is allowNumber minus sold, for example 50 - 50 = 0, which turns the
	 * count red and gives the button the disabled background.
	 */
	@Override
	public void updateGoodsNumber(int[] goodsNumber) {
		this.goodsNumber = goodsNumber;
		for (int i = 0; i < goodsNumber.length; i++) {
			int leftGoodsNumber = (hungryShopActivityModelData.getAllowNumber()[i] - goodsNumber[i]);
			// Skipped while no cards have been built, since the lists would be empty.
			if (goodsQuantities.size() > 0) {
				goodsQuantities.get(i).setText(leftGoodsNumber + "");
				// Only the zero case changes the look here; a positive count leaves the colour and
				// button as they are.
				if (leftGoodsNumber == 0) {
					goodsQuantities.get(i).setTextColor(Color.RED);
					goodsBuys.get(i).setBackgroundResource(R.drawable.btn_3_disable);
				}
			}
		}
	}

	/**
	 * Only stores the times and arms countDown; labels change on the next tick.
	 */
	@Override
	public void updateLastBuyTime(long[] lastBuyTime) {
		this.lastBuyTime = lastBuyTime;
		isUpdate = true;
	}

	/**
	 * For limited items, shows remaining personal purchases and greys the button at zero;
	 * unlimited items (-1) keep their label.
	 */
	@Override
	public void updateBuyNumberList(int[] buyNumberList) {
		this.buyNumberList = buyNumberList;
		for (int i = 0; i < buyNumberList.length; i++) {
			if (hungryShopActivityModelData.getPlayerAllowBuyNumber()[i] != -1) {
				int leftTime = hungryShopActivityModelData.getPlayerAllowBuyNumber()[i]
						- buyNumberList[i];
				if (leftTime != 0) {
					goodsCds.get(i).setText(String.format("个人限购%s次", leftTime));
				} else {
					goodsCds.get(i).setText(Html.fromHtml("个人限购<font color='#ff0000'>0</font>次"));
					goodsBuys.get(i).setBackgroundResource(R.drawable.btn_3_disable);
				}
			}

		}
	}

	/**
	 * Acts on the item of the most recent buy click.
	 */
	@Override
	public void disableRobbuyBtn() {
		goodsBuys.get(currentBuyIndex).setBackgroundResource(R.drawable.btn_3_disable);
	}

	/**
	 * For each item the cooldown left is lastBuyTime + 30 - now; for example a purchase at 1000
	 * seen at 1022 shows 00:08 in red with the button disabled.
	 */
	private void countDown(long currentServerTime) {
		for (int i = 0; i < lastBuyTime.length; i++) {
			// 每次购买后有 30 秒冷却
			long time = lastBuyTime[i] + 30L - currentServerTime;
			// Positive values show the two-digit seconds countdown, zero-padded below 10.
			if (time > 0) {
				// Remembers the button disabled during cooldown.
				buyButtonsByIndex.put(i, goodsBuys.get(i));
				if (time <= 9) {
					goodsCds.get(i).setText("00:0" + time);
				} else {
					goodsCds.get(i).setText("00:" + time);
				}
				goodsCds.get(i).setTextColor(Color.parseColor("#ff0000"));
				goodsBuys.get(i).setBackgroundResource(R.drawable.btn_3_disable);
			} else if (time == 0) {
				if (hungryShopActivityModelData.getPlayerAllowBuyNumber()[i] != -1) {
					int leftTime = hungryShopActivityModelData.getPlayerAllowBuyNumber()[i]
							- buyNumberList[i];
					if (leftTime != 0) {
						goodsCds.get(i).setText(String.format("个人限购%s次", leftTime));
					} else {
						goodsCds.get(i).setText(Html.fromHtml("个人限购<font color='#ff0000'>0</font>次"));
					}
				} else {
					goodsCds.get(i).setText("");
				}
				goodsCds.get(i).setTextColor(Color.parseColor("#ffbe21"));
				// Reads goodsNumber and buyNumberList, so both must have arrived before a cooldown
				// reaches zero.
				if ((goodsNumber[i] < hungryShopActivityModelData.getAllowNumber()[i])
						&& ((hungryShopActivityModelData.getPlayerAllowBuyNumber()[i] - buyNumberList[i]) != 0)) {
					goodsBuys.get(i).setBackgroundResource(R.drawable.btn_3);
				}
			} else {
				// After the cooldown has passed, each tick rewrites the limit label and colour
				// without touching the button background.
				if (hungryShopActivityModelData.getPlayerAllowBuyNumber()[i] != -1) {
					int leftTime = hungryShopActivityModelData.getPlayerAllowBuyNumber()[i]
							- buyNumberList[i];
					if (leftTime != 0) {
						goodsCds.get(i).setText(String.format("个人限购%s次", leftTime));
					} else {
						goodsCds.get(i).setText(Html.fromHtml("个人限购<font color='#ff0000'>0</font>次"));
					}
				}
				goodsCds.get(i).setTextColor(Color.parseColor("#ffbe21"));
			}

		}
	}

	/**
	 * Handles the arrow buttons: each press moves groupIndex by one and scrolls to (groupIndex -
	 * 1) times the four-card width.
	 */
	class ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Back arrow: the next arrow is shown again and the back arrow hidden on reaching
			// group 1.
			if (v.getId() == R.id.robBuy_preBtn) {
				groupIndex--;
				if (groupIndex < totalGroupCount) {
					if (robBuyNextBtn.getVisibility() == View.INVISIBLE) {
						robBuyNextBtn.setVisibility(View.VISIBLE);
					}
					// The scroll is posted so it runs later on the UI thread and reads groupIndex
					// at that moment.
					horizontalScrollView.post(new Runnable() {

						@Override
						public void run() {
							if (Common.getTypes() == 1) {
								horizontalScrollView.smoothScrollTo((groupIndex - 1) * 360, 0);
							} else {
								if (ClientConfig.isHighDefinitionMode()) {
									horizontalScrollView.smoothScrollTo(
											(ClientConfig.dip2px(400)) * (groupIndex - 1), 0);
								} else {
									horizontalScrollView.smoothScrollTo((groupIndex - 1) * 600, 0);
								}
							}
						}
					});

					if (groupIndex == 1) {
						robBuyPreBtn.setVisibility(View.INVISIBLE);
					}
				}

			} else if (v.getId() == R.id.robBuy_nextBtn) {
				// The first press of next stops the glow started in onTimeTick and clears its
				// background.
				robBuyNextBtnBg.clearAnimation();
				robBuyNextBtnBg.setBackgroundResource(0);
				groupIndex++;
				// With 3 groups, moving to 3 scrolls by two steps, for example 2 x 600 = 1200, and
				// hides the next arrow.
				if (groupIndex <= totalGroupCount) {
					if (groupIndex > 1) {
						robBuyPreBtn.setVisibility(View.VISIBLE);
					}
					horizontalScrollView.post(new Runnable() {

						@Override
						public void run() {
							if (Common.getTypes() == 1) {

								horizontalScrollView.smoothScrollTo((groupIndex - 1) * 360, 0);
							} else {
								if (ClientConfig.isHighDefinitionMode()) {
									horizontalScrollView.smoothScrollTo(
											(ClientConfig.dip2px(400)) * (groupIndex - 1), 0);
								} else {
									horizontalScrollView.smoothScrollTo((groupIndex - 1) * 600, 0);
								}
							}
						}
					});
					if (groupIndex == totalGroupCount) {
						robBuyNextBtn.setVisibility(View.INVISIBLE);
					}
				}

			}

		}

	}

	/**
	 * Amounts of 10000 or more are shown in units of ten thousand: 30000 gives 3万 and 25000 gives
	 * 2.5万; smaller amounts print as whole numbers.
	 */
	private String getValue(int number) {
		float value = Float.valueOf(number + "");
		String result = "";
		if (value >= 10000.0f) {
			if (value % 10000 == 0) {
				result = String.format("%s万", (int) (value / 10000));
			} else {
				result = String.format("%s万", value / 10000);
			}
		} else {
			result = (int) value + "";
		}
		return result;
	}

	/**
	 * Success message for the item in currentBuyIndex; equipment (type 2) first checks whether the
	 * warehouse was already full before the purchase.
	 */
	@Override
	public void showSuccessTips() {
		if (rewardList[currentBuyIndex][0][0] == 2) {
			int storeCapacity = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreCapacity();
			int size = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getDeadEquipmentSize();
			// A full warehouse means the item went to the temporary store; a temporary store at 79
			// or more adds a note that excess items were deleted.
			if (storeEquipmentNum >= storeCapacity) {
				if (size >= 79) {
					MsgDialog.getInstance().OpenMessage(
							String.format("购买成功，您获得了%s，但仓库已满，商品已存入临时仓库，请及时去仓库领取，临时仓库中的多余物品" + "已被删除",
									rewardTips.get(currentBuyIndex)));
				} else {
					MsgDialog.getInstance().OpenMessage(
							String.format("购买成功，您获得了%s，但仓库已满，商品已存入临时仓库，请及时去仓库领取",
									rewardTips.get(currentBuyIndex)));
				}
				// Refreshed before returning so the next equipment purchase compares against
				// current contents.
				storeEquipmentNum = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum();
				return;
			}
		}
		// Both paths refresh the stored count so the next equipment purchase is checked against the
		// current warehouse contents.
		storeEquipmentNum = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum();
		ToastMgr.getInstance().showToast("购买成功，获得了" + rewardTips.get(currentBuyIndex));
	}

	/**
	 * Once set, every later buy click is refused with a prompt to refresh; this view never clears
	 * the flag.
	 */
	@Override
	public void setConfigChanged() {
		isConfigChanged = true;
	}

}
