/*
 * Holds three strings, a name, a type description and a type code, and parcels them in the order
 * name, type, code; subclasses such as RouteFareList write their own fields after these.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 名称、类型与编码信息。
 */
public class RouteInfo implements Parcelable {

    /**
     * 名称。
     */
    private String name;
    /**
     * 类型描述。
     */
    private String type;
    /**
     * 类型编码。
     */
    private String code;

    public RouteInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(code);
    }

    /**
     * Reads the three strings in write order; a string written as null is read back as null.
     */
    public RouteInfo(Parcel in) {
        name = in.readString();
        type = in.readString();
        code = in.readString();
    }

    public static final Creator<RouteInfo> CREATOR = new Creator<RouteInfo>() {
        @Override
        public RouteInfo createFromParcel(Parcel in) {
            return new RouteInfo(in);
        }

        @Override
        public RouteInfo[] newArray(int size) {
            return new RouteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
