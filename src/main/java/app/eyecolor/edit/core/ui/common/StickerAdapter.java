/*
 * Binds a list of sticker drawable ids to inflated image cards. A tap hands the decoded bitmap
 * back through the static StickerHolder field rather than through a result intent, then ends the
 * picker activity.
 */
package app.eyecolor.edit.core.ui.common;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.eyecolor.edit.StickerHolder;

import com.tordarix.facebeauty.makeup.color.changer.R;

import java.util.ArrayList;

/**
 * Grid of sticker drawables. A tap puts the sticker's bitmap in StickerHolder and closes the
 * picker with RESULT_OK.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public final Activity activity;
    public final ArrayList<Integer> stickerIds;

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public StickerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_item);
        }
    }

    /**
     * The activity both resolves the resources and is finished on a pick.
     */
    public StickerAdapter(Activity activity, ArrayList<Integer> stickerIds) {
        this.activity = activity;
        this.stickerIds = stickerIds;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eyecolor_card_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        // Captured as final for the click listener set on this bind.
        final int drawableId = stickerIds.get(position);
        holder.image.setImageResource(drawableId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the bitmap passes through a static field, the caller must read
                // StickerHolder.stickerBitmap on RESULT_OK; a later pick overwrites it.
                StickerHolder.stickerBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
                // No result intent is attached; RESULT_OK alone signals that a sticker is waiting.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }
}
