// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extraInfo);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String msg, String trace);
}
