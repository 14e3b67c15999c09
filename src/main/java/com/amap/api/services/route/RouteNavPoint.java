/*
 * Carries a navigation point through a Parcel: start and end GeoPoints, a float latitude and
 * longitude, a name and an address. The two points go first, then the two floats, then the two
 * strings. The protected Parcel constructor reads them in that same order, so both sides must
 * change together.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.geo.GeoPoint;

/**
 * 导航点信息。
 */
public class RouteNavPoint implements Parcelable {

    /**
     * 起点信息。
     */
    private GeoPoint start;

    /**
     * 终点信息。
     */
    private GeoPoint end;

    /**
     * Stored as float, so latitude and longitude keep only single precision, about seven
     * significant digits.
     */
    private float latitude;

    private float longitude;

    /**
     * 名称。
     */
    private String name;

    /**
     * 地址。
     */
    private String address;

    public RouteNavPoint() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeString(name);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected RouteNavPoint(Parcel in) {
        start = in.readParcelable(GeoPoint.class.getClassLoader());
        end = in.readParcelable(GeoPoint.class.getClassLoader());
        latitude = in.readFloat();
        longitude = in.readFloat();
        name = in.readString();
        address = in.readString();
    }

    public static final Creator<RouteNavPoint> CREATOR = new Creator<RouteNavPoint>() {
        @Override
        public RouteNavPoint createFromParcel(Parcel in) {
            return new RouteNavPoint(in);
        }

        @Override
        public RouteNavPoint[] newArray(int size) {
            return new RouteNavPoint[size];
        }
    };
}
