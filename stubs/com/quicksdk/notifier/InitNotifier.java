// Stand-in for the outside channel SDK, written for this module; not the real thing.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String trace);
}
