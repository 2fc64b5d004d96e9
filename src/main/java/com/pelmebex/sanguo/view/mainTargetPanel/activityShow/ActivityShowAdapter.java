/*
 * Builds one list row per Activity. getView inflates a row or reuses one, then fills in the image,
 * name, time text and HTML description. It then walks the activity's Time slots for the current
 * ActivityUtil.season and, for each slot, chooses between an action button (showButton) and a text
 * tip (showTips). Which one it picks depends on the activity id and on player data read from the
 * GameModel singleton: level, kingdom, legion, apply list and exam reward. Each id also attaches
 * its own click handler, which posts message codes to GameMain or opens a page. The time text
 * comes from the array loaded in the constructor, at an index that shifts for later ids and for
 * the winter exam case.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.ApplyItem;
import com.pelmebex.sanguo.view.arena.ArenaViewCreator;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;

import java.util.List;

/**
 * Adapter over the activities list exactly as passed in, so getCount and getItem reflect whatever
 * that list holds when the widget asks.
 */
public class ActivityShowAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater = null;
	private List<Activity> activities = null;
	/**
	 * Time descriptions indexed by activity id, sometimes at id - 1 and sometimes at id; the end
	 * of getView shows which index is used.
	 */
	private String[] activityTimes = null;

	public ActivityShowAdapter(Context context, List<Activity> activities) {
		layoutInflater = LayoutInflater.from(context);
		this.activities = activities;
		// Fetched once per adapter, so every row reads the same array.
		this.activityTimes = ActivityInfo.getActivityTimes();	
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow an activity if the list order
		// changes.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获得选择的子项信息
		final Activity activity = (Activity) getItem(position);
		Log.i("gaga", "activityId:" + activity.getId());

		ViewHolder holder = null;
		// View-holder pattern: a new row is inflated and its child lookups are cached in the tag;
		// a recycled row reuses them.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_item, null);
			holder = new ViewHolder();
			holder.activityHead = (ImageView) convertView.findViewById(R.id.activity_head);
			holder.activityHeadAnim = (ImageView) convertView.findViewById(R.id.activity_head_anim);
			holder.activityName = (TextView) convertView.findViewById(R.id.activity_name);
			holder.activityTime = (TextView) convertView.findViewById(R.id.activity_time);
			holder.activityDescribe = (TextView) convertView.findViewById(R.id.activity_describe);
			holder.activityOperate = (Button) convertView.findViewById(R.id.activity_operate);
			holder.activityTips = (TextView) convertView.findViewById(R.id.activity_tips);
			holder.activityOperateParent = (LinearLayout) convertView.findViewById(R.id.activity_operate_parent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may still run the highlight animation from a previous bind, so it is
			// cleared here before showButton can set it again.
			holder.activityHeadAnim.setBackgroundResource(0);
		}

		// 设置活动头像
		holder.activityHead.setImageResource(ActivityInfo.activityImages[activity.getId() - 1]);
		// 设置活动名称
		holder.activityName.setText(activity.getName());

		// Set only by the winter branch of IMPERIAL_EXAM; it selects a different entry of
		// activityTimes below.
		boolean isImperialWinter = false;// 是否冬季科举
		// 活动时间处理
		Time[] times = activity.getTimes();
		// Counts in-season slots that are running now. A slot that is not running only shows the
		// default tip when exist != 1. For example, with slot A running and slot B not: A gives
		// exist=1 and a button, and B then leaves that button alone. With A not running and B
		// running: A shows the tip, and B replaces it with a button.
		int exist = 0;
		// Each branch overwrites the same row widgets, so the last slot that writes decides what
		// the row shows.
		for (int i = 0; i < times.length; i++) {
			// 只处理当前季节的时间段
			if(times[i].getSeason().contains("" + ActivityUtil.season)) {
				// Declared final so the anonymous click listener in the silver mine case can
				// capture this slot.
				final Time time = times[i];
				switch (activity.getId()) {
				case ActivityType.WORLD_BOSS:// 天下Boss
					if (time.isDuringActivity()) {
						exist++;
						// Players below level 31 get a tip instead of the button.
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 31) {
							showButton(holder, "", true);
						} else {
							showTips(holder, "需要主城31级");
						}
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
						
					}
					// The listener is reassigned for every in-season slot, so the one set by the
					// last slot stays; here it only shows a toast.
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToastMgr.getInstance().showToast("WORLD_BOSS");
						}
					});
					break;
	
				case ActivityType.BLOOD_BATTLE:// 血战破军
					if (time.isDuringActivity()) {
						exist++;
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 30) {
							showButton(holder, "", true);
						} else {
							showTips(holder, "需要主城30级");
						}
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ArenaViewCreator.showQuestPagecard(R.layout.bloody_battle_view);
						}
					});
					break;
	
				case ActivityType.ELITE_CORPS:// 精兵秣马
					if (time.isDuringActivity()) {
						exist++;
						showButton(holder, "", true);
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Posts two message codes and then calls setMainWindow(null, true);
							// SHACHANGLIANBING and JIXINGGAOZHAO use the same three steps.
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
							GameMain.getInstance().getGameStage().setMainWindow(null, true);
						}
					});
					break;
	
				case ActivityType.CORPS_ATTACK_CITY:// 军团攻城战
					if (time.isDuringActivity()) {
						// An empty legion name gets the tip. This case does not touch exist, so a
						// later slot that is not running always replaces the button with the
						// default tip.
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLegionName().equals("")) {
							showTips(holder, "需要加入军团");
						} else {
							showButton(holder, "", true);
						}
					} else {
						showTips(holder, "");
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-310));
						}
					});
					break;
	
				case ActivityType.KING_FIGHT:// 霸王争雄
					if (time.isDuringActivity()) {
						exist++;
						// A kingdom id of -1 gets the tip instead of a button.
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() == -1) {
							showTips(holder, "需要加入国家");
						} else {
							// The label depends on i, the slot's position in the whole times
							// array, not its rank among in-season slots: slot 0 is "角逐储君", slot 1
							// "去下注", slot 2 "观战".
							if (i == 0) {
								showButton(holder, "角逐储君", true);
							} else if (i == 1) {
								showButton(holder, "去下注", true);
							} else if (i == 2) {
								showButton(holder, "观战", true);
							}
						}
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ArenaViewCreator.showQuestPagecard(R.layout.kingcompetition);
						}
					});
					break;
	
				case ActivityType.SANGUO_FIGHT:// 逐鹿中原
					if (time.isDuringActivity()) {
						exist++;
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() == -1) {
							showTips(holder, "需要加入国家");
						} else {
							if (i == 0) {
								// A linear scan of the apply list compares entry names with the
								// player's nickname. A match shows a disabled "报名" button; no
								// match shows an active "去报名" button.
								boolean isApply = false;
								ApplyItem[] applyItems = GameModel.getInstance().getModelDataRoot()
										.getApplyListModelData().getApplyItems();
								String playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
										.getNickName();
								for (int j = 0; j < applyItems.length; j++) {
									if (applyItems[j].getName().equals(playerName)) {
										isApply = true;
										break;
									}
								}
								if (isApply) {
									showButton(holder, "报名", false);
								} else {
									showButton(holder, "去报名", true);
								}
							} else if (i == 1) {
								// role 1 when the player's kingdom is either the attacking or the
								// defending kingdom, giving "参战"; otherwise role 2, giving "观战".
								int role = 0;
								int atkKindomId = GameModel.getInstance().getModelDataRoot()
										.getKindomTeamInfoModelData().getAtkKindomId();
								int defKindomId = GameModel.getInstance().getModelDataRoot()
										.getKindomTeamInfoModelData().getDefKindomId();
								int kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
										.getKindomId();
								if (kindomId == atkKindomId || kindomId == defKindomId) {
									role = 1;
								} else {
									role = 2;
								}
								if (role == 1) {
									showButton(holder, "参战", true);
								} else {
									showButton(holder, "观战", true);
								}
							}
						}
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
							GameMain.getInstance().getGameStage().setMainWindow(null, true);
						}
					});
					break;
	
				case ActivityType.SILVER_MINE_FIGHT:// 银矿之战
					if (time.isDuringActivity()) {
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() == -1) {
							showTips(holder, "需要加入国家");
						} else {
							showButton(holder, "", true);
						}
					} else {
						showTips(holder, "");
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The captured slot is checked again at click time, because the row
							// can be bound while the slot is running and clicked after it ends; in
							// that case only a toast is shown.
							if (!time.isDuringActivity()) {
								ToastMgr.getInstance().showToast("银矿战已结束");
								return;
							}
							
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4200));
							GameMain.getInstance().getGameStage().setMainWindow(null, true);
						}
					});
					break;
	
				case ActivityType.IMPERIAL_EXAM:// 皇权科举
					if (time.isDuringActivity()) {
						exist++;
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() == -1) {
							showTips(holder, "需要加入国家");
						} else {
							// hasReward 0 produces a disabled button or, on winter slot 2, the
							// default tip; any other value produces an active button.
							int hasReward = GameModel.getInstance().getModelDataRoot().getExamModelData().getHasReward();
							// Season 3 is the winter case. There, slot 1 behaves like the
							// non-winter case, slot 2 falls back to the tip when there is no
							// reward, and other slots change nothing.
							if (ActivityUtil.season != 3) {// 非冬季
								isImperialWinter = false;
								if (hasReward == 0) {
									showButton(holder, "", false);
								} else {
									showButton(holder, "", true);
								}
							} else {// 冬季
								// Marks the row so the winter time text is used below, even if a
								// later slot is not running.
								isImperialWinter = true;
								if (i == 1) {
									if (hasReward == 0) {
										showButton(holder, "", false);
									} else {
										showButton(holder, "", true);
									}
								} else if (i == 2) {
									if (hasReward == 0) {
										showTips(holder, "");
									} else {
										showButton(holder, "", true);
									}
								}
							}
						}
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5100));
						}
					});
					break;
	
				case ActivityType.SHACHANGLIANBING:// 沙场歼敌
					if (time.isDuringActivity()) {
						exist++;
						showButton(holder, "", true);
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
							GameMain.getInstance().getGameStage().setMainWindow(null, true);
						}
					});
					break;
	
				case ActivityType.JIXINGGAOZHAO:// 吉星高照
					if (time.isDuringActivity()) {
						exist++;
						showButton(holder, "", true);
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-400));
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-401, true));
							GameMain.getInstance().getGameStage().setMainWindow(null, true);
						}
					});
					break;
	
				case ActivityType.CAIYUANGUANGJIN:// 彩源广进
					if (time.isDuringActivity()) {
						exist++;
						showButton(holder, "", true);
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));
							// Opens the target through setChildWindow(null, false) instead of
							// replacing the main window.
							GameMain.getInstance().getGameStage().setChildWindow(null, false);
						}
					});
					break;
	
				case ActivityType.TUFEIMENGJIN:// 屠肥猛进
					if (time.isDuringActivity()) {
						exist++;
						showButton(holder, "", true);
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
						}
					});
					break;
					
				case ActivityType.QINNENGBUZHUO:// 亲能捕捉
					if (time.isDuringActivity()) {
						exist++;
						showButton(holder, "", true);
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Here the window is reset first and the message is posted after it,
							// the reverse of the other handlers.
							GameMain.getInstance().getGameStage().setMainWindow(null, true);
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3800));
						}
					});
					break;
				
				case ActivityType.KAIJIANGTUOTU:// 开江拓土
					if (time.isDuringActivity()) {
						exist++;
						showButton(holder, "", true);
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-600));
							GameMain.getInstance().getGameStage().setMainWindow(null, true);
						}
					});
					break;
					
				case ActivityType.ZUODISHENGCAI:// 坐地生财
					if (time.isDuringActivity()) {
						// Same legion rule as CORPS_ATTACK_CITY, with the same message code on
						// click.
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLegionName().equals("")) {
							showTips(holder, "需要加入军团");
						} else {
							showButton(holder, "", true);
						}
					} else {
						showTips(holder, "");
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-310));
						}
					});
					break;
					
				case ActivityType.RILIWANJI:// 日立万计
					if (time.isDuringActivity()) {
						exist++;
						showButton(holder, "", true);
					} else {
						if (exist != 1) {
							showTips(holder, "");
						}
					}
					holder.activityOperate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens its page through QuestViewCreator, while the other
							// page-opening handlers use ArenaViewCreator.
							QuestViewCreator.showQuestPagecard(R.layout.active);
						}
					});
					break;
				}//switch
			}//ifend
		}//for

		// 显示活动时间
		String timeDes = "";
		// Index rule: outside the winter exam case, ids 1 to 7 read id - 1 and ids from
		// SHACHANGLIANBING up read id. For example, IMPERIAL_EXAM (7) reads index 6 and
		// SHACHANGLIANBING (8) reads index 8, so index 7 is read only by the winter exam branch
		// (id 7). RILIWANJI (15) needs the array to hold at least 16 entries.
		if (!isImperialWinter) {
			timeDes = activityTimes[activity.getId() - 1];
			if (activity.getId() >= ActivityType.SHACHANGLIANBING) {
				timeDes = activityTimes[activity.getId()];
			}
			Log.i("gaga", "activityId:" + activity.getId() + "des:" + timeDes);
		} else {
			timeDes = activityTimes[activity.getId()];
			Log.i("gaga", "activityId:" + activity.getId() + "des1:" + timeDes);
		}
		holder.activityTime.setText(timeDes);

		// 显示活动描述
		holder.activityDescribe.setText(Html.fromHtml(activity.getDescribe()));

		return convertView;
	}

	/**
	 * Caches a row's child views; an instance is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	public final class ViewHolder {
		public ImageView activityHead = null;
		public ImageView activityHeadAnim = null;
		public TextView activityName = null;
		public TextView activityTime = null;
		public TextView activityDescribe = null;
		public Button activityOperate = null;
		public TextView activityTips = null;
		public LinearLayout activityOperateParent = null;
	}

	@SuppressWarnings("deprecation")
	private void showButton(ViewHolder holder, String operate, boolean isFlash) {
		holder.activityOperate.setEnabled(true);
		holder.activityOperate.setBackgroundResource(R.drawable.btn_3);
		holder.activityTips.setVisibility(View.GONE);
		holder.activityOperateParent.setVisibility(View.VISIBLE);
		holder.activityOperate.setVisibility(View.VISIBLE);
		if (!operate.equals("") && operate != null) {
			holder.activityOperate.setText(operate);
		} else {
			holder.activityOperate.setText("参加");
		}
		if (isFlash) {
			// Setting an animation-list resource as background yields an AnimationDrawable;
			// stopping and then starting it restarts the animation from its first frame.
			holder.activityOperateParent.setBackgroundResource(R.anim.open_movie_btnbg);
	        AnimationDrawable anim = (AnimationDrawable)holder.activityOperateParent.getBackground();
	        if(anim!=null){
	        	anim.stop();
	        }
	        anim.start();
	        
	        holder.activityHeadAnim.setBackgroundResource(R.drawable.btn_highlight);
	        AnimationDrawable animH = (AnimationDrawable)holder.activityHeadAnim.getBackground();
	        if(animH!=null){
	        	animH.stop();
	        }
	        animH.start();
		} else {
			holder.activityOperate.setBackgroundResource(R.drawable.btn_3_disable);
			holder.activityOperate.setEnabled(false);
		}
	}

	/**
	 * Hides both the button and its parent and shows the tip text, falling back to "未到活动时间" when
	 * the tip is empty. The head highlight is not cleared here; getView clears it when a row is
	 * recycled.
	 */
	private void showTips(ViewHolder holder, String tips) {
		holder.activityOperateParent.setVisibility(View.GONE);
		holder.activityOperate.setVisibility(View.GONE);
		holder.activityTips.setVisibility(View.VISIBLE);
		if (!tips.equals("") && tips != null) {
			holder.activityTips.setText(tips);
		} else {
			holder.activityTips.setText("未到活动时间");
		}
	}

}
