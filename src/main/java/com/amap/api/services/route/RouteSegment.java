/*
 * Describes one road segment and parcels it, so DriveRoute can hold start, end and list segments:
 * title, description, position, code, label, toll and congestion flags, and distance. The two
 * flags travel as a single two-element boolean array between the strings and the distance. The
 * reading constructor must use the same order and the same array length.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.geo.GeoPoint;

/**
 * 路段信息。
 */
public class RouteSegment implements Parcelable {
    /**
     * 名称。
     */
    private String title;
    /**
     * 描述信息。
     */
    private String description;
    /**
     * 位置坐标。
     */
    private GeoPoint point;
    private String code;
    /**
     * 路段名称信息。
     */
    private String label;
    /**
     * 是否收费。
     */
    private boolean tolled = false;

    /**
     * 是否拥堵。
     */
    private boolean crowded = false;
    /**
     * 该段路线的距离。
     */
    private float distance;

    public RouteSegment() {

    }


    protected RouteSegment(Parcel in) {
        title = in.readString();
        description = in.readString();
        point = in.readParcelable(GeoPoint.class.getClassLoader());
        code = in.readString();
        label = in.readString();
        // 两个布尔标志以数组形式打包
        boolean[] boolValues = new boolean[2];
        in.readBooleanArray(boolValues);
        tolled = boolValues[0];
        crowded = boolValues[1];
        distance = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(point, flags);
        dest.writeString(code);
        dest.writeString(label);
        // Written after the label and before the distance, matching the position of
        // readBooleanArray in the Parcel constructor.
        dest.writeBooleanArray(new boolean[]{tolled, crowded});
        dest.writeFloat(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteSegment> CREATOR = new Creator<RouteSegment>() {
        @Override
        public RouteSegment createFromParcel(Parcel in) {
            return new RouteSegment(in);
        }

        @Override
        public RouteSegment[] newArray(int size) {
            return new RouteSegment[size];
        }
    };
}
