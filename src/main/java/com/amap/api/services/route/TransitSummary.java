/*
 * Holds a count, a title string and a list of GeoPoints, and parcels them in that order. The
 * Parcel constructor reads them back in the same sequence, and a list written as null comes back
 * as null rather than the empty default.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案概要。
 */
public class TransitSummary implements Parcelable {

    /**
     * 次数。
     */
    private int count;

    /**
     * 方案描述。
     */
    private String title;

    /**
     * 坐标点。
     */
    private List<GeoPoint> points = new ArrayList<GeoPoint>();

    public TransitSummary() {

    }

    public TransitSummary(Parcel in) {
        count = in.readInt();
        title = in.readString();
        points = in.createTypedArrayList(GeoPoint.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(title);
        dest.writeTypedList(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and typed-list reads rebuild TransitSummary objects; newArray returns an array
     * of nulls for the caller to fill.
     */
    public static final Creator<TransitSummary> CREATOR = new Creator<TransitSummary>() {
        @Override
        public TransitSummary createFromParcel(Parcel source) {
            return new TransitSummary(source);
        }

        @Override
        public TransitSummary[] newArray(int size) {
            return new TransitSummary[size];
        }
    };
}
