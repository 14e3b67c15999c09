/*
 * Summarises congestion data and carries it through a Parcel: a rate, a long time, a unit string,
 * low and high floats, a count, a level and a list of RouteTrafficItem entries. Level is written
 * before count, which differs from the field order, and the reading constructor follows the
 * written order.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 拥堵路段概要实体。
 */
public class RouteSummary implements Parcelable {
    /**
     * 拥堵系数。
     */
    private float rate;

    /**
     * 时间。
     */
    private long time;
    private String unit;
    private float low;
    private float high;
    /**
     * 数量。
     */
    private int count;

    private int level;

    /**
     * 概要路段信息。
     */
    private List<RouteTrafficItem> items;

    public RouteSummary() {

    }

    protected RouteSummary(Parcel in) {
        rate = in.readFloat();
        time = in.readLong();
        unit = in.readString();
        low = in.readFloat();
        high = in.readFloat();
        level = in.readInt();
        count = in.readInt();
        // Unlike the list fields in the other classes, items has no default value. A summary that
        // never set it parcels a null list as a count of -1 and reads it back as null.
        items = in.createTypedArrayList(RouteTrafficItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(rate);
        dest.writeLong(time);
        dest.writeString(unit);
        dest.writeFloat(low);
        dest.writeFloat(high);
        dest.writeInt(level);
        dest.writeInt(count);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteSummary> CREATOR = new Creator<RouteSummary>() {
        @Override
        public RouteSummary createFromParcel(Parcel in) {
            return new RouteSummary(in);
        }

        @Override
        public RouteSummary[] newArray(int size) {
            return new RouteSummary[size];
        }
    };
}
