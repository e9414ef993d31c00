// Stand-in for the location SDK's listener (com.baidu.location), which needs a device: receives
// what LocationClient reports; null means the location failed.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
