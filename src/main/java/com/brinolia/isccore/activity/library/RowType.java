/*
 * Integer constants 0, 1 and 2 that tell folder, file and image rows apart.
 */
package com.brinolia.isccore.activity.library;

public interface RowType {
    int FOLDER_TYPE = 0;
    int FILE_TYPE = 1;
    int IMAGE_TYPE = 2;
}
