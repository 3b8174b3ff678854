// Stand-in for GPUImage's GPUImageFilter (OpenGL shader filter; no GL here): the base filter
// class. The stand-in renderer applies no shader, so a filtered bitmap is a copy of its input.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public GPUImageFilter() {
    }
}
