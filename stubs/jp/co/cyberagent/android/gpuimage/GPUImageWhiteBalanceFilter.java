// Stand-in for GPUImage's GPUImageWhiteBalanceFilter: a distinct filter class; the stand-in renderer
// applies no shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
}
