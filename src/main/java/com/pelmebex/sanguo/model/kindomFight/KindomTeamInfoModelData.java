/*
 * Both ids start at -1, outside the 1 to 3 range that KindomDefine names, until the server sends
 * them.
 */
package com.pelmebex.sanguo.model.kindomFight;

/**
 * 三国争霸的攻守双方
 */
public class KindomTeamInfoModelData {
    private int atkKindomId = -1;
    private int defKindomId = -1;

    public int getAtkKindomId() {
        return atkKindomId;
    }

    public int getDefKindomId() {
        return defKindomId;
    }
}
