/*
 * Holds the local file path that ImagePicker reports for a picked or captured image.
 */
package com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core;

/** The picked image as a file path. */
public class PickResult {
    public String path;

    public PickResult(String path) {
        this.path = path;
    }
}
