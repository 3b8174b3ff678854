/*
 * Each create call returns a new GPUImageBilateralFilter with the library's default settings, so
 * no instance is shared between callers.
 */
package com.photo.editor.face.beauty.core.tools.image.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** The skin-smoothing preset of the whitening brush: an edge-preserving (bilateral) blur. */
public class BeautyFilter {
    public GPUImageFilter create(Context context) {
        return new GPUImageBilateralFilter();
    }
}
