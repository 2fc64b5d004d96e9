/*
 * Picks the gem icon drawable for a gem level.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.R;

/**
 * 战魂
 */
public final class GemConstant {

    /** 战魂图标：1-3 级、4-6 级、7 级以上各一种 */
    public static int getGemDownResourceId(int level) {
        // Level 0 or below also gets the first icon; 5 gets gem_down_2 and 12 gets gem_down_3.
        return level <= 3 ? R.drawable.gem_down_1 : level <= 6 ? R.drawable.gem_down_2 : R.drawable.gem_down_3;
    }
}
