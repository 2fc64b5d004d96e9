/*
 * Turns server broadcast records into display strings for the chat room. The caller passes the
 * broadcast type, and getBroadCastContent switches on it. For each type it reads the JSONArray
 * payload by position from slot 2 onward, looks up names in raw-data managers and fills a Chinese
 * template. The result is HTML-like markup with font and anchor elements, so player, corps and
 * similar names go through escapeHtml before they are inserted. Kingdom-fight and tour events are
 * handed to two private helpers. Any type or sub-case that the switches do not match leaves the
 * result as the empty string it starts with.
 */
package com.pelmebex.sanguo.model.chat;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.union.UnionSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天室常量定义 
 */
public class ChatDefine {
	
	/**广播常量*/
	public static final int CHAT_TYPE_BROADCAST						= 10000;
	/**广播消息-GM广播*/
	public static final int BROADCAST_TYPE_GM_MESSAGE				= 0;
	/**广播消息-打败PVE敌人*/
	public static final int BROADCAST_TYPE_DEFEADED_NPC				= 1;
	/**广播消息-得到装备通知*/
	public static final int BROADCAST_TYPE_GET_EQUIPMENT			= 2;
	/**广播消息-PVP敌人*/
	public static final int BROADCAST_TYPE_PVP						= 3;
	/**广播消息-加入国家*/
	public static final int BROADCAST_TYPE_ENTER_KINDOM				= 4;
	/**广播消息-加入军团*/
	public static final int BROADCAST_TYPE_ENTER_CORPS				= 5;
	/**广播消息-成为军团长*/
	public static final int BROADCAST_TYPE_BE_CORPS_LEADER			= 6;
	/**广播消息-离开军团*/
	public static final int BROADCAST_TYPE_LEAVE_CORPS				= 7;
	/**广播消息-提升军团等级*/
	public static final int BROADCAST_TYPE_CORPS_UPGRADELOGO		= 8;
	/**广播消息-群英会排名广播*/
	public static final int BROADCAST_TYPE_ARENA						= 9;
	/**广播消息-天下第一广播*/
	public static final int BROADCAST_TYPE_ALL_TAKE_FIRSE			= 10;
	//======   军团战广播定义 begin ======
	/**广播消息-军团战开始广播*/
	public static final int BROADCAST_TYPE_SEIGE_BEGIN				= 11;
	/**广播消息-军团城池挑战资格被顶替*/	
	public static final int BROADCAST_TYPE_SEIGE_REPLACE			=12;
	/**广播消息-军团报名攻打城池*/	
	public static final int BROADCAST_TYPE_SIEGE_PREPARE           =13;
	/**广播消息-原占有城池被自动放弃*/	
	public static final int BROADCAST_TYPE_SEIGE_QUIT              =14;
	/**广播消息-攻城战开启倒计时*/	
	public static final int BROADCAST_TYPE_SEIGE_COUNTDOWN         =15;
	/**广播消息-攻城战结果*/	
	public static final int BROADCAST_TYPE_SEIGE_WIN         =16;
	//======   军团战广播定义 end ======
	
	//======  储君决战 =======
	public static final int BROADCAST_TYPE_KING_COMPETITION_BEGIN = 17;  //储君决战即将开始
	public static final int BROADCAST_TYPE_KING_COMPETITION_BEKING = 18; //成为国王
	public static final int BROADCAST_TYPE_KING_COMPETITION_CONTINUEKIND = 19; //继承人连任国王
	public static final int BROADCAST_TYPE_KING_COMPETITION_NONE_KIND = 20;//当前没有国王
	public static final int BROADCAST_TYPE_KING_COMPETITION_GET_CHUJUN = 21; //夺得储君位
	public static final int BROADCAST_TYPE_KING_COMPETITION_FIRST_WIN = 22;  //第一场胜利
	public static final int BROADCAST_TYPE_KING_COMPETITION_RECOUPED = 23; //一局之后扳回一场局
	public static final int BROADCAST_TYPE_KING_COMPETITION_WIN_TO_BEKIND = 24; //成为国王路上获得胜利
	public static final int BROADCAST_TYPE_QUNYINGHUI_YEAR = 25;           //群英会年份
	
	public static final int BROADCAST_TYPE_KINDOMFIGHT = 29; //三国争霸战广播
	public static final int BROADCAST_TYPE_LOTTERY = 30;	//每日祈福广播
	public static final int BROADCAST_TYPE_MINEFIGHT_UNION = 31; //结盟广播
	public static final int BROADCAST_TYPE_BATTLE_DUEL_RESULT_SHARE = 32; //战报分享
	public static final int BROADCAST_TYPE_CRUISE_RECRUIT_GEN = 33; //名将产生
	public static final int BROADCAST_TYPE_CRUISE_GET_CRITICAL_EVENT = 34; //巡游暴击事件
	public static final int BROADCAST_TYPE_CRUISE_EXCHANGE_GEN_SUC = 35; //声望招募武将成功
	public static final int BROADCAST_TYPE_GEM_SPLIT = 36; //分解装备

	public static final int BROADCAST_TYPE_DEFEATED_BOSS = 37; //击杀城池Boss
	public static final int BROADCAST_TYPE_EXAM = 38; //科举考试
	public static final int BROADCAST_TYPE_TOUR = 40; //游历广播
	public static final int BROADCAST_TYPE_BLOODY_BATTLE = 41;		//演武
	
	public static final int BROADCAST_TYPE_BATTLENET_START = 42; //跨服状态开启
	public static final int BROADCAST_TYPE_BATTLENET_WINNER = 43;	//跨服胜利广播
	
	public static final int BROADCAST_TYPE_KING_REPRESENT = 45; //皇帝赏赐广播
	public static final int BROADCAST_TYPE_CHESS_BEGIN = 46;                                                        //棋局开始
	
	//错误提示
	public static final int BROADCAST_TYPE_ERROR_INFO = -1;
	/**广播消息-VIP礼包*/
	public static final int BROADCAST_TYPE_GIFTBAG = 26;
	/**广播消息-银矿战*/
	public static final int BROADCAST_TYPE_MINEFIGHT = 27;
	/**广播消息-富银矿点双倍*/
	public static final int BROADCAST_TYPE_MINEFIGHT_DOUBLE = 28;
	
	/**
	 * Wording for how an item was obtained, indexed by the getMethod value of an equipment
	 * broadcast; it comes from ChatString and is only read here.
	 */
	private static final String[] GET_METHOD = ChatString.GET_METHOD;
	
	
	/**
	 * Builds the display text for one broadcast. broadCastType picks the case, and ja holds the
	 * payload, read with org.json opt* calls, so a missing slot yields 0, false or an empty string
	 * instead of throwing. Cases that need raw data (equipment, generals, warpath maps, show
	 * girls) look it up by id. Returns the initial empty string when the type is unknown or a case
	 * finds nothing to show.
	 */
	public static String getBroadCastContent(int broadCastType, JSONArray ja) {
		// Every case overwrites this only on a recognised path, so unmatched types and sub-cases
		// return it unchanged.
		String content = "";
		 switch (broadCastType) {
		 	// Error notices share the broadcast channel with type -1; slot 2 selects the message,
		 	// and codes other than 1, 2 and 4 give no text.
		 	case BROADCAST_TYPE_ERROR_INFO:{//报错
		 		int errorType = ja.optInt(2);
		 		switch(errorType) {
		 		case 1: 
		 			content="找不到该玩家";  break;
		 		case 2: 
		 			content="您尚未加入军团";  break;
		 		case 4: 
		 			content="您尚未加入国家";  break;
		 		}
		 		
		 		break;
		 	}
	        case BROADCAST_TYPE_GM_MESSAGE:{
	        	// Korean builds show the GM text exactly as sent; other builds prefix it with
	        	// "GM:".
	        	if(UnionSet.isKoreaVersion){
	        		content = ja.optString(2);
	        	}else{
	        		content = "GM:" + ja.optString(2);
	        	}
	            break;
	        }
	        case BROADCAST_TYPE_DEFEADED_NPC: {//打败PVE敌人
	            // The player name is escaped before it goes inside the anchor, while the NPC name
	            // from slot 3 is inserted as is.
	            String playerName = escapeHtml(ja.optString(2));
	            String NpcName = ja.optString(3);
	            content=String.format("%1$s击败了 %2$s，收服其为在野武将。", "<a href=\"http://www.game-site.example/\">" + playerName + "</a>", NpcName);
	        	break;
	        }
		 	
	        case BROADCAST_TYPE_GET_EQUIPMENT: {//获得装备
	            String playerName = escapeHtml(ja.optString(2));
	            // Slots: 2 player, 3 equipment id (negative for a fragment), 4 index into
	            // GET_METHOD, 5 fragments currently held.
	            int equipmentId = ja.optInt(3);
	            int getMethod = ja.optInt(4);
	            int cn = ja.optInt(5);
	            boolean chipFlag = false;
	            // A negative id flags a fragment; the sign is dropped so the raw-data lookup uses
	            // the real id, e.g. -1203 becomes a fragment of equipment 1203.
	            if(equipmentId < 0) {//碎片标记
	            	chipFlag = true;
	            	equipmentId = -equipmentId;
	            }
	            EquipmentRaw er = EquipmentRawDataMgr.getInstance().getData(equipmentId);
	            String mthod=GET_METHOD[getMethod];
	            //装备名字和颜色
	            mthod += " <font color=\"#"+Integer.toHexString(er.getEquipmentColor()).substring(2)+"\">" + er.getName()+"</font>";
	            // Fragment broadcasts stop here and show held/required counts, with the required
	            // count taken from PIECE_NUM for the equipment's colour, e.g. 3/10.
	            if(chipFlag) {
	            	mthod += String.format("碎片%1$s/%2$s", cn,EquipmentDefine.PIECE_NUM[er.getColor()]);
	            	content= "<a href=\"http://www.game-site.example/\">" + playerName + "</a>" + mthod;
	            	break;
	            }
	            // Whole items are announced only for colours 5, 4 and 3, each with its own closing
	            // phrase; any other colour reaches the final break with content still empty, so no
	            // text is produced.
	            if (er.getColor()==5) {//紫色
	            	mthod += "，紫色品质，威震天下！";
	            	content= "<a href=\"http://www.game-site.example/\">" + playerName + "</a>" + mthod;
	            	break;
	            }
	            if (er.getColor()==4) {
	            	mthod += "，羡煞旁人！";
	            	content= "<a href=\"http://www.game-site.example/\">" + playerName + "</a>" + mthod;
	            	break;
	            }
	            if (er.getColor()==3) {
	            	mthod += "。";
	            	content= "<a href=\"http://www.game-site.example/\">" + playerName + "</a>" + mthod;
	            	break;
	            }
	        	break;
	        }
	            
	        // Slots: 2 and 5 are the two player names, 3 is the kingdom id and 4 is the enemy rank
	        // value, which chooses the template.
	        case BROADCAST_TYPE_PVP: {//pvp
	            String enemyName = escapeHtml(ja.optString(2));
	            byte counrtyID = (byte) ja.optInt(3);
	            int enemityType = ja.optInt(4);
	            String  winnerName = escapeHtml(ja.optString(5));
	            String countryName = KindomDefine.getName(counrtyID);
	            
	            // Ranks of 100 and above use the top-villain wording, 91 to 99 the public-enemy
	            // wording, and anything up to 90 the ordinary hostile wording; e.g. 95 picks the
	            // second template, 90 the third. Only the first template names no kingdom.
	            if(enemityType>=100){
	            	content= String.format("%1$s击败了天下首恶  %2$s，众望所归，天下敬仰。", "<a href=\"http://www.game-site.example/\">" + enemyName + "</a>",
	            			"<a href=\"http://www.game-site.example/\">" + winnerName + "</a>");
	            	
	            }else if(enemityType>90 && enemityType<100){
	            	content= String.format("%1$s击败了%2$s国的国家公敌 %3$s，大快人心，凯旋归来。", "<a href=\"http://www.game-site.example/\">" + enemyName + "</a>", countryName, "<a href=\"http://www.game-site.example/\">" + winnerName + "</a>");         	
	            }else{
	            	content= String.format("%1$s击败了%2$s国的敌对势力 %3$s，胜利归来，全民欢迎。", "<a href=\"http://www.game-site.example/\">" + enemyName + "</a>", countryName, "<a href=\"http://www.game-site.example/\">" + winnerName + "</a>");           	
	            }
	            break;
	        }
	            
	        case BROADCAST_TYPE_ENTER_KINDOM: {//加入国家
	            String playerName = escapeHtml(ja.optString(2));
	            // The kingdom id is narrowed to a byte because KindomDefine.getName takes one; the
	            // king and kingdom-fight cases do the same.
	            byte counrtyID = (byte) ja.optInt(3);
	            String countryName = KindomDefine.getName(counrtyID);
	        	content= String.format("%1$s加入了%2$s国，全民皆兵，扬我国威！", "<a href=\"http://www.game-site.example/\">" + playerName + "</a>", countryName);
	        	
	            break;
	        }
	            
	        case BROADCAST_TYPE_ENTER_CORPS: {//加入军团
	            // Corps membership events carry only the player name in slot 2; it is escaped when
	            // the anchor is built.
	            String playerName = ja.optString(2);   
	        	content= String.format("%s加入了军团，凝我军魂，征伐天下！", "<a href=\"http://www.game-site.example/\">" + escapeHtml(playerName) + "</a>");
	            break;
	        }
	            
	        case BROADCAST_TYPE_BE_CORPS_LEADER: {//成为军团长
	            String playerName = ja.optString(2);	  
	        	content= String.format("%s成为了军团长，首领不殁，军魂不朽！", "<a href=\"http://www.game-site.example/\">" + escapeHtml(playerName) + "</a>");
	            break;
	        }
	            
	        case BROADCAST_TYPE_LEAVE_CORPS: {//离开军团
	            String playerName = ja.optString(2);
	        	content= String.format("%s离开了军团。", "<a href=\"http://www.game-site.example/\">" + escapeHtml(playerName) + "</a>");
	            break;
	        }
	            
	        case BROADCAST_TYPE_CORPS_UPGRADELOGO: {//提升军团等级
	        	// Corps name in slot 2 and the new emblem level in slot 3.
	        	String corpsName = escapeHtml(ja.optString(2));
	        	int level = ja.optInt(3);
	        	content= String.format("%1$s一掷千金，将军徽升级到了%2$s级。", "<a href=\"http://www.game-site.example/\">" + corpsName + "</a>", level);
	        	
	            break;
	        }
	            
	        case BROADCAST_TYPE_ARENA:{//群英会排名
	        	// Slot 2 is the arena position and slots 3 and 4 are the two player names.
	        	// Positions 1 to 6 each have a fixed template, and any other position leaves
	        	// content empty.
	        	int pos = ja.optInt(2);
	        	String repost = "战报";
	        	if(pos==1){
	        		content = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u699c\u9996\uff0c\u5929\u4e0b\u5171\u5c0a!\u3010%3$s\u3011",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(3)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(4)) + "</a>",
	                				"<a href=\"http://www.game-site.example/\">" +  repost + "</a>");
	        		
	        	}else if(pos==2){
	        		content = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u7b2c\u4e8c\u540d\uff0c\u7fa4\u96c4\u819c\u62dc!\u3010%3$s\u3011",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(3)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(4)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" +  repost + "</a>");
	        	}else if(pos==3){
	        		content = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u7b2c\u4e09\u540d\uff0c\u4e07\u6c11\u666f\u4ef0!\u3010%3$s\u3011",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(3)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(4)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" +  repost + "</a>");
	        	}else if(pos==4){
	        		content = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u7b2c\u56db\u540d\uff0c\u58f0\u540d\u8fdc\u626c!\u3010%3$s\u3011",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(3)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(4)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" +  repost + "</a>");
	        	}else if(pos==5){
	        		content = String.format("%1$s \u51fb\u8d25\u4e86 %2$s,\u8363\u767b\u7fa4\u82f1\u4f1a\u7b2c\u4e94\u540d\uff0c\u950b\u8292\u6bd5\u9732!\u3010%3$s\u3011",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(3)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(4)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" +  repost + "</a>");
	        	}else if(pos==6){
	        		content = String.format("%1$s \u5728\u7fa4\u82f1\u4f1a\u4e2d\u5929\u964d\u9e3f\u8fd0\uff0c\u4ee5\u5fae\u5f31\u7684\u4f18\u52bf\u9669\u80dc %2$s!\u3010%3$s\u3011",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(3)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(4)) + "</a>",
	        				"<a href=\"http://www.game-site.example/\">" +  repost + "</a>");
	        	}
	        	break;
	        }
	        case BROADCAST_TYPE_ALL_TAKE_FIRSE: {//天下第一
                // Slots: 2 player, 3 warpath map id, 4 army id within that map. Text is produced
                // only when both the map and the army are found; otherwise the broadcast is empty.
                String playerName = escapeHtml(ja.optString(2));
                int warPathMapId = ja.optInt(3);
                int warPathArmyId = ja.optInt(4);
	            String repost = "战报";
                WarpathMapRaw wpmr = WarpathMapRawDataMgr.getInstance().getData(warPathMapId);
                if(wpmr != null) {
                    WarpathArmyRaw wpar = wpmr.getWarpathArmyRawById(warPathArmyId);
                    if(wpar != null) {
                    		String mapName = wpmr.getName();
                    		String warPathArmyName = wpar.getName();
                    		content = String.format("%1$s一马当先，全服首推%2$s的%3$s.【%4$s】", "<a href=\"http://www.game-site.example/\">" + playerName + "</a>", mapName, warPathArmyName,"<a href=\"http://www.game-site.example/\">" + repost + "</a>");
                    }
                }
	            
	            break;
	        }
	        
	        case BROADCAST_TYPE_SEIGE_BEGIN: { //军团战开始广播
	        	// Siege corps names are escaped but not wrapped in anchors, so they appear as
	        	// plain text.
	        	String attackCropName = escapeHtml(ja.optString(2));
	        	String defenceCropName = escapeHtml(ja.optString(3));
	        	content= String.format("%1$s军团对%2$s军团的攻城战即将开始，请双方做好准备。", attackCropName,defenceCropName);	        	
	            break;
	        }
	        
		    
	        case BROADCAST_TYPE_SEIGE_REPLACE: { //攻打资格被顶替
	        	// The city name is inserted unescaped; only the replacing corps name in slot 3 is
	        	// escaped.
	        	String cityName = ja.optString(2);
	        	String replaceCName = escapeHtml(ja.optString(3));
	        	content= String.format("我军团对%1$s城池的攻打资格已被%2$s军团顶替。", cityName,replaceCName);	        	
	            break;
	        }
	        
		
	        case BROADCAST_TYPE_SIEGE_PREPARE: { //报名攻打城池
	        	String  cityName = ja.optString(2);	        	
	        	content= String.format("我军团已报名攻打%s城池，请大家积极备战，晚上20点准时参加。", cityName);	        	
	            break;
	        }
		
		    
	        case BROADCAST_TYPE_SEIGE_QUIT: { //原占有城池自动放弃
	        	// Both city names come straight from the payload without escaping.
	        	String  attackCityName = ja.optString(2);	        	
	        	String replaceCName = ja.optString(3);
	        	content= String.format("因本军团报名攻打%1$s城池，原占有的%2$s城池已自动放弃。", attackCityName,replaceCName);	        	
	            break;
	        }
		
		
            // Uses the same payload layout as the siege-begin broadcast: slots 2 and 3 hold the
            // attacker and defender corps.
            case BROADCAST_TYPE_SEIGE_COUNTDOWN: { //攻城战开启倒计时
	        	String attackCropName = escapeHtml(ja.optString(2));
	        	String defenceCropName = escapeHtml(ja.optString(3));
	        	content= String.format("%1$s对%2$s军团的攻城战15分钟后开启，请双方做好准备。", attackCropName,defenceCropName);	        	
	            break;
	        }

            
            case BROADCAST_TYPE_SEIGE_WIN: { //军团战广播
	        	String attackCropName = escapeHtml(ja.optString(2));
	        	String defenceCropName = escapeHtml(ja.optString(3));
	        	// Slot 4 is the outcome flag and slot 5 a city index into the six-entry table
	        	// below, so valid indexes are 0 to 5.
	        	boolean isWin =  ja.optBoolean(4);
	        	int cityId = ja.optInt(5);
	        	String repost = "战报";
	        	String[] citys = new String[]{"酒泉","西平","张掖","汉嘉","朱提","永昌"};
	        	if(isWin){
	        		content= String.format("%1$s军团战胜%2$s军团占领了%3$s城。【%4$s】", attackCropName,defenceCropName,citys[cityId],"<a href=\"http://www.game-site.example/\">" +  repost + "</a>");	        
	        	}else{
	        		content= String.format("%1$s军团未能击败%2$s军团,遗憾地与%3$s城失之交臂。【%4$s】", attackCropName,defenceCropName,citys[cityId],"<a href=\"http://www.game-site.example/\">" +  repost + "</a>");	 
	        		
	        	}        	
	            break;
	        }
            case BROADCAST_TYPE_KING_COMPETITION_BEGIN: { //储君决战开战
            	// Fixed announcement that reads no payload fields.
            	content = "10分钟后进行储君决战，大家赶快去竞猜谁将获胜，赢取海量奖励！";        	
	            break;
	        }
            case BROADCAST_TYPE_KING_COMPETITION_BEKING: { //无对手可战，自动成为国王
            	// Slot 2 is the player and slot 3 the kingdom id.
            	String playerName = escapeHtml(ja.optString(2));
            	int kingdomId = ja.optInt(3);
            	String kingdom = KindomDefine.getName((byte)kingdomId);
            	content = String.format("%1$s无对手可战，自动加冕为%2$s国国王",  "<a href=\"http://www.game-site.example/\">" + playerName + "</a>" , kingdom);        	
	            break;
	        }
            
            case BROADCAST_TYPE_KING_COMPETITION_CONTINUEKIND: { //成就国王后连任国王
            	// Here the kingdom id comes first in slot 2 and the player name in slot 3, the
            	// reverse of the auto-crown case.
            	int kingdomId = ja.optInt(2);
            	String kingdomName = KindomDefine.getName((byte)kingdomId);
            	String playerName = escapeHtml(ja.optString(3));
            	content = String.format("%1$s国后继无人，%2$s自动连任国王。", kingdomName, "<a href=\"http://www.game-site.example/\">" + playerName + "</a>");        	
	            break;
	        }
            
            case BROADCAST_TYPE_KING_COMPETITION_NONE_KIND: { //现在没有国王
            	int kingdomId = ja.optInt(2);
            	String kingdomName = KindomDefine.getName((byte)kingdomId);
            	content = String.format("%s国一片混乱，至今仍未诞生国王。", kingdomName);        	
	            break;
	        }
            case BROADCAST_TYPE_KING_COMPETITION_GET_CHUJUN: { //夺得储君位
            	String talentName = escapeHtml(ja.optString(2));
            	String beatName = escapeHtml(ja.optString(3));
            	// Slot 4 chooses the side: 1 means left, and any other value means right.
            	int des = ja.optInt(4);
            	String destination = "左方储君";
            	if(des!=1){
            		destination = "右方储君";
            	}
            	content = String.format("%1$s险胜%2$s夺得%3$s储君位。", "<a href=\"http://www.game-site.example/\">" +talentName + "</a>" , "<a href=\"http://www.game-site.example/\">" +beatName + "</a>" , destination);        	
	            break;
	        }
            case BROADCAST_TYPE_KING_COMPETITION_FIRST_WIN: { //国王争霸第一场胜利
            	// Slots 2 and 3 are the two player names and slot 4 is the kingdom id; the
            	// recouped case below uses the same layout.
            	String talentName = escapeHtml(ja.optString(2));
            	String beatName = escapeHtml(ja.optString(3));
            	int kindomId = ja.optInt(4);
            	String kingdomName = KindomDefine.getName((byte)kindomId);
            	String repost = "战报";
            	content = String.format("%1$s旗开得胜，击败了 %2$s，取得了%3$s国国王争霸的第一场胜利。【%4$s】", "<a href=\"http://www.game-site.example/\">" +talentName + "</a>" , "<a href=\"http://www.game-site.example/\">" + beatName + "</a>", kingdomName, "<a href=\"http://www.game-site.example/\">" +  repost + "</a>");        	
	            break;
	        }
            
            case BROADCAST_TYPE_KING_COMPETITION_RECOUPED: { //国王争霸中扳回一局
            	String talentName = escapeHtml(ja.optString(2));
            	String beatName = escapeHtml(ja.optString(3));
            	int kindomId = ja.optInt(4);
            	String kingdomName = KindomDefine.getName((byte)kindomId);
            	String repost = "战报";
            	content = String.format("%1$s力挽狂澜，击败了 %2$s，在%3$s国国王争霸赛中扳回一局。【%4$s】", "<a href=\"http://www.game-site.example/\">" +talentName + "</a>" , "<a href=\"http://www.game-site.example/\">" + beatName + "</a>", kingdomName, "<a href=\"http://www.game-site.example/\">" + repost + "</a>");        	
	            break;
	        }
            
            case BROADCAST_TYPE_KING_COMPETITION_WIN_TO_BEKIND: { //再次获胜夺得国王宝座
            	String talentName = escapeHtml(ja.optString(2));
            	String beatName = escapeHtml(ja.optString(3));
            	// The score values in slots 4 and 5 are escaped as text, and the kingdom id moves
            	// to slot 6.
            	String killPoint = escapeHtml(ja.optString(4));
            	String deadPoint = escapeHtml(ja.optString(5));
            	int kindomId = ja.optInt(6);
            	String opKind = KindomDefine.getName((byte)kindomId);
            	String repost = "战报";
            	content = String.format("%1$s势不可挡，以%2$s比%3$s的战绩再次击败 %4$s夺得%5$s国国王宝座。【%6$s】", "<a href=\"http://www.game-site.example/\">" +talentName + "</a>",killPoint,deadPoint, "<a href=\"http://www.game-site.example/\">" +beatName + "</a>", opKind, "<a href=\"http://www.game-site.example/\">" +  repost + "</a>");        	
	            break;
	        }
            case BROADCAST_TYPE_QUNYINGHUI_YEAR:{
            	// Returns the raw fields joined by underscores, e.g. fields 3, A, B, C, D give
            	// "3_A_B_C_D"; no template or markup is applied.
            	String year = ja.optString(2);
            	String one = ja.optString(3);
            	String two = ja.optString(4);
            	String three = ja.optString(5);
            	String four = ja.optString(6);
            	content = year +"_"+ one +"_"+two+"_"+three+"_"+four;
            	break;
            }
            case BROADCAST_TYPE_GIFTBAG: {//vip礼包
                String playerName = escapeHtml(ja.optString(2));
                // The VIP level is taken as a string and inserted unescaped.
                String viplv = ja.optString(3);
				content= String.format("恭喜%1$s成功领取了VIP%2$s礼包获得了海量奖励，享尽奢华，威震天下！", "<a href=\"http://www.game-site.example/\">" + playerName + "</a>",viplv);
	            break;
	        }
            case BROADCAST_TYPE_MINEFIGHT: {
            	content = "银矿战已开始，大家赶快去世界地图点击银矿图标进入吧！";
            	break;
            }
            case BROADCAST_TYPE_MINEFIGHT_DOUBLE: {
            	content = "银矿战中出现了富银矿点，产量双倍。";
            	break;
            }
            case BROADCAST_TYPE_LOTTERY:{
            	String playerName = escapeHtml(ja.optString(2));
            	// createTime from slot 3 fills the amount position of the template. The two-letter
            	// suffix of slot 4 picks the currency label, and an unknown suffix leaves the
            	// label blank.
            	String createTime = ja.optString(3);
            	String rewardName = ja.optString(4);
            	String rewardNameStr = "";
				if(rewardName.endsWith("gl")) {
					rewardNameStr = "金币";			
				} else if(rewardName.endsWith("ww")) {
					rewardNameStr = "威望";				
				} else if(rewardName.endsWith("jg")) {
					rewardNameStr = "军功";				
				} else if(rewardName.endsWith("jl")) {
					rewardNameStr = "军令";				
				} else if(rewardName.endsWith("sl")) {
					rewardNameStr = "银币";				
				} 
				content= String.format("恭喜 %1$s在每日祈福中获得5倍暴击，赢得%2$s%3$s。", "<a href=\"http://www.game-site.example/\">" + playerName + "</a>",createTime,rewardNameStr);
            	break;
            }
            case BROADCAST_TYPE_KINDOMFIGHT:{
            	// Kingdom-fight broadcasts have many stages, so the whole payload goes to
            	// getKindomFightBroadCastContent.
            	content = getKindomFightBroadCastContent(ja);
            	break;
            }
            case BROADCAST_TYPE_MINEFIGHT_UNION:{
            	// Slots 2 and 3 are the two allied kingdom ids.
            	content = String.format("%1$s国和%2$s国已在银矿中结盟。", KindomDefine.getName((byte)ja.optInt(2)),KindomDefine.getName((byte)ja.optInt(3)));
            	break;
            }
            case BROADCAST_TYPE_BATTLE_DUEL_RESULT_SHARE:{
            	// Slot 2 is the sharer and slots 4 and 5 are the two sides; slot 3 is not read.
            	content = String.format("%1$s分享了 %2$s 对阵 %3$s 的战报。【<a href=\"http://www.share-site.example/\">战报</a>】", "<a href=\"http://www.game-site.example/\">" +escapeHtml(ja.optString(2)) + "</a>",escapeHtml(ja.optString(4)),escapeHtml(ja.optString(5)));
            	break;
            }
            case BROADCAST_TYPE_CRUISE_RECRUIT_GEN:{
	        	String playerName = escapeHtml(ja.optString(2));
	        	// The general's quality from raw data selects the colour in which CruiseUtils
	        	// renders the name.
	        	int genId = ja.optInt(3);
	        	int genColor = GeneralRawDataMgr.getInstance().getData(genId).getQuality();
	        	String genName = GeneralRawDataMgr.getInstance().getData(genId).getName();
	        	String genColorName = CruiseUtils.getColorName(genColor,genName);
	        	content= String.format("%1$s福星高照，巡游偶遇在野猛将%2$s，重金将其收入帐下。",  "<a href=\"http://www.game-site.example/\">" + playerName + "</a>",genColorName);      	
	            break;
            }
            case BROADCAST_TYPE_CRUISE_GET_CRITICAL_EVENT:{
	        	String criticalStrings[] = {"","","%1$s好运连连，巡游出现%2$s倍暴击，获得%3$s。","%1$s鸿运当头，巡游出现%2$s倍暴击，获得%3$s。","%1$s鸿福齐天，巡游出现%2$s倍暴击，获得%3$s。"};
	        	String playeName = escapeHtml(ja.optString(2));
	        	// Slots: 3 multiplier, 4 reward code, 5 amount. Half the multiplier, by integer
	        	// division, is both the colour passed to CruiseUtils and the template index; e.g.
	        	// a 6x critical gives index 3, 4x gives 2 and 8x gives 4.
	        	int criticalMagnification = ja.optInt(3);
	        	int criticalColor = criticalMagnification/2;
	        	int gainRewardNum = ja.optInt(5);
	        	String colorCriticalMagnification = CruiseUtils.getColorName(criticalColor,criticalMagnification+"");
	        	String rewardCode = ja.optString(4);
				String rewardType = "军功";	
	        	// Only the code "sl" switches the label to silver; every other code is shown as
	        	// military merit.
	        	if(rewardCode.equals("sl")){
	        		rewardType = "银币";	
	        	}
	        	// The reward amount is coloured with the same half-multiplier value, then followed
	        	// by the label.
	        	String colorReward = String.format("%1$s%2$s",CruiseUtils.getColorName(criticalMagnification/2,gainRewardNum+""),rewardType);
	        	content= String.format(criticalStrings[criticalColor],"<a href=\"http://www.game-site.example/\">" + playeName + "</a>",colorCriticalMagnification,colorReward);       	
	            break;
            }
            
            case BROADCAST_TYPE_CRUISE_EXCHANGE_GEN_SUC:{
            	String player_nick_name = "<a href=\"http://www.game-site.example/\">" + escapeHtml(ja.optString(2))  + "</a>";
            	// Slot 3 is the reputation spent and slot 4 the general's raw id, used for both
            	// quality and name.
            	int reputationNum = ja.optInt(3);
            	int genRawId = ja.optInt(4);
            	int color = GeneralRawDataMgr.getInstance().getData(genRawId).getQuality();
	        	String gen_name = GeneralRawDataMgr.getInstance().getData(genRawId).getName();
	        	String gen_color_name = CruiseUtils.getColorName(color,gen_name);
	        	content= String.format("%1$s霸气侧漏，巡游时以%2$s声望赢得%3$s的追随。",player_nick_name,reputationNum,gen_color_name);
	            break;
            }
            
            case BROADCAST_TYPE_GEM_SPLIT:{
            	// The player name is escaped but not wrapped in an anchor; slot 3 is the
            	// soul-stone count.
            	content= String.format("%1$s时来运转，在分解装备时出现5倍暴击，获得%2$s魂石！",escapeHtml(ja.optString(2)),ja.optInt(3));
            	break;
            }
            
            case BROADCAST_TYPE_DEFEATED_BOSS: {//击败城池boss
            	// Same payload and lookups as the first-clear case: map id in slot 3 and army id
            	// in slot 4, with no text unless both resolve.
            	String playerName = escapeHtml(ja.optString(2));
            	int warPathMapId = ja.optInt(3);
                int warPathArmyId = ja.optInt(4);
	            String repost = "战报";
                WarpathMapRaw wpmr = WarpathMapRawDataMgr.getInstance().getData(warPathMapId);
                if(wpmr != null) {
                    WarpathArmyRaw wpar = wpmr.getWarpathArmyRawById(warPathArmyId);
                    if(wpar != null) {
                    		String mapName = wpmr.getName();
                    		String warPathArmyName = wpar.getName();
                                // The same formatted string is logged when logging is enabled, and
                                // then assigned.
                                if(Log.enable)Log.i("chatBroadcast","broadcast:" + String.format(" %1$s 霸气外漏，盖世无双，全服第一成功击杀%2$s的%3$s。【%4$s】", "<a href=\"http://www.game-site.example/\">" + playerName + "</a>", mapName, warPathArmyName,"<a href=\"http://www.game-site.example/\">" + repost + "</a>"));
                		content = String.format(" %1$s 霸气外漏，盖世无双，全服第一成功击杀%2$s的%3$s。【%4$s】", "<a href=\"http://www.game-site.example/\">" + playerName + "</a>", mapName, warPathArmyName,"<a href=\"http://www.game-site.example/\">" + repost + "</a>");
                    }
                }
            	

            	break;
            }
            
            case BROADCAST_TYPE_EXAM:{
            	// Slot 2 is the exam stage, 0 to 5. Stages 2 and 5 read a game time from slot 3
            	// and convert it with Common.getGameYear, and stage 3 reads the three top names
            	// from slots 3 to 5.
            	int type = ja.optInt(2);
            	switch (type) {
				case 0:
					content = "科举考试会试正在进行中，请在长安城参加考试并可领取大量奖励";
					break;
				case 1:
					content = "科举考试殿试已经开始，考试时间只有1个小时，请会试前50名的玩家火速赶往长安城参加殿试";
					break;
				case 2:
					long gameTime = ja.optLong(3);
					int year = Common.getGameYear(gameTime);
					content = String.format("%1$s年科举殿试已经结束，本年科举三甲为：", year);
					break;
				case 3:
					content = String.format("状元%1$s，榜眼%2$s，探花%3$s", escapeHtml(ja.optString(3)),escapeHtml(ja.optString(4)),escapeHtml(ja.optString(5)));
					break;

				case 4:
					content = "让我们为三位才子喝彩！！！";
					break;

				case 5:
					// Reuses the gameTime and year locals declared in case 2, because all cases of
					// this inner switch share one scope; here they are assigned, not redeclared.
					gameTime = ja.optLong(3);
					year = Common.getGameYear(gameTime);
					content = String.format("%1$s年科举殿试已经结束，请所有玩家到长安城领取殿试奖励！", year);
					break;
				}

            	break;
            }
            case BROADCAST_TYPE_TOUR:{
            	// Slot 2 is the name, slot 3 a nested int array of reward rows parsed with Gson,
            	// and slot 4 the activity index for getTourBroadCast. Only the first row is used.
            	int type = ja.optInt(4);
            	String name = escapeHtml(ja.optString(2));
            	int[][] rewardIfor = GameModel.getGson().fromJson(ja.optJSONArray(3).toString(), int[][].class);
            	int[] randRrote = rewardIfor[0];
            	content = getTourBroadCast(type, name, randRrote);
            	break;
            }
            case BROADCAST_TYPE_BLOODY_BATTLE:{
            	// Slot 2 is the event stage. Stages 0, 1 and 3 read a JSON object from slot 3 with
            	// short keys, such as nn for a name and nw for a streak count; stages 2 and 4 are
            	// fixed text.
            	int state = ja.optInt(2);
            	if(state==0) {
            		JSONObject json = ja.optJSONObject(3);
					content = String.format("%1$s在演武场中势如破竹，已%2$s连胜，谁人能挡！",
									"<a href=\"http://www.game-site.example/\">"
											+ escapeHtml(json.optString("nn")) + "</a>",
									json.optString("nw"));
            	}else if(state==1) {
            		JSONObject json = ja.optJSONObject(3);
                    // The streak value here is read with opt, so it is formatted from whatever
                    // type the JSON holds.
                    content =  String.format("%1$s霸气侧漏，终结了%2$s在演武场的%3$s连胜！【<a href=\"http://www.game-site.example/\">战报</a>】", "<a href=\"http://www.game-site.example/\">" + escapeHtml(json.optString("wnn"))  + "</a>", "<a href=\"http://www.game-site.example/\">" + escapeHtml(json.optString("lnn"))  + "</a>", json.opt("nw"));
            	}else if(state==2) {
					content = "演武活动已结束，本届演武获得奖励最多的三甲为：";
            	}else if(state==3) {
            		JSONObject json = ja.optJSONObject(3);
					content = String.format("第%1$s名：%2$s %3$s魂石 %4$s银币",
							json.optString("num"), "<a href=\"http://www.game-site.example/\">"
									+ escapeHtml(json.optString("nn")) + "</a>",
							json.optString("sg"), json.optString("slg"));
            	} else if(state==4){
					content = "演武活动已开始，赢取魂石和银币，请大家及时入场！";
				}
            	break;
            }
            case BROADCAST_TYPE_BATTLENET_START:{
            	int state = ja.optInt(2);
            	// The server name is prepended unescaped to the text built around the state name
            	// from BattleNetConstant.
            	String serverName = ja.optString(3);
            	content = serverName + String.format("%1$s已开启，点击跨服争霸赛图标即可进入。", BattleNetConstant.getCurrentStateName(state));
            	break;
            }
            case BROADCAST_TYPE_BATTLENET_WINNER:{
            	Log.e("BROADCAST_TYPE_BATTLENET_WINNER", ja.toString() + "");
            	String battleName = ja.optString(2);
            	String serverName = ja.optString(3);
            	String playerName = escapeHtml(ja.optString(4));
            	// Slot 5 is the contest state. States 13 and 14 use the crowning template with the
            	// server name; other states name the stage reached through BattleNetConstant.
            	int state = ja.optInt(5);
				String kingContent;
				if(state==13||state==14){
					kingContent = String.format("祝贺%1$s的%2$s在%3$s的决赛中取得胜利，成功加冕为王，三国共主！",
							serverName, playerName, battleName);				
				}else{
					kingContent = String.format("祝贺%1$s在%2$s的%3$s中取得胜利，成功闯进%4$s。",
						playerName, battleName, BattleNetConstant.getCurrentStateName(state), BattleNetConstant.getStateName((byte) state));
				}
            	content = kingContent;
            	break;
            }
          
            
            case BROADCAST_TYPE_KING_REPRESENT:{
            	// Type 1 uses the king wording and any other value the emperor wording; the names
            	// sit inside anchor tags written into the template itself.
            	int type = ja.optInt(2);
            	String kingName = escapeHtml(ja.optString(3));
            	String receiveName = escapeHtml(ja.optString(4));
            	String representInfo;
            	if(type==1){
            		representInfo = String.format("国王<a href=\"http://www.game-site.example/\">%1$s</a>封赏了<a href=\"http://www.game-site.example/\">%2$s</a>一名后宫佳丽，羡煞旁人！", kingName,receiveName);
            	}else{
            		representInfo = String.format("皇帝<a href=\"http://www.game-site.example/\">%1$s</a>封赏了<a href=\"http://www.game-site.example/\">%2$s</a>一名后宫佳丽，皇恩浩荡！", kingName,receiveName);
            	}
            	content = representInfo;
            	break;
            }
        	case BROADCAST_TYPE_CHESS_BEGIN:{
        		// Fixed announcement that reads no payload fields.
        		content = "江山棋局全天开放，请51级以上的玩家点击主城内的棋盘参与博弈，每年最高分前50名还有额外奖励！";
        		break;
        	}
	     }
		return content;
	}
	
	/**
	 * Formats a tour or archaeology reward. type indexes the two-entry activity names, so it must
	 * be 0 or 1. randRrote is [rewardType, key, optional level]: for types 1, 2 and 10 key is a
	 * raw-data id, and for 3 to 9 it is the amount shown. The caller escapes the name before
	 * passing it.
	 */
	private static String getTourBroadCast(int type, String name,
			int[] randRrote) {
		String[] desc = new String[]{"游历","考古"};
		int rewardType = randRrote[0];
		int key = randRrote[1];
		int lev = 0;
		// The level is present only in some rows; shorter rows keep level 0.
		if(randRrote.length > 2) {
			lev = randRrote[2];
		}
		String content = "";
		String item = "";
		switch(rewardType) {
		case 1:
			item = GeneralRawDataMgr.getInstance().getData(key).getName();
			break;
		case 2:
			// Equipment names are coloured by their raw colour through CruiseUtils, e.g. the row
			// [2, 1203] shows equipment 1203 in its colour.
			String eqName = EquipmentRawDataMgr.getInstance().getData(key).getName();
			int eqColor = EquipmentRawDataMgr.getInstance().getData(key).getColor();
			item = CruiseUtils.getColorName(eqColor, eqName);
			break;
		case 3:
			item = String.format("%s银币", key);
			break;
		case 4:
			item = String.format("%s金币", key);
			break;
		case 5:
			item = String.format("%s军功", key);
			break;
		case 6:
			item = String.format("%s军令", key);
			break;
		case 7:
			item = String.format("%s威望", key);
			break;
		case 8:
			item = String.format("%s魂石", key);
			break;
		case 9:
			item = String.format("%s级战魂", key);
			break;
		case 10:
			// The row [10, key, 3] shows level 3 followed by the coloured show-girl name from raw
			// data.
			String showgirlName = ShowGirlRawDataMgr.getInstance().getData(key).getColorName();
			item = String.format("%1$s级%2$s", lev, showgirlName);
			break;

		}
		// desc[type] names the activity; the name is wrapped in an anchor here without further
		// escaping.
		content = String.format("天道酬勤，恭喜%1$s通过%2$s获得了%3$s.", "<a href=\"http://www.game-site.example/\">"
				+ name + "</a>", desc[type],item);
		return content;
	}

	/**
	 * Slot 2 picks the kingdom-fight stage, 0 to 12. Stages 0 to 5 and 12 are fixed notices, while
	 * 6 to 11 read a JSON object from slot 3 with short keys. Unknown stages return the initial
	 * empty string.
	 */
	private static String getKindomFightBroadCastContent(JSONArray ja){
		String content = "";
		switch(ja.optInt(2)){
		case 0:
			content = "三国争霸战报名已经开始，请到世界地图的长安城处报名！";
			break;
		case 1:
			content = "三国争霸战报名正在进行中，请到世界地图的长安城处报名！";
			break;
		case 2:
			content = "三国争霸战报名即将结束，请抓紧时间到世界地图的长安城处报名！";
			break;
		case 3:
			content = "三国争霸战报名已经结束，请成功报名的玩家做好准备参加争霸战！";
			break;
		case 4:
			content = "三国争霸战第一场已经开始入场，请到世界地图的长安城处参战或观战！";
			break;
		case 5:
			content = "三国争霸战第二场已经开始入场，请到世界地图的长安城处参战或观战！";
			break;
		case 6:{
			JSONObject sObj = ja.optJSONObject(3);
			// stp selects the duel outcome: 0 is a won duel and 1 a walkover. wki is the winning
			// kingdom, fki the other one and bnm the battle number; other stp values leave content
			// empty.
			int st = sObj.optInt("stp");
			int wki = sObj.optInt("wki");
			int fki = sObj.optInt("fki");
			int  bnm = sObj.optInt("bnm");
			String wkn = escapeHtml(sObj.optString("wkn"));
			String fkn = escapeHtml(sObj.optString("fkn"));
			if(st==0){
				content = String.format("%1$s国的<a href=\"http://www.game-site.example/\">%2$s</a>在三国争霸战第%3$s场的单挑中战胜了%4$s国的<a href=\"http://www.game-site.example/\">%5$s</a>！为%6$s国增加了500点气势值！【<a href=\"http://www.game-site.example/\">战报</a>】", KindomDefine.getName((byte)wki), wkn, bnm, KindomDefine.getName((byte)fki), fkn,KindomDefine.getName((byte)wki));
			}
			if(st==1){
				content = String.format("%1$s国在三国争霸战中无人应战单挑，%2$s国%3$s不战而胜！%4$s国增加了500点气势值！", KindomDefine.getName((byte)fki), KindomDefine.getName((byte)wki), wkn, KindomDefine.getName((byte)wki));
			}
			break;
		}
		case 7:{
			JSONObject mbObj = ja.optJSONObject(3);
			// aki and akn are the winning kingdom and king, dki and dkn the defeated ones, and bnm
			// the battle number.
			int mbAki = mbObj.optInt("aki");
			int mbDki = mbObj.optInt("dki");
			String mbAkn = escapeHtml(mbObj.optString("akn"));
			String mbDkn = escapeHtml(mbObj.optString("dkn"));
			int mbBattleNum = mbObj.optInt("bnm");
			content = String.format("经过一番激烈的战斗，%1$s国在国王 <a href=\"http://www.game-site.example/\">%2$s</a> 的带领下歼灭了 <a href=\"http://www.game-site.example/\">%3$s</a> 带领的%4$s国，取得了三国争霸战第%5$s场的胜利！【<a href=\"http://www.game-site.example/\">战报</a>】", KindomDefine.getName((byte)mbAki),mbAkn,mbDkn,KindomDefine.getName((byte)mbDki),mbBattleNum);
			break;
		}
		case 8:{
			JSONObject mObj = ja.optJSONObject(3);
			int aki = mObj.optInt("aki");
			// yr is converted to the displayed year through Common.getGameYear.
			int yr = mObj.optInt("yr");
			String akn = escapeHtml(mObj.optString("akn"));
			content = String.format("为吾荣耀，血染战袍，天下三分，唯我独尊！！！%1$s国在国王 <a href=\"http://www.game-site.example/\">%2$s</a> 的带领下，取得了%3$s年三国争霸战的胜利，成为了皇帝，一统天下！！！", KindomDefine.getName((byte)aki),akn,Common.getGameYear(yr));
			break;
		}
		case 9:{
			JSONObject drObj = ja.optJSONObject(3);
			String na = escapeHtml(drObj.optString("na"));
			String kn = escapeHtml(drObj.optString("kn"));
			int sl = drObj.optInt("sl");
			content = String.format("%1$s在长安城处领取皇帝%2$s的赏赐时得到了双倍封赏%3$s银币", na, kn, sl);
			break;
		}
		case 10:{
			JSONObject obj = ja.optJSONObject(3);
			// yr is read as an int and widened to long; the dynasty title kt fills two positions
			// in the template.
			long year = obj.optInt("yr");
			String kingName = escapeHtml(obj.optString("kn"));
			String kindomTitle = escapeHtml(obj.optString("kt"));;
			content = String.format("%1$s年，皇帝%2$s定都长安，修改国号为“%3$s”，大%4$s皇朝建立了", Common.getGameYear(year), kingName,kindomTitle,kindomTitle);
			break;
		}
		case 11:{
			JSONObject obj = ja.optJSONObject(3);
			String na = escapeHtml(obj.optString("na"));
			int sl = obj.optInt("sl");
			content = String.format("皇帝%1$s在长安城领取了子民进贡%2$s银币", na, sl);
			break;
		}
		case 12:
			content = "三国争霸战自由入场时间开放，请参战国全体玩家抓紧时间进入战场，已入场的玩家请不要离开战场以免无法再次进入";
			break;
		}
		return content;
	}

	/**
	 * Replaces the five HTML-special characters with entities, so a name is shown as text instead
	 * of being read as markup inside the generated font and anchor tags; e.g. Tom's <b> becomes
	 * Tom&#39;s &lt;b&gt;. Other characters are copied unchanged, and the builder starts at the
	 * input length as its capacity.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
