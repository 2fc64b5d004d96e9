/*
 * Static tables and helpers describe the timed in-game activities: opening slots, icons, names,
 * tips, minute ranges and season line-ups, plus two methods that build display strings for the
 * activity panel. The parallel arrays activityTimes, activityImages and activityNames are indexed
 * by activity number minus one, so activity 1 sits at index 0 in each. getActivityTimes and
 * getActivityDescribes size their results from ActivityUtil.activityCount and read
 * ActivityUtil.day and ActivityUtil.season, so those must be set before the panel asks for text.
 * getActivityDescribes reloads the shared rate fields from GameSetting on each call, and
 * getPercent turns those rates into percentage strings.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.GameSetting;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ActivityInfo
{
	   /**
	    * These rate fields are static and start at 0. They hold loaded values only after
	    * getActivityDescribes has run, and each call to it overwrites all of them.
	    */
	   private static float activityRewardRate = 0; // 活跃度奖励提升
	   private static float silverLevyRate = 0; // 征收所得银两提升
	    private static float onlineRewardRate = 0; // 在线奖励提升
	    private static float legionTaxSilverRate = 0; // 军团征税获得银两提升
	    private static float prestigeRate = 0; // 攻打敌对国玩家所获得的威望
	    private static float legionJungongSpecialTime = 0f; //精英时间战功加成(军团)
	 // 武将突飞所获得经验值加成
	    private static float trainExpEffectParam=0f;
    /**
     * 活动开放时间
     */
    public static final Time[][] activityTimes = {
    	{new Time("21:00", "21:20", "0")}, // 1. 演武场
            {new Time("12:30", "14:00", "0123"), new Time("20:00", "23:00", "0123")}, // 2. 精英军团
            {new Time("20:00", "20:35", "012")}, // 3. 军团攻城战
            {new Time("14:00", "21:30", "0"), new Time("21:30", "21:40", "0"), new Time("21:40", "21:50", "0")}, // 4. 国王争霸战
            {new Time("09:00", "21:00", "1"), new Time("21:00", "21:35", "1")}, // 5. 三国战时间
            {new Time("21:00", "21:30", "2")}, // 6. 银矿时间
            {new Time("8:00", "24:00", "012"), new Time("20:30", "21:30", "3"), new Time("21:30", "24:00", "3")}, // 7.科举考试时间
            {new Time("00:00", "24:00", "03")},//8	沙场练兵
            {new Time("00:00", "24:00", "03")},//9	吉星高照
            {new Time("00:00", "24:00", "1")},//10	财源广进
            {new Time("00:00", "24:00", "3")},//11	突飞猛进
            {new Time("00:00", "24:00", "23")},//12	勤能补拙
            {new Time("00:00", "24:00", "2")},//13	开疆拓土
            {new Time("00:00", "24:00", "1")},//14	坐地生财
            {new Time("00:00", "24:00", "01")}//15	日理万机
    };

    /**
     * Each of the eight rows opens one all-day slot from 00:00 to 24:00, and the rows differ only
     * in the third Time argument.
     */
    public static final Time[][] newerServerActivityTime = {
            {new Time("00:00", "24:00", "0123")},
            {new Time("00:00", "24:00", "0123")},
            {new Time("00:00", "24:00", "0123")},
            {new Time("00:00", "24:00", "0123")},
            {new Time("00:00", "24:00", "0123")},
            {new Time("00:00", "24:00", "012")},
            {new Time("00:00", "24:00", "012")},
            {new Time("00:00", "24:00", "012")}
    };

    /**
     * 活动图标资源
     */
    public static final int[] activityImages = {
    	R.drawable.blood_battle, // 1.演武
            R.drawable.elite_corps, // 2.精英军团
            R.drawable.corps_attack_city, // 3.军团攻城战
            R.drawable.king_fight, // 4.国王争霸战
            R.drawable.sanguo_fight, // 5.三国战
             R.drawable.silver_mine_fight, // 6.银矿战
            R.drawable.imperial_exam, // 7.科举考试
            R.drawable.shachanglianbing,//8.沙场练兵
            R.drawable.jixinggaozhao,	//9.吉星高照
            R.drawable.caiyuanguangjin,//10.财源广进
            R.drawable.tufeimengjin,	//11.突飞猛进
            R.drawable.qinnengbuzhuo,//12.勤能补拙
            R.drawable.kaijiangtuotu,	//13.开疆拓土
            R.drawable.zuodishengcai,	//14.坐地生财
            R.drawable.riliwanji	//15.日理万机
    };

    /**
     * 活动名称
     */
    public static final String[] activityNames = {
    	"演武场", "精英军团", "军团攻城战", "国王争霸战",
            "三国争霸战", "银矿战", "科举考试","沙场练兵","吉星高照",
            "财源广进","突飞猛进","勤能补拙","开疆拓土",
            "坐地生财","日理万机"
    };

    public final static int[] activityConditions = { 31, 30, 0, 2, 1, 1,1,1,0,0,0,0,0,0,0, 0 };

    public static int[] activityPriority = { 2, 3, 4, 5, 6, 7,8, 9, 10, 11 };

    /**
     * 活动贴士
     */
    public static final String[] activityTips = {
    		"主公，演武开始\n啦！",
            "主公，精英军团\n开始啦！",
            "主公，军团攻城\n战开始啦！",
            "主公，国王争霸\n战开始啦！", 
            "主公，三国争霸\n战开始啦！",
            "主公，银矿战开\n始啦！", 
            "主公，科举殿试\n已经开始啦！", 
	        "主公，精英军团\n开始啦！",
	        "主公，别忘了科\n举会试啦！",
	        "主公，点我查看\n精彩活动吧！"
    };

    /**
     * 活动开始时间（以分钟为单位）
     */
    public static int[] activityStartTimes = { 1260, 750, 1200, 840, 540, 1260,1230,1200,8*60,0};

    /**
     * 活动结束时间(以分钟为单位)
     */
    public static int[] activityStopTimes = { 1275, 840, 1235, 1310, 1295, 1290,1290,1380,24*60,0};


    /**
     * 赛季活动
     */
    public static final int[][] activitySeasons = {
    	{1, 2, 3, 4,7,8,9,15},
            {2, 3, 5, 7,10,14,15},
            {2, 3, 6, 7,12,13},
            {2, 7, 8, 9,11,12},
    };


    
    /**
     * 得到活动开放时间说明
     * 
     * @return
     */
    public static String[] getActivityTimes()
    {
    	 // A server counts as new while ActivityUtil.day is between 0 and 6 inclusive. A negative
    	 // day, or a day of 7 or more, takes the season path.
    	 boolean isNewServer = false;
    	if( ActivityUtil.day >=0 && ActivityUtil.day <= 6){
    		isNewServer = true;
    	}
        // The array holds activityCount + 1 entries because activity 7 fills two slots, 6 and 7.
        // That pushes activities 8 onward one index later than in getActivityDescribes. The loop
        // counter i is the activity number, and each branch writes a fixed index rather than i -
        // 1.
        String[] activityTimes = new String[ActivityUtil.activityCount + 1];
        // Branches exist only for i from 1 to 15, and any entry that no branch writes stays null.
        for (int i = 1; i <= activityTimes.length; i++)
        {
        	String describe;
            if (i == 1)
            {
                describe = "开放时间：21:00-21:20";
                activityTimes[0] = describe;
            }
            else if (i == 2)
            {

                describe = "开放时间：12:30-14:00,20:00-23:00";
                activityTimes[1] = describe;
            }
            else if (i == 3)
            {

                describe = "开放时间：20:00-20:35";
                activityTimes[2] = describe;
            }
            else if (i == 4)
            {
                describe = "开放时间：14:00-21:50";
                activityTimes[3] = describe;
            }
            else if (i == 5)
            {
                describe = "开放时间：09:00-21:35";
                activityTimes[4] = describe;
            }
            else if (i == 6)
            {
                describe = "开放时间：21:00-21:30";
                activityTimes[5] = describe;
            }
            else if (i == 7)
            {
            	describe = "开放时间：8:00-24:00";
                activityTimes[6] = describe;
            	// Activity 7 also gets its evening 20:30-21:30 window as a separate entry at index
            	// 7, so this one activity yields two strings.
            	describe = "开放时间：20:30-21:30";
                activityTimes[7] = describe;
            }
            else if (i == 8)
            {
                // For activities 8 to 12, new servers show a fixed year-186 line listing all four
                // seasons, and older servers show the current season from getSeasonInfo.
                if(isNewServer){
                	describe = "开放时间：186年春夏秋冬";
                }else{
                	describe = getSeasonInfo();
                }
                activityTimes[8] = describe;
            }
            else if (i == 9)
            {
            	 if(isNewServer){
                 	describe = "开放时间：186年春夏秋冬";
                 }else{
                	 describe = getSeasonInfo();
                 }
                 activityTimes[9] = describe;
            }
            else if (i == 10)
            {
            	 if(isNewServer){
                 	describe = "开放时间：186年春夏秋冬";
                 }else{
                	 describe = getSeasonInfo();
                 }
                 activityTimes[10] = describe;
            }
            else if (i == 11)
            {
            	 if(isNewServer){
                 	describe = "开放时间：186年春夏秋冬";
                 }else{
                	 describe = getSeasonInfo();
                 }
                 activityTimes[11] = describe;
            }
            else if (i == 12)
            {
            	 if(isNewServer){
                 	describe = "开放时间：186年春夏秋冬";
                 }else{
                	 describe = getSeasonInfo();
                 }
                 activityTimes[12] = describe;
            }
            else if (i == 13)
            {
            	 if(isNewServer){
                 	// For activities 13 to 15, new servers show a year-187 line that lists three
                 	// seasons instead of four.
                 	describe = "开放时间：187年春夏秋";
                 }else{
                	 describe = getSeasonInfo();
                 }
                 activityTimes[13] = describe;
            }
            else if (i == 14)
            {
            	 if(isNewServer){
                 	describe = "开放时间：187年春夏秋";
                 }else{
                	 describe = getSeasonInfo();
                 }
                 activityTimes[14] = describe;
            }
            else if (i == 15)
            {
            	 if(isNewServer){
                 	describe = "开放时间：187年春夏秋";
                 }else{
                	 describe = getSeasonInfo();
                 }
                 activityTimes[15] = describe;
            }
        }
        return activityTimes;
    }

    private static String getSeasonInfo()
    {
        String seasonInfo = "";
        // Maps ActivityUtil.season 0 to 3 onto spring, summer, autumn and winter. Any other value
        // matches no case and returns the empty string.
        switch (ActivityUtil.season)
        {
            case 0:
                seasonInfo = "开放时间：春季";
                break;
            case 1:
                seasonInfo = "开放时间：夏季";
                break;
            case 2:
                seasonInfo = "开放时间：秋季";
                break;
            case 3:
                seasonInfo = "开放时间：冬季";
                break;
        }
        return seasonInfo;
    }
    
    /**
     * 得到对应活动的描述
     * 
     * @return
     */
    public static String[] getActivityDescribes()
    {
        // Unlike getActivityTimes, this array has exactly activityCount entries, and activity i is
        // stored at index i - 1.
        String[] activityDescribes = new String[ActivityUtil.activityCount];
        GameSetting gameSetting  = GameSetting.getInstance();

        // trainExpEffectParam is reloaded from GameSetting and falls back to 0.3 when it reads 0,
        // which counts as unset. activityRewardRate, silverLevyRate, onlineRewardRate,
        // legionTaxSilverRate and prestigeRate below follow the same rule that 0 means use the
        // default.
        trainExpEffectParam =  gameSetting.getTrainExpEffectParam();
        if(trainExpEffectParam==0){
        	trainExpEffectParam= 0.3f;
        }
        // Unlike the other rates, this one has no fallback for 0, so a setting of 0 reaches
        // getPercent and is shown as 0%.
        legionJungongSpecialTime = gameSetting.getLegionJungongSpecialTime();
        if(legionJungongSpecialTime ==0.2){
        	legionJungongSpecialTime = 0.4f;
        }
        activityRewardRate =  gameSetting.getArp();
        if(activityRewardRate==0){
        	 activityRewardRate= 1.0f;
        }
        
        silverLevyRate = gameSetting.getCe();
        if(silverLevyRate==0){
        	silverLevyRate= 0.5f;
        }
        
        onlineRewardRate = gameSetting.getOrp();
        if(onlineRewardRate==0){
        	onlineRewardRate = 1.0f;
        }
        
        legionTaxSilverRate = gameSetting.getSrp();
        if(legionTaxSilverRate==0){
        	legionTaxSilverRate= 0.5f;
        }
       
        prestigeRate = gameSetting.getPpe();
        if(prestigeRate ==0 ){
        	prestigeRate= 0.3f;
        }

        // The loop counter i is the activity number. Activities 1 to 7 get fixed text, 9 gets
        // fixed text, and 8 and 10 to 15 embed a percentage. Any i above 15 stores the empty
        // string.
        for (int i = 1; i <= activityDescribes.length; i++)
        {
            String describe = "";
            if (i == 1)
            {
            	 describe = "加入演武场赢取魂石和银币";
            }
            else if (i == 2)
            {
            	describe = "精英时间内攻打NPC兵团获得更多军功";
            }
            else if (i == 3)
            {
            	describe = "参战可获得军团贡献，征税可获得银币";
            }
            else if (i == 4)
            {
            	describe = "对储君下注或争夺国王可获得银币奖励";
            }
            else if (i == 5)
            {
            	describe = "争夺三国皇帝，设置年号，赏赐天下";
            }
            else if (i == 6)
            {
            	describe = "加入银矿战获取大量银币";
            }
            else if (i == 7)
            {
                describe = "参加科举考试赢取银币和魂石";
            }
            else if (i == 8)
            {
                 // Rates are fractions formatted as percentages, so a rate of 0.4 appears as 40%
                 // in this text.
                 describe = String.format("精英时间内攻打兵团军功+%s", getPercent(legionJungongSpecialTime));
            }
            else if (i == 9)
            {
            	describe = "征战掉宝率双倍";
            }
            else if (i == 10)
            {
                 describe = String.format("征收所得到的银两将增加%s，强征也有同样有效", getPercent(silverLevyRate));
            }
            else if (i == 11)
            {
                describe = String.format("武将突飞获得的经验值加成%s", getPercent(trainExpEffectParam));
            }
            else if (i == 12)
            {
            	describe = String.format("在线奖励获得的资源提升%s",getPercent(onlineRewardRate));
            }
            else if (i == 13)
            {
                describe = String.format("攻打敌对国玩家所获得的威望将增加%s", getPercent(prestigeRate));
            }
            else if (i == 14)
            {
                  describe = String.format("军团征税获得银两提升%s", getPercent(legionTaxSilverRate));
            }
            else if (i == 15)
            {
                  describe = String.format("活跃度奖励所得到的资源提升%s", getPercent(activityRewardRate));
            }
         
            activityDescribes[i-1] = describe;
        }
        return activityDescribes;
    }
    
	/**
	 * Formats a fractional rate as a percentage with at most two decimals, using DecimalFormat's
	 * default half-even rounding. When the float's string form has six or more characters, only
	 * the first six are kept and parsed as a BigDecimal, so 0.33333334f becomes 0.3333 and prints
	 * 33.33%. Shorter forms are formatted directly, so 0.3f (string "0.3") prints 30%.
	 */
	public static String getPercent(float num) {
		DecimalFormat df = new DecimalFormat("##.##%");// 格式化为百分比
		String numStr=String.valueOf(num);
		String result="";
		if(Log.enable)
			Log.i("getPercent","num="+num);
		// Keeping six characters leaves four decimals for values below 10, which is enough for the
		// pattern's two percentage decimals; for example, 1.2345678 is cut to 1.2345 and prints
		// 123.45%.
		if(numStr.length()>=6){
			BigDecimal bd = new BigDecimal(numStr.substring(0, 6));
			if(Log.enable)
				Log.i("getPercent","bd="+bd.toString());
			result = df.format(bd);
		}else{
			result = df.format(num);
		}
		return result;
	}
    
}
