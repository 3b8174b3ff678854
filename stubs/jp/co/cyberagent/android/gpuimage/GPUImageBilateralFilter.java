// Stand-in for GPUImage's GPUImageBilateralFilter: a distinct filter class; the stand-in renderer
// applies no shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBilateralFilter extends GPUImageFilter {
}
