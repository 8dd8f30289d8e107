/* Stand-in for the Baidu map SDK (com.baidu.mapapi, which no registry serves): what describes something to add to
 * the map with BaiduMap.addOverlay. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
