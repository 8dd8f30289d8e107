/* Stand-in for the Baidu location SDK (com.baidu.location, which no registry serves): the abstract form of
 * the location listener; a LocationClient delivers its results to it. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
