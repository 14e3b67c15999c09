/*
 * Serializable holder for a game image string and a game path string.
 */
package com.torvania.miyou.base;

public class GroupGameBean extends BaseBean {
    public String gameImg;
    public String gamePath;
}
