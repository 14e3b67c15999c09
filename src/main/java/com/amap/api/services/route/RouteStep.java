/*
 * Holds one step of a route section and parcels it: name, address, type, distance, duration,
 * instruction, a polyline string and a list of GeoPoints. The written order differs from the field
 * order. It is the three strings, the two floats, the point list, then polyline and instruction,
 * and the protected constructor reads in that same order.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 子路线段信息。
 */
public class RouteStep implements Parcelable {
    /**
     * 名称。
     */
    private String name;
    /**
     * 地址。
     */
    private String address;
    /**
     * 类型。
     */
    private String type;
    /**
     * 该段路线的距离。
     */
    private float distance;
    /**
     * 该段路线的预计用时。
     */
    private float duration;
    /**
     * 行驶指示。
     */
    private String instruction;
    private String polyline;
    /**
     * 位置坐标。
     */
    private List<GeoPoint> points = new ArrayList<GeoPoint>();

    public RouteStep() {

    }

    protected RouteStep(Parcel in) {
        name = in.readString();
        address = in.readString();
        type = in.readString();
        distance = in.readFloat();
        duration = in.readFloat();
        // Each point is rebuilt with GeoPoint.CREATOR; if the list was written as null, points
        // becomes null instead of the empty default.
        points = in.createTypedArrayList(GeoPoint.CREATOR);
        // Polyline is read before instruction because writeToParcel writes it first; reversing
        // only one side would swap the two strings without any error.
        polyline = in.readString();
        instruction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(type);
        dest.writeFloat(distance);
        dest.writeFloat(duration);
        dest.writeTypedList(points);
        dest.writeString(polyline);
        dest.writeString(instruction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteStep> CREATOR = new Creator<RouteStep>() {
        @Override
        public RouteStep createFromParcel(Parcel in) {
            return new RouteStep(in);
        }

        @Override
        public RouteStep[] newArray(int size) {
            return new RouteStep[size];
        }
    };
}
