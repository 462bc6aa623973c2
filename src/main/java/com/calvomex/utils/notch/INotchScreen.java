/*
 * Holds notch data as two public mutable fields, which stay false and zero until set.
 */
package com.calvomex.utils.notch;

public interface INotchScreen {
    // 刘海屏信息，由宿主 Activity 测量后填入
    class NotchScreenInfo {
        public boolean hasNotch;
        public int notchHeight;
    }
}
