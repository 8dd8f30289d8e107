/* Stand-in for the Baidu map SDK (com.baidu.mapapi, which no registry serves): an icon for the map, kept as the
 * resource id or the view it was made from; nothing is drawn here. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
