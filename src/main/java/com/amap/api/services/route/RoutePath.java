/*
 * Extends the start and end pair of RouteEndpoints with a list of RouteSection parts and a
 * RouteSearch.FareInfo. When parcelled, the inherited points come first, then the section list,
 * then the fare, and the Parcel constructor mirrors that order.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线方案。
 */
public class RoutePath extends RouteEndpoints implements Parcelable {
    /**
     * 路线的分段信息。
     */
    private List<RouteSection> sections = new ArrayList<RouteSection>();
    private RouteSearch.FareInfo fare;

    public RoutePath() {

    }

    public RoutePath(Parcel in) {
        super(in);
        sections = in.createTypedArrayList(RouteSection.CREATOR);
        // The fare is read with FareInfo's class loader; a fare written as null is restored as
        // null.
        fare = in.readParcelable(RouteSearch.FareInfo.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeTypedList(sections);
        dest.writeParcelable(fare, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoutePath> CREATOR = new Creator<RoutePath>() {
        @Override
        public RoutePath createFromParcel(Parcel in) {
            return new RoutePath(in);
        }

        @Override
        public RoutePath[] newArray(int size) {
            return new RoutePath[size];
        }
    };
}
