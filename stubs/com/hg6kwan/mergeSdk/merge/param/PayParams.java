package com.hg6kwan.mergeSdk.merge.param;

/**
 * Stand-in for the HG6kwan channel SDK's pay parameters.
 */
public class PayParams {
    private String mergeOrderID;

    public String getMergeOrderID() {
        return mergeOrderID;
    }

    public void setMergeOrderID(String mergeOrderID) {
        this.mergeOrderID = mergeOrderID;
    }
}
