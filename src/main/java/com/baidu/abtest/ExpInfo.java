/*
 * An immutable pair handed out by ExperimentStatisticProcessor.getExpInfoList, which builds one
 * only for experiments the client is currently in.
 */
package com.baidu.abtest;

/**
 * One experiment the client takes part in: its id and the component key it was assigned.
 */
public class ExpInfo {
    private final int mExpId;
    private final int mComponentKey;

    public ExpInfo(int expId, int componentKey) {
        mExpId = expId;
        mComponentKey = componentKey;
    }

    public int getExpId() {
        return mExpId;
    }

    public int getComponentKey() {
        return mComponentKey;
    }
}
