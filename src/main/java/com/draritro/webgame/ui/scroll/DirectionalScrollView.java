/*
 * A ScrollView that lets only mostly vertical drags start its own scrolling and leaves horizontal
 * drags to its children. ScrollDirectionListener judges the direction of each gesture and stores
 * the result in scrollAllowed.
 */
package com.draritro.webgame.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可屏敝横向(水平)滚动的ScrollView
 * 
 */
public final class DirectionalScrollView extends ScrollView {
	private GestureDetector gestureDetector = // 手势检测实例
	new GestureDetector(new ScrollDirectionListener(this));
	/**
	 * 滚动开关
	 */
	boolean scrollAllowed = true;
	private View.OnTouchListener touchListener;
	
	 public DirectionalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 根据返回结果，父类的控件是否需要捕获这个事件
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// 手势处理
		if (event.getAction() == MotionEvent.ACTION_UP)
			scrollAllowed = true;

		// Intercepts only when ScrollView itself would and the detector reports a vertical scroll.
		// The ACTION_UP check above re-arms scrollAllowed for the next gesture.
		if (super.onInterceptTouchEvent(event)) {
			return gestureDetector.onTouchEvent(event);
		} else {
			return false;
		}
	}


}
