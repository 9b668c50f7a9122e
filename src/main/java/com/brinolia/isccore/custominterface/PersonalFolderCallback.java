/*
 * Item-click callback that receives a PersonalFiles instance.
 */
package com.brinolia.isccore.custominterface;

import com.brinolia.isccore.activity.library.PersonalFiles;

public interface PersonalFolderCallback {
    void onItemClick(PersonalFiles item);
}
