/*
 * Adds an ordered list of RouteStep entries to the fields of RouteSectionBase and parcels it after
 * the base-class fields, so RoutePath can carry whole sections with their steps nested inside.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 子路线方案。
 */
public class RouteSection extends RouteSectionBase implements Parcelable{
    /**
     * 行进步骤。
     */
    private List<RouteStep> steps = new ArrayList<RouteStep>();

    public RouteSection(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeTypedList(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RouteSection(Parcel in) {
        super(in);
        // Restores the steps through RouteStep.CREATOR, which reads each step in its own field
        // order; a list written as null becomes null here.
        steps  = in.createTypedArrayList(RouteStep.CREATOR);
    }

    public static final Creator<RouteSection> CREATOR = new Creator<RouteSection>() {

        @Override
        public RouteSection createFromParcel(Parcel source) {
            return new RouteSection(source);
        }

        @Override
        public RouteSection[] newArray(int size) {
            return new RouteSection[size];
        }
    };
}
