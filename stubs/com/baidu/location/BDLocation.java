/* Stand-in for the Baidu location SDK (com.baidu.location, which no registry serves): a location result.
 * Here the only result there is says "no fix": getLocType() is an error code, latitude/longitude/radius
 * are 0 and every address part is null. */
package com.baidu.location;

public class BDLocation {
    /** The locating server could not produce a fix. */
    public static final int TypeServerError = 167;

    public BDLocation() {
    }

    public int getLocType() {
        return TypeServerError;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
