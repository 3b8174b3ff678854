/*
 * Receives the outcome of an ImagePicker request: a picked file path, a cancellation, or a failure
 * message.
 */
package com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core;

/** What the screens get back from {@link ImagePicker}, always on the main thread. */
public interface ImagePickerCallback {
    void onImagePicked(PickResult pickResult);

    void onImagePickCancelled(ImagePickError imagePickError);

    void onImagePickFailed(String message);
}
