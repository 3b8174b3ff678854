// Stand-in for GPUImage's GPUImageSepiaFilter: a distinct filter class; the stand-in renderer
// applies no shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
}
