/*
 * Returns the live list, which starts empty, so changes made by callers alter the model directly.
 */
package com.pelmebex.sanguo.model.general;

import java.util.ArrayList;
import java.util.List;

/**
 * 武将：已拥有（可招募）的武将原始数据 id
 */
public class GeneralModelData {
    private List<Integer> canRecruitGeneralRawIdList = new ArrayList<Integer>();

    public List<Integer> getCanRecruitGeneralRawIdList() {
        return canRecruitGeneralRawIdList;
    }
}
