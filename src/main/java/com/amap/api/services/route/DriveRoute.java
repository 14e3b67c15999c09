/*
 * Holds a driving route and carries it across Android Parcels: name, address, cost, note, start
 * and end segments, and lists of segments, alternative options and notices. The RouteOption part
 * is written and read first. This class's fields follow in one fixed order, which writeToParcel
 * and the Parcel constructor must share, and CREATOR lets Parcel rebuild instances.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线方案。
 */
public class DriveRoute extends RouteOption implements Parcelable {
    /**
     * 名称信息。
     */
    private String name;
    /**
     * 地址信息。
     */
    private String address;
    /**
     * 起始路段。
     */
    private RouteSegment startSegment;

    /**
     * 结束路段。
     */
    private RouteSegment endSegment;

    /**
     * 路段列表。
     */
    private List<RouteSegment> segments = new ArrayList<RouteSegment>();
    /**
     * 可能的路线方案。
     */
    private List<RouteOption> options = new ArrayList<RouteOption>();

    /**
     * 公告。
     */
    private List<RouteNotice> notices = new ArrayList<RouteNotice>();
    /**
     * 费用。
     */
    private float cost;
    /**
     * 备注。
     */
    private String note;

    public DriveRoute() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, after the RouteOption part,
     * so swapping any two reads shifts every later value. A list that was written as null comes
     * back as null here and replaces the empty default list.
     */
    protected DriveRoute(Parcel in) {
        super(in);
        name = in.readString();
        address = in.readString();
        cost = in.readFloat();
        note = in.readString();
        // Each segment is read with RouteSegment's class loader so readParcelable can resolve the
        // stored class name; a segment written as null is restored as null.
        startSegment = in.readParcelable(RouteSegment.class.getClassLoader());
        endSegment = in.readParcelable(RouteSegment.class.getClassLoader());
        segments = in.createTypedArrayList(RouteSegment.CREATOR);
        options = in.createTypedArrayList(RouteOption.CREATOR);
        notices = in.createTypedArrayList(RouteNotice.CREATOR);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeFloat(cost);
        dest.writeString(note);
        dest.writeParcelable(startSegment, flags);
        dest.writeParcelable(endSegment, flags);
        dest.writeTypedList(segments);
        dest.writeTypedList(options);
        dest.writeTypedList(notices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and typed-list reads such as createTypedArrayList use this to rebuild instances;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<DriveRoute> CREATOR = new Creator<DriveRoute>() {
        @Override
        public DriveRoute createFromParcel(Parcel in) {
            return new DriveRoute(in);
        }

        @Override
        public DriveRoute[] newArray(int size) {
            return new DriveRoute[size];
        }
    };
}
