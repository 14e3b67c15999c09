/*
 * Adds a list of RouteFare entries to RouteInfo's name, type and code, and parcels both: the
 * inherited strings first and the fare list after them.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用数据列表。
 */
public class RouteFareList extends RouteInfo implements Parcelable {

    /**
     * Package-private; it is replaced on unparcelling and becomes null if a null list was written.
     */
    List<RouteFare> fares = new ArrayList<RouteFare>();

    public RouteFareList() {

    }

    public RouteFareList(Parcel in) {
        super(in);
        fares = in.createTypedArrayList(RouteFare.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the element count followed by each fare; a null list is written as a count of -1.
        dest.writeTypedList(fares);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteFareList> CREATOR = new Creator<RouteFareList>() {
        @Override
        public RouteFareList createFromParcel(Parcel source) {
            return new RouteFareList(source);
        }

        @Override
        public RouteFareList[] newArray(int size) {
            return new RouteFareList[size];
        }
    };
}
