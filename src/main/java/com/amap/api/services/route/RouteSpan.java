/*
 * Adds a start and an end GeoPoint on top of RouteBaseBounds and parcels them after whatever the
 * base class writes. The Parcel constructor calls super first for the same reason, so the base
 * part and this pair are read in the order they were written.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.geo.GeoPoint;

/**
 * 路线元素基类。
 */
public class RouteSpan extends RouteBaseBounds implements Parcelable {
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
        super.writeToParcel(dest, flags);
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
    }

    public RouteSpan(Parcel in) {
        super(in);
        start = in.readParcelable(GeoPoint.class.getClassLoader());
        end = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    public static final Creator<RouteSpan> CREATOR = new Creator<RouteSpan>() {

        @Override
        public RouteSpan createFromParcel(Parcel source) {
            return new RouteSpan(source);
        }

        @Override
        public RouteSpan[] newArray(int size) {
            return new RouteSpan[size];
        }

    };

    public RouteSpan() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
