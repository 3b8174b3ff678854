// Stand-in for GPUImage's GPUImageMonochromeFilter: a distinct filter class; the stand-in renderer
// applies no shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {
}
