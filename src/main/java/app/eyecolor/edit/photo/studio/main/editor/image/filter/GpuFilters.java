/*
 * Maps each FilterType to a new GPUImage filter instance. White balance, monochrome, vignette,
 * grayscale and sepia use the library's stock filters, and the named presets use the nested IF
 * classes. Every call returns a fresh object, so callers never share filter state.
 */
package app.eyecolor.edit.photo.studio.main.editor.image.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/** The filter factory of the camera and filter screens: one filter class for each FilterType. */
public class GpuFilters {

    /**
     * A constant added here without its own case below falls through to the sepia default.
     */
    public enum FilterType {
        WHITE_BALANCE, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO,
        I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_XPROII,
        MONOCHROME, VIGNETTE, GRAYSCALE, SEPIA
    }

    /**
     * Stock filters are built with the library's default parameters; a null type throws
     * NullPointerException at the switch.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case WHITE_BALANCE: return new GPUImageWhiteBalanceFilter();
            case I_1977: return new IF1977Filter();
            case I_AMARO: return new IFAmaroFilter();
            case I_BRANNAN: return new IFBrannanFilter();
            case I_EARLYBIRD: return new IFEarlybirdFilter();
            case I_HEFE: return new IFHefeFilter();
            case I_HUDSON: return new IFHudsonFilter();
            case I_INKWELL: return new IFInkwellFilter();
            case I_LOMO: return new IFLomoFilter();
            case I_LORDKELVIN: return new IFLordKelvinFilter();
            case I_NASHVILLE: return new IFNashvilleFilter();
            case I_RISE: return new IFRiseFilter();
            case I_SIERRA: return new IFSierraFilter();
            case I_SUTRO: return new IFSutroFilter();
            case I_TOASTER: return new IFToasterFilter();
            case I_VALENCIA: return new IFValenciaFilter();
            case I_XPROII: return new IFXproIIFilter();
            case MONOCHROME: return new GPUImageMonochromeFilter();
            case VIGNETTE: return new GPUImageVignetteFilter();
            case GRAYSCALE: return new GPUImageGrayscaleFilter();
            // SEPIA lands here, along with any type that lacks a case.
            default: return new GPUImageSepiaFilter();
        }
    }

    /**
     * The IF classes declare no members, so each one's shaders and behaviour are exactly those of
     * GPUImageFilter.
     */
    public static class IF1977Filter extends GPUImageFilter { }
    public static class IFAmaroFilter extends GPUImageFilter { }
    public static class IFBrannanFilter extends GPUImageFilter { }
    public static class IFEarlybirdFilter extends GPUImageFilter { }
    public static class IFHefeFilter extends GPUImageFilter { }
    public static class IFHudsonFilter extends GPUImageFilter { }
    public static class IFInkwellFilter extends GPUImageFilter { }
    public static class IFLomoFilter extends GPUImageFilter { }
    public static class IFLordKelvinFilter extends GPUImageFilter { }
    public static class IFNashvilleFilter extends GPUImageFilter { }
    public static class IFRiseFilter extends GPUImageFilter { }
    public static class IFSierraFilter extends GPUImageFilter { }
    public static class IFSutroFilter extends GPUImageFilter { }
    public static class IFToasterFilter extends GPUImageFilter { }
    public static class IFValenciaFilter extends GPUImageFilter { }
    public static class IFXproIIFilter extends GPUImageFilter { }
}
