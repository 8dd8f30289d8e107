/* Stand-in for the Baidu map SDK (com.baidu.mapapi, which no registry serves): a marker added to a BaiduMap. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final LatLng position;
    final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }
}
