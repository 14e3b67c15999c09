/*
 * Groups album files under one date string. Each nested entry holds a file id, name, type,
 * address, size, cover, video time and a selection flag.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class GroupAlbumBean extends BaseBean {

    public String fileDate;
    public List<FileListBean> fileList;

    public class FileListBean extends BaseBean {
        public int fileId;
        public String fileName;
        public int fileType;
        public String fileAddressUrl;
        public String fileSize;
        public String coverImg;
        public String videoTime;
        public boolean isselect;

        /**
         * Getter and setter wrap the public isselect field, which starts false.
         */
        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
