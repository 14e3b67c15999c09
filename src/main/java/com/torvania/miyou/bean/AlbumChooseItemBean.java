/*
 * Parcelable data holder for one picked image or video: path, thumbnail, duration, selection
 * number, id, a price string and three flags. The parcel constructor and writeToParcel must handle
 * the fields in the same order, and Android rebuilds the object from a Parcel through CREATOR.
 */
package com.torvania.miyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvania.miyou.base.BaseBean;

/**
 * "imgPath":"" //图片路径
 * "duration":""//视频时间长
 */

public class AlbumChooseItemBean extends BaseBean implements Parcelable {

    public String imgPath;
    public String thumbnailImg;
    public long duration;
    public int selectNum;
    public int t_id;
    public String t_money;
    public boolean isSelect;
    public boolean isAutoClose;
    public boolean isVideo;

    /**
     * Reads in exactly the order writeToParcel writes; swapping any two lines would misread every
     * field after them.
     */
    public AlbumChooseItemBean(Parcel in) {
        imgPath = in.readString();
        thumbnailImg = in.readString();
        duration = in.readLong();
        selectNum = in.readInt();
        t_id = in.readInt();
        t_money = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isSelect = in.readByte() != 0;
        isAutoClose = in.readByte() != 0;
        isVideo = in.readByte() != 0;
    }

    public static final Creator<AlbumChooseItemBean> CREATOR = new Creator<AlbumChooseItemBean>() {
        @Override
        public AlbumChooseItemBean createFromParcel(Parcel in) {
            return new AlbumChooseItemBean(in);
        }

        @Override
        public AlbumChooseItemBean[] newArray(int size) {
            return new AlbumChooseItemBean[size];
        }
    };

    public AlbumChooseItemBean(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeString(thumbnailImg);
        dest.writeLong(duration);
        dest.writeInt(selectNum);
        dest.writeInt(t_id);
        dest.writeString(t_money);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isAutoClose ? 1 : 0));
        dest.writeByte((byte) (isVideo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
