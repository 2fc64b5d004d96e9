/*
 * Returns the live list, which starts empty, so additions by callers appear in the model directly.
 */
package com.pelmebex.sanguo.model.showgirl;

import java.util.ArrayList;
import java.util.List;

/**
 * 后宫的秀女
 */
public class ShowGirlModelData {
    private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();

    public List<ShowGirl> getShowGirlList() {
        return showGirlList;
    }
}
