// Stand-in for the ByteDance ad SDK's location, which the app may hand to it.
package com.bytedance.sdk.openadsdk;

public class TTLocation {
    final double latitude;
    final double longitude;

    public TTLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
