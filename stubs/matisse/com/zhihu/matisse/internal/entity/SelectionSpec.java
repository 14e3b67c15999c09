// Stand-in for Matisse 0.5.x (not served): the settings of the current pick, read by MatisseActivity.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable = 1;
    public int gridExpectedSize;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        SelectionSpec spec = getInstance();
        spec.mimeTypeSet = null;
        spec.showSingleMediaType = false;
        spec.countable = false;
        spec.maxSelectable = 1;
        spec.gridExpectedSize = 0;
        spec.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        spec.thumbnailScale = 0.5f;
        spec.imageEngine = null;
        return spec;
    }

    public boolean onlyShowVideos() {
        if (mimeTypeSet == null || mimeTypeSet.isEmpty()) {
            return false;
        }
        for (MimeType type : mimeTypeSet) {
            if (!type.isVideo()) {
                return false;
            }
        }
        return true;
    }
}
