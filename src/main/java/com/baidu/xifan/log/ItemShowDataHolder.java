/*
 * Records which items were shown and which were already reported, so callers can fetch the shown
 * but unreported ones; every method is synchronized on the holder.
 */
package com.baidu.xifan.log;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemShowDataHolder<T> {

    private volatile Set<T> shownDatas = new HashSet<>();

    private volatile List<T> postedDatas = new ArrayList<>();

    public synchronized void addShownData(@NonNull T data){
        shownDatas.add(data);
    }

    public synchronized void addPostedDatas(@NonNull List<T> data){
        postedDatas.addAll(data);
    }
    /**
     * 获取没有上报的数据
     */
    public synchronized List<T> getUnPostedDatas(){
        // Builds a new list on each call, ordered by HashSet iteration. Matching uses T's equals
        // and hashCode, plus a linear contains over the posted list for each item.
        List<T> datas = new ArrayList<>();
        for (T data : shownDatas) {
            if (postedDatas.contains(data)){
                continue;
            }
            datas.add(data);
        }
        return datas;
    }

    public synchronized void clear(){
        shownDatas.clear();
        postedDatas.clear();
    }
}
