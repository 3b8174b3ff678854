/*
 * RecyclerView adapter that shows a grid of images loaded by Glide from a list of path strings.
 * Each cell's height is a third of the screen width, measured once in the constructor, and the
 * image inside takes the pixel height of a bundled background drawable. Taps are handled by a
 * GridItemClickListener made per bind with the cell's position.
 */
package app.eyecolor.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.tordarix.facebeauty.makeup.color.changer.R;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {

    public Display display;
    public WindowManager windowManager;
    public DisplayMetrics metrics;
    public int screenWidth;

    public Context context;
    public Bitmap decodedBitmap;
    public ArrayList<String> imagePaths = new ArrayList<>();

    public ImageGridAdapter(Context context, ArrayList<String> paths) {

       this.context = context;

       // The caller's list is used directly; getItemCount reads its size on each call.
       this.imagePaths = paths;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        display = windowManager.getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Width in pixels of the default display, used for the cell height.
        screenWidth = metrics.widthPixels;
    }


    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public RelativeLayout layout;

        public ImageHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.relativelayout);
            image = itemView.findViewById(R.id.gridImage);

            // Decoded again for every holder and stored in the adapter field, so the field holds
            // the last holder's bitmap; only its height is used.
            decodedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mywork_bg);
            decodedBitmap.getWidth();


            // Full width, and the height of the decoded drawable in pixels.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, decodedBitmap.getHeight());
            image.setLayoutParams(imageParams);
        }
    }


    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eyecolor_card_view_image, parent, false);

        // The cast requires a GridLayoutManager parent. Cell height is a third of the screen
        // width: 1080 px gives 360 px.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.height = screenWidth / 3;
        view.setLayoutParams(layoutParams);

        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {

        // Both caches are off, so every bind loads the path afresh, with the app icon shown until
        // it arrives.
        final RequestBuilder<Drawable> glide = Glide.with(context)
                .load(imagePaths
                        .get(position))
                .placeholder(R.drawable.appicon)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        glide.into(holder.image);

        // A new listener each bind, holding the position this holder now shows.
        holder.itemView.setOnClickListener(new GridItemClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
