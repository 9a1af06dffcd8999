/*
 * Lazily created shared holder for one list of ZopNowIndex entries. getInstance creates it on the
 * first call and returns the same object afterwards, so every caller reads and clears one shared
 * list. An instance made directly with the public constructor gets its own separate empty list.
 */
package com.android.lockated.model.ZopNow;

import java.util.ArrayList;

public class ZopNowController {

    public ArrayList<ZopNowIndex> zopNowIndexArrayList;

    public static ZopNowController mInstance;

    public ZopNowController() {
        zopNowIndexArrayList = new ArrayList<>();
    }

    public static ZopNowController getInstance() {
        if (mInstance == null) {
            mInstance = new ZopNowController();
        }
        return mInstance;
    }

    public ArrayList<ZopNowIndex> getZopNowIndexArrayList() {
        return zopNowIndexArrayList;
    }

    /**
     * Empties the list in place, so any reference already obtained from getZopNowIndexArrayList
     * sees the list become empty.
     */
    public void clearZopNowIndexList(){
        zopNowIndexArrayList.clear();
    }
}
