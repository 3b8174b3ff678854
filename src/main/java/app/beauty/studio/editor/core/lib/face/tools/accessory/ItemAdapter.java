/*
 * Binds an int array of drawable ids to plain ImageViews built in code, giving one fixed-size
 * square cell per id.
 */
package app.beauty.studio.editor.core.lib.face.tools.accessory;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The accessory list: one square image per drawable id. Taps are taken by the list's
 * TouchListener, which reports the position.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    /**
     * Read live by getItemCount and onBindViewHolder, so replacing or editing the array needs a
     * notify call on the adapter before the list redraws.
     */
    public int[] items;
    public boolean isItemMode;

    public ItemAdapter(int[] items, boolean isItemMode) {
        this.items = items;
        this.isItemMode = isItemMode;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Cells are 64 dp square with a sixteenth of the side as padding; at density 2.0 that is
        // 128 px with 8 px on each edge.
        int side = (int) (64 * parent.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        imageView.setPadding(side / 16, side / 16, side / 16, side / 16);
        return new ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.imageView.setImageResource(items[position]);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ItemHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
