// Stand-in for GPUImage's GPUImageGrayscaleFilter: a distinct filter class; the stand-in renderer
// applies no shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
