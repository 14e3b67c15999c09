/*
 * Pairs a start and an end GeoPoint and flattens them into a Parcel, start first and end second.
 * The Parcel constructor reads them back in that order, and subclasses such as RoutePath write
 * their own fields after this pair.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.geo.GeoPoint;

/**
 * 路线起点与终点信息。
 */
public class RouteEndpoints implements Parcelable {

    /**
     * 起点信息。
     */
    private GeoPoint start;
    /**
     * 终点信息。
     */
    private GeoPoint end;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
    }

    /**
     * Public so subclasses can chain to it; either point comes back null if it was written as
     * null.
     */
    public RouteEndpoints(Parcel in) {
        start = in.readParcelable(GeoPoint.class.getClassLoader());
        end = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    public static final Creator<RouteEndpoints> CREATOR = new Creator<RouteEndpoints>() {

        @Override
        public RouteEndpoints createFromParcel(Parcel source) {
            return new RouteEndpoints(source);
        }

        @Override
        public RouteEndpoints[] newArray(int size) {
            return new RouteEndpoints[size];
        }

    };

    public RouteEndpoints() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
