// Stand-in for BRVAH 2.9.x (not served at 2.x): a row that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
