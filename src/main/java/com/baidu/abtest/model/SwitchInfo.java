/*
 * An immutable record that ExperimentSwitches.setSwitchInfoList folds into its key-to-value map.
 */
package com.baidu.abtest.model;

/**
 * One switch (a key of an experiment's components_values) and its value.
 */
public class SwitchInfo {
    private final int mExperimentId;
    private final String mKey;
    /**
     * Kept as Object; the typed getters of ExperimentSwitches read Boolean, Number and String
     * values.
     */
    private final Object mValue;

    public SwitchInfo(int experimentId, String key, Object value) {
        mExperimentId = experimentId;
        mKey = key;
        mValue = value;
    }

    public int getExperimentId() {
        return mExperimentId;
    }

    public String getKey() {
        return mKey;
    }

    public Object getValue() {
        return mValue;
    }
}
