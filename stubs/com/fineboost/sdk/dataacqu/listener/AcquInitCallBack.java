// Stand-in for fineboost YFDataAgent's init callback (see YFDataAgent.java).
package com.fineboost.sdk.dataacqu.listener;

public interface AcquInitCallBack {
    void onInitSuccess();

    void onInitFailed(String message);
}
