/*
 * Runs a 6x6 piece-matching board screen as an Android view. After inflation it builds the grid of
 * PieceView cells, fills them from the chess model and hands control to a ChessViewController.
 * playAnim fills the shared del/news step arrays and queues one Handler message per step, 1200 ms
 * apart; animHandler reads those arrays when each message fires. The isPlaying and isPlayingInit
 * flags report whether those timed sequences are still running. While the view is attached, each
 * time tick refreshes the countdown and reward text and, when the end time is reached, requests
 * settlement; the result arrives in showDialog.
 */
package com.pelmebex.sanguo.view.chess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.json.JSONObject;

/**
 * The view acts as its own IChessView for the controller, as its own back-key handler and as its
 * own time-tick listener.
 */
public class ChessView extends GameViewBase<IChessView>implements IChessView,IOnKeyBackDown,TimeTickTask.TimeTickListener{
	
	ImageView _ivAnim = null;
	TextView _tvTop = null;
	TextView _tvTopYear = null;
	TextView _tvPlayNum = null;
	TextView _tvTime = null;
	TextView _tvScore = null;
	TextView _tvReward = null;
	TextView tvScoreLabel = null;
	Button _btnBegin = null;
	/**
	 * Indexed [row][column]; every loop in this view assumes exactly 6x6, so a model table from
	 * getTb larger than 6 in either dimension would index past this array.
	 */
	PieceView[][] chessBorad = new PieceView[6][6];
	/**
	 * When true, updateChessBoard leaves the labels and the board untouched.
	 */
	boolean playing = false;
	int lastDuration = 0;

	/**
	 * Set by playAnim(int) and read through isPlaying(); stays true until 1200 ms after the last
	 * queued step has run.
	 */
	boolean isPlaying = false;
	
	
	public ChessView(Context context) {
		super(context);
	}
	
	public ChessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ChessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		_ivAnim = (ImageView) findViewById(R.id.chess_ivAnim);
		
		_tvTop = (TextView) findViewById(R.id.chess_tvTop);
		_tvTopYear = (TextView) findViewById(R.id.chess_tvTopYear);
		_tvPlayNum = (TextView) findViewById(R.id.chess_tvPlayNum);
		_tvTime = (TextView) findViewById(R.id.chess_tvTime);
		_tvScore = (TextView) findViewById(R.id.chess_tvScore);
		_tvReward = (TextView) findViewById(R.id.chess_tvReward);
		tvScoreLabel = (TextView) findViewById(R.id.chess_tvScoreLabel);
		_btnBegin = (Button) findViewById(R.id.chess_btnBegin);
		
		
		// Rows go into a vertical LinearLayout centred in chess_layChess, so the grid stays
		// centred whatever the cell sizes are.
		RelativeLayout lay = (RelativeLayout) findViewById(R.id.chess_layChess);
		LinearLayout layRows = new LinearLayout(getContext());
		layRows.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lpRows = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lpRows.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layRows.setLayoutParams(lpRows);
		lay.addView(layRows);
		for(int i = 0;i < 6;i ++){
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(0, 4, 0, 4);
			for(int j = 0;j < 6;j ++){
				PieceView v = (PieceView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(
						R.layout.chess_piece, null);
				v.setParentView(this);
				// Each cell starts as type 0 and INVISIBLE; updateChessBoard or playInitAnim makes
				// it visible later.
				v.setType(0);
				v.setPos(i, j);
				LinearLayout.LayoutParams lpV = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lpV.setMargins(7, 0, 7, 0);
				// When Common.getTypes() is 1, the params are replaced by a fixed 32x32 px cell
				// with 2 px side margins. High-definition mode then overrides the margins of
				// whichever params were chosen.
				if (Common.getTypes() == 1) {
					lpV = new LinearLayout.LayoutParams(32, 32);
					lpV.setMargins(2, 0, 2, 0);
				}
				if (ClientConfig.isHighDefinitionMode())
					lpV.setMargins(ClientConfig.dip2px(5), ClientConfig.dip2px(5), ClientConfig.dip2px(5), 0);
				v.setLayoutParams(lpV);
				row.addView(v);
				
				chessBorad[i][j] = v;
				// The tag is "row_column", for example "2_5" for row 2, column 5.
				chessBorad[i][j].setTag(i + "_" + j);
				
				chessBorad[i][j].setVisibility(View.INVISIBLE);
			}
			layRows.addView(row);
		}
		
		// The controller is set last, so it receives a fully built grid.
		setController(new ChessViewController(this));
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so onTimeTick only runs while the view
		// is on screen.
		GameMain.getInstance().addTimeTickListener(this);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void updateChessBoard() {
		if(!playing){
			int pt = GameModel.getInstance().getModelDataRoot().getChessModelData().getPt();
			int scs = GameModel.getInstance().getModelDataRoot().getChessModelData().getScs();
			_tvTop.setText("" + GameModel.getInstance().getModelDataRoot().getChessModelData().getScm());
			_tvTopYear.setText("" + GameModel.getInstance().getModelDataRoot().getChessModelData().getSc());
			_tvPlayNum.setText(String.format(
					"剩余棋局次数：%1$s", 
					pt));
			_tvScore.setText(String.format("%1$s分", scs));
			
			// A null table leaves the cells as they were, which after inflation means still
			// hidden.
			int[][] tb = GameModel.getInstance().getModelDataRoot().getChessModelData().getTb();
			if(tb != null){
				for(int i = 0;i < tb.length;i ++){
					for(int j = 0;j < tb[i].length;j ++){
						chessBorad[i][j].setType(tb[i][j]);
						chessBorad[i][j].setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * For step i, del[i][row][col] is the piece shown while eliminating (-1 means no animation)
	 * and news[i][row][col] is the type left afterwards. Pending messages read whatever arrays the
	 * latest playAnim call stored.
	 */
	int[][][] del,news;
	
	@SuppressLint("HandlerLeak")
	Handler animHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 carries the step index queued by playAnim.
			int i = msg.arg1;
			int[][] d = del[i];
			String str = "消除" + (i+1) + "/" + news.length + "\n";
			for(int j = 0;j < d.length;j ++){
				for(int k = 0;k < d[j].length;k ++){
					
					// Animated cells first show the del type, then switch to the news type when
					// their animation ends; cells marked -1 switch to the news type at once.
					if(d[j][k] != -1){
						chessBorad[j][k].setType(d[j][k]);
						chessBorad[j][k].playAnim(
								news[i][j][k]);
						final int finalI = i;
						final int finalJ = j;
						final int finalK = k;
						chessBorad[j][k].setOnAnimEnd(new IPieceViewAnimEnd() {
							@Override
							public void onAnimationEnd() {
								chessBorad[finalJ][finalK].setType(news[finalI][finalJ][finalK]);
							}
						});
					}else{
						chessBorad[j][k].setType(news[i][j][k]);
					}
					
					
					str += d[j][k] + "\t";
				}
				str += "\n";
			}
			Log.e("ChessView", str);
			str = "新值" + (i+1) + "/" + news.length + "\n";
			int[][] n = news[i];
			for(int j = 0;j < n.length;j ++){
				for(int k = 0;k < n[j].length;k ++){
					str += n[j][k] + "\t";
				}
				str += "\n";
			}
			Log.e("ChessView", str);
			// After the last step, isPlaying is cleared 1200 ms later. With 3 steps handled at 0,
			// 1200 and 2400 ms, it clears at about 3600 ms.
			if(i == (del.length - 1)){
				postDelayed(new Runnable() {
					@Override
					public void run() {
						isPlaying = false;
					}
				},  1 * 1200);
			}
			AnimationDrawable anim = null;
			// A portrait animation plays only on zero-based steps 1, 3, 6 and 9; a 4-step turn
			// shows one on steps 1 and 3.
			if(i==1){//开心大笑
				anim = (AnimationDrawable) getContext().getResources().getDrawable(
						R.anim.beauty_show_laugh_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				// Schedules the portrait to be reset once this frame animation's total duration
				// has passed.
				onAnimEnd(anim);
			}else if(i==3){//惊讶
				anim = (AnimationDrawable) getContext().getResources().getDrawable(
						R.anim.beauty_show_surprised_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}else if(i==6){//加油
				anim = (AnimationDrawable) getContext().getResources().getDrawable(
						R.anim.beauty_show_inspire_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}else if(i==9){//邂逅
				anim = (AnimationDrawable) getContext().getResources().getDrawable(
						R.anim.beauty_show_meet_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}
		}
	};
	
	/** 
	 * 按顺序播放本轮的消除动画，每步间隔1200毫秒
	 */
	@Override
	public void playAnim() {
		ChessTurnModelData data = GameModel.getInstance().getModelDataRoot().getChessTurnModelData();
		int length = 0;

		del = data.getPlayDel();
		news = data.getPlayNew();
		length = del.length;
		//没有消除数据时不播放
		if(length == 0) return;
		for(int i = 0;i < del.length;i ++){
			//播放结果消除动画
			Message msg = new Message();
			msg.arg1 = i;
			// Step i fires i*1200 ms from now, so steps land at 0, 1200, 2400 ms and so on.
			animHandler.sendMessageDelayed(msg, i*1200);
		}
	}
	
	@Override
	public void playAnim(int newValue) {
		// isPlaying goes true here and is cleared by animHandler after the last step has run, or at
		// once below when the turn has no steps.
		isPlaying = true;
		
		ChessTurnModelData data = GameModel.getInstance().getModelDataRoot().getChessTurnModelData();
		int length = 0;

		del = data.getPlayDel();
		news = data.getPlayNew();
		length = del.length;
		//没有消除数据时不播放消除动画
		if(length != 0){
			for(int i = 0;i < del.length;i ++){
				//播放结果消除动画
				Message msg = new Message();
				msg.arg1 = i;
				animHandler.sendMessageDelayed(msg, i*1200);
			}
		} else {
			isPlaying = false;
		}
		
		// The chess_num drawable becomes a bitmap, and ImgNumber builds from it the image showing
		// newValue.
		Bitmap imgNum = TypeConvert.Drawable2Bitmap(getResources().
				getDrawable(R.drawable.chess_num));
		Bitmap img = ImgNumber.fromAssert(imgNum, newValue).getBitmap();
		// This local name hides the _ivAnim field and refers to the separate chess_ivAnimNum
		// image.
		ImageView _ivAnim = (ImageView) findViewById(R.id.chess_ivAnimNum);
		_ivAnim.setImageBitmap(img);
		// The number rises only after the last step has been queued to fire: 3 steps give a delay
		// of 3600 ms, while no steps give a delay of 0, so it runs at once.
		findViewById(R.id.chess_layAnimNum).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Moves the number image 50 px upward over 300 ms; it is visible only while the
				// animation runs.
				TranslateAnimation anim = new TranslateAnimation(
						0.0f, 
						0, 
						0, 
						-50.0f);
				anim.setDuration(300);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						findViewById(R.id.chess_layAnimNum).setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						findViewById(R.id.chess_layAnimNum).setVisibility(View.GONE);
						// The score label is refreshed from the model only when the rise ends, so
						// it changes after the animation.
						int scs = GameModel.getInstance().getModelDataRoot().getChessModelData().getScs();
						_tvScore.setText(String.format("%1$s分", scs));
					}
				});
				findViewById(R.id.chess_layAnimNum).startAnimation(anim);
			}
		}, (del.length) * 1200);
	}
	
	/**
	 * Sums the durations of all frames, for example 5 frames of 100 ms give 500 ms, then restores
	 * the resting portrait after that time.
	 */
	private void onAnimEnd(AnimationDrawable anim){
		int count = anim.getNumberOfFrames();
		int duration = 0;
		for(int j = 0;j < count;j ++){
			duration += anim.getDuration(j);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				_ivAnim.setBackgroundResource(
						R.drawable.beauty_show_boy_0);
			}
		}, duration);
	}
		
	@Override
	public void setBeginButtonOnClickListener(OnClickListener l) {
		_btnBegin.setOnClickListener(l);
	}

	/**
	 * 狂化
	 */
	@Override
	public void crazing(int x,int y) {
		// Cell (x, y) plays its crazing effect; every other cell is reset to the model table,
		// which must therefore be non-null here.
		for(int i = 0;i < chessBorad.length;i ++){
			for(int j = 0;j < chessBorad[i].length;j ++){
				if(x==i&&y==j)
					chessBorad[i][j].crazing();
				else
					chessBorad[i][j].setType(
							GameModel.getInstance().getModelDataRoot().getChessModelData().getTb()[i][j]);
			}
		}
	}
	
	boolean isPlayingInit = false;
	@Override
	public void playInitAnim() {
		// Cleared 100 ms after the last cell's fade is queued to start, as set in the handler
		// below.
		isPlayingInit = true;
		for(int i = 0;i < chessBorad.length;i ++){
			for(int j = 0;j < chessBorad[i].length;j ++){
				chessBorad[i][j].setVisibility(View.INVISIBLE);
			}
		}
		// count starts at 1, so cell (0,0) appears at 100 ms and cell (5,5), the 36th cell, at
		// 3600 ms.
		int count = 1;
		@SuppressLint("HandlerLeak")
		Handler h = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				PieceView v = chessBorad[msg.arg1][msg.arg2];
				v.setVisibility(View.VISIBLE);
				// Each cell fades in over 100 ms and keeps full opacity afterwards because of
				// setFillAfter.
				AlphaAnimation anim = new AlphaAnimation(0, 1.0f);
				anim.setDuration(100);
				anim.setFillAfter(true);
				v.startAnimation(anim);
				// Only the bottom-right cell ends the sequence; its fade finishes about 100 ms
				// later, when isPlayingInit is cleared.
				if(msg.arg1==5&&msg.arg2==5){
					postDelayed(new Runnable() {
						@Override
						public void run() {
							isPlayingInit=false;
						}
					}, 100);
				}
			}
		};
		for(int i = 0;i < chessBorad.length;i ++){
			for(int j = 0;j < chessBorad[i].length;j ++){
				int ruration = count * 100;
				count ++;
				Message msg = new Message();
				msg.arg1 = i;
				msg.arg2 = j;
				h.sendMessageDelayed(msg, ruration);
			}
		}
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}
	
	@Override
	public boolean isPlayingInit() {
		return isPlayingInit;
	}
	
	@Override
	public void showDialog(JSONObject jo) {
		// optInt yields 0 for a missing key, so the dialog then shows 0 for that amount.
		int sl = jo.optInt("sl");
		int soul = jo.optInt("soul");
		int scs = jo.optInt("sc");
		MsgDialog.getInstance().OpenMessage(
				String.format("棋局已结束，您的总分为%1$s分\n恭喜您获得%2$s银币、%3$s魂石", 
						scs, sl, soul));
		// The board is hidden after the dialog opens, ready for the next round.
		init();
	}
	
	private void init(){
		for(int i = 0;i < chessBorad.length;i ++){
			for(int j = 0;j < chessBorad[i].length;j ++){
				// GONE here, unlike the INVISIBLE used elsewhere, also removes the cells from
				// layout until updateChessBoard shows them again.
				chessBorad[i][j].setVisibility(View.GONE);
			}
		}
		_ivAnim.setBackgroundResource(
				R.drawable.beauty_show_boy_0);
		tvScoreLabel.setText("上局得分");
	}

	@Override
	public boolean onKeyBackDown() {
		// Returns true in every state and does nothing else.
		return true;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		long tm = GameModel.getInstance().getModelDataRoot().getChessModelData().getTm();
		int sl = GameModel.getInstance().getModelDataRoot().getChessModelData().getSl();
		int soul = GameModel.getInstance().getModelDataRoot().getChessModelData().getSoul();
		// While time remains, the countdown shows and the start button hides; once past the end,
		// it shows 00:00 and the start button returns.
		if((tm - currentServerTime) > 0){
			_tvTime.setText(
					String.format("倒计时：%1$s", 
							BattleNetConstant.getDateStr(
									currentServerTime,tm)));
			tvScoreLabel.setText("当前得分");
			_btnBegin.setVisibility(View.INVISIBLE);
		}else if((tm - currentServerTime) < 0){
			_tvTime.setText(String.format("倒计时：%1$s", "00:00"));
			tvScoreLabel.setText("上局得分");
			_btnBegin.setVisibility(View.VISIBLE);
		}else{
			
			// The -5700 message and the SETTLE request are sent only on a tick whose time equals tm
			// exactly.
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-5700));
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(ChessViewController.SETTLE), 
					ChessViewController.SETTLE + 10000);
		}
		// The reward text is refreshed on every tick, whichever branch ran.
		_tvReward.setText(String.format("%1$s银币\n%2$s魂石", sl, soul));
	}
}
