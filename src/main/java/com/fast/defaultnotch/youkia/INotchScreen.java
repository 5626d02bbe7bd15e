/*
 * Groups the notch result type with the two callbacks that NotchScreenManager answers with. The
 * detail callback gives left and right as ints but top and bottom as strings.
 */
package com.fast.defaultnotch.youkia;

/**
 * Notch (display cutout) information and its callbacks.
 */
public interface INotchScreen {

    class NotchScreenInfo {
        public boolean hasNotch;
    }

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    interface NotchScreenDetailInfoCallback {
        void onDetailResult(NotchScreenInfo notchScreenInfo, int left, int right, String top, String bottom);
    }
}
