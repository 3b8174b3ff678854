package com.tordarix.facebeauty.makeup.color.changer.editor.picker.image.core;

/** Why a pick was cancelled; the screens take it only as a parameter. */
public class ImagePickError {
}
