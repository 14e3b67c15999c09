/*
 * Holds app update details: version text, description, an int update flag and the download URL.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class UpdateBean extends BaseBean {

    public String t_version;
    public String t_version_depict;
    public int t_version_update;
    public String t_download_url;
}
