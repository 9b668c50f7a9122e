/*
 * Bundles an image path string, an ID and a File. Only the ID can change after construction, and
 * the fields are also directly visible to other classes in the same package.
 */
package com.brinolia.isccore.model;

import java.io.File;

public class ImageDataModel {

    String imagePath;
    String ID;
    File file;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public ImageDataModel(String imagePath, String ID, File file) {
        this.imagePath = imagePath;
        this.ID = ID;
        this.file = file;
    }


    public String getImagePath() {
        return imagePath;
    }

    public File getFile() {
        return file;
    }
}
