/*
 * Classifies each drag as vertical or horizontal from its first scroll step and records the result
 * in the owning DirectionalScrollView's scrollAllowed flag.
 */
package com.draritro.webgame.ui.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 用户跟踪滚动事件
 * 
 * 
 */
final class ScrollDirectionListener extends
		GestureDetector.SimpleOnGestureListener {
	private DirectionalScrollView owner;

	ScrollDirectionListener(DirectionalScrollView scrollView) {
		owner = scrollView;
	}

	/**
	 * 捕获滚动事件
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Once a step is horizontal, the flag stays false until ACTION_UP resets it. Equal
		// distances count as vertical, while dx 10, dy 4 blocks scrolling.
		if (this.owner.scrollAllowed) {
			if (Math.abs(distanceY) >= Math.abs(distanceX)) {
				this.owner.scrollAllowed = true;
			} else {
				this.owner.scrollAllowed = false; // 当他水平滚动时设置Scroll不允许滚动
			}
		}
		return this.owner.scrollAllowed;
	}
}
