/*
 * Defines the folders the app reads and writes as fixed strings, built once when the class is
 * first loaded, from the base paths in FileUtils.
 */
package com.torvania.miyou.constants;

import com.torvania.miyou.util.FileUtils;

public class AppConstants {

    /**
     * Each folder name ends in a slash so a file name can be appended directly, as in compressPath
     * + name.
     */
    public static final String compressPath = FileUtils.appPath + "compress/";
    public static final String verifyPath = FileUtils.appPath + "verify/";
    public static final String headPath = FileUtils.appPath + "head/";
    public static final String coverPath = FileUtils.appPath + "cover/";
    public static final String reportPath = FileUtils.appPath + "report/";
    public static final String updatePath = FileUtils.appPath + "update/";
    public static final String codePath = FileUtils.appPath + "code/";
    public static final String videoPath = FileUtils.appPath + "video/";
    public static final String imagePath = FileUtils.appPath + "image/";
    public static final String sharePath = FileUtils.appPath + "share/";
    public static final String audioPath = FileUtils.appPath + "audio/";
    public static final String cachePath = FileUtils.appPath + "cache/";
    public static final String cropPath = FileUtils.appPath + "crop/";
    /**
     * Unlike the others this path starts from storagePath, adds its own leading slash and points
     * at the DCIM/Camera folder under it.
     */
    public static final String cameraPath = FileUtils.storagePath + "/DCIM/Camera/";
}
