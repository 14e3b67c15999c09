/*
 * Public-field holder for one music entry, made Serializable so it can be written with Java
 * serialization; equality and hashing both use the same six fields.
 */
package com.torvania.miyou.bean;

import android.text.TextUtils;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

public class MusicItemBean extends BaseBean implements Serializable {

    public int t_id;
    public String t_nickName;
    public String t_song_type;
    public String t_song_name;
    public double gold;
    public String t_song_url;
    public String t_song_img;
    public long t_fileSize;
    public String t_userId;
    public String t_sysId;
    public String t_song_format;
    public int isSelect;
    public long t_createtime;
    public int t_is_examine;
    public int playId;

    public int popularity;

    public MusicItemBean() {
    }

    @Override
    public boolean equals(Object obj) {
        MusicItemBean other = (MusicItemBean) obj;
        // Compares t_id, song name, URL, image, user id and nickname, with TextUtils.equals
        // treating two nulls as equal; gold, isSelect, playId and the other fields are ignored, so
        // changing them leaves equality unchanged.
        return this.t_id == other.t_id && TextUtils.equals(this.t_song_name, other.t_song_name)
                && TextUtils.equals(this.t_song_url, other.t_song_url)
                && TextUtils.equals(this.t_song_img, other.t_song_img)
                && TextUtils.equals(this.t_userId, other.t_userId)
                && TextUtils.equals(this.t_nickName, other.t_nickName);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same six fields equals compares, with null strings
        // adding 0, so equal beans hash alike; for example t_id 5 with every string null gives
        // 5*31^5 = 143145755.
        int result = t_id;
        result = 31 * result + (t_song_name != null ? t_song_name.hashCode() : 0);
        result = 31 * result + (t_song_url != null ? t_song_url.hashCode() : 0);
        result = 31 * result + (t_song_img != null ? t_song_img.hashCode() : 0);
        result = 31 * result + (t_userId != null ? t_userId.hashCode() : 0);
        result = 31 * result + (t_nickName != null ? t_nickName.hashCode() : 0);
        return result;
    }
}
