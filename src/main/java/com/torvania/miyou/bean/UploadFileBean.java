/*
 * Holds a file's URL and its file name.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class UploadFileBean extends BaseBean {

    public String url;
    public String fileName;
}
