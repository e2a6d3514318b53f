/*
 * Shows a bitmap through GPUImage on an OpenGL surface, with a filter chosen by type. The surface
 * is bound to GPUImage before the image and filter are set, so both render into this view.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import app.filter.FilterFactory;
import app.util.BitmapScaler;

public class GpuImageView extends GLSurfaceView {
    private Bitmap bitmap;

    public GpuImageView(Context context, Bitmap bitmap, FilterFactory.FilterType filterType) {
        super(context);
        this.bitmap = bitmap;
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setGLSurfaceView(this);
        gpuImage.setImage(bitmap);
        BitmapScaler.applyFilter(context, gpuImage, filterType);
    }
}
