/*
 * Gson model for the city picker: hot cities, the full list, and the current city id and name,
 * read through null-safe getters.
 */
package com.baidu.xifan.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择的城市列表
 */

public class CityListBean extends BaseModel {

    @SerializedName("data")
    public CityListData data;

    /**
     * Both list getters return a new empty list when data or the list is missing.
     */
    @NonNull
    public List<CityData> getCities() {
        if (data == null || data.list == null) {
            return new ArrayList<>();
        }
        return data.list;
    }

    @NonNull
    public List<CityData> getHots() {
        // defence
        if (data == null || data.hots == null) {
            return new ArrayList<>();
        }
        return data.hots;
    }

    /**
     * "131" is returned only when data is null; if data exists but current_city_id is absent, the
     * result is null.
     */
    public String getCurrentCityId() {
        return data != null ? data.currentId : "131"; // 默认城市id
    }

    /**
     * 热点城市和城市列表bean
     */
    public static class CityListData {
        @SerializedName("hot")
        private List<CityData> hots;
        @SerializedName("list")
        private List<CityData> list;
        @SerializedName("current_city_id")
        public String currentId;
        @SerializedName("current_city_name")
        public String currentCity;
    }

    public static class CityData {
        @SerializedName("city_id")
        public String id;
        @SerializedName("city_name")
        public String name;
        @SerializedName("hasmore")
        public int hasmore;
    }
}
