/*
 * Represents a transit route result built on BaseItem: origin and destination places, a waypoint
 * list, a transfer count, transfer places and a cost, all parcelled after the BaseItem part.
 * Equality and hashing combine BaseItem's own equals and hashCode with origin and destination
 * only. Waypoints, count, transfers and cost do not affect them, so two routes that differ only in
 * those compare equal.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.geo.GeoPoint;
import com.amap.api.services.model.BaseItem;
import com.amap.api.services.model.PlaceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交换乘路线结果。
 */
public class TransitRoute extends BaseItem implements Parcelable {

    /**
     * 起点信息。
     */
    private PlaceItem origin;
    /**
     * 终点信息。
     */
    private PlaceItem destination;
    /**
     * 路线坐标点。
     */
    private List<GeoPoint> waypoints = new ArrayList<GeoPoint>();
    /**
     * 换乘次数。
     */
    private int count;
    /**
     * 换乘信息。
     */
    private List<PlaceItem> transfers = new ArrayList<PlaceItem>();

    /**
     * 费用。
     */
    private float cost;

    public TransitRoute(){

    }

    /**
     * Reads BaseItem's part first, then the fields in write order. Single PlaceItem values go
     * through readParcelable, and the transfer list goes through PlaceItem.CREATOR.
     */
    public TransitRoute(Parcel in) {
        super(in);
        origin = in.readParcelable(PlaceItem.class.getClassLoader());
        destination = in.readParcelable(PlaceItem.class.getClassLoader());
        waypoints = in.createTypedArrayList(GeoPoint.CREATOR);
        count = in.readInt();
        transfers = in.createTypedArrayList(PlaceItem.CREATOR);
        cost = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(destination, flags);
        dest.writeTypedList(waypoints);
        dest.writeInt(count);
        dest.writeTypedList(transfers);
        dest.writeFloat(cost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransitRoute> CREATOR = new Creator<TransitRoute>() {
        @Override
        public TransitRoute createFromParcel(Parcel in) {
            return new TransitRoute(in);
        }

        @Override
        public TransitRoute[] newArray(int size) {
            return new TransitRoute[size];
        }


    };

    // 仅起点与终点参与相等判断
    @Override
    public int hashCode() {
        // Uses the usual multiplier-31 mix, and null fields contribute 0 so they are never
        // dereferenced. For example, with a base hash h, a destination hash d and a null origin,
        // the result is 31*(31*h + d) + 0.
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result
                + ((destination == null) ? 0 : destination.hashCode());
        result = prime * result + ((origin == null) ? 0 : origin.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // Exact class comparison means an instance of a subclass never equals a TransitRoute,
        // which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        TransitRoute other = (TransitRoute) obj;
        // Each endpoint matches when both sides are null, or when equals holds on this object's
        // non-null value.
        if (destination == null) {
            if (other.destination != null)
                return false;
        } else if (!destination.equals(other.destination))
            return false;
        if (origin == null) {
            if (other.origin != null)
                return false;
        } else if (!origin.equals(other.origin))
            return false;
        return true;
    }
}
