/*
 * Binds an int array of pattern drawable ids to inflated image cards. Each cell's click listener
 * decodes its drawable into a repeating BitmapShader on the text view's paint. It then redraws the
 * text and closes the option panels.
 */
package app.eyecolor.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Text_Sticker;
import com.tordarix.facebeauty.makeup.color.changer.R;

/**
 * Grid of pattern drawables. A tap fills the text sticker's letters with that pattern, tiled, the
 * way FontClickListener applies a font.
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {
    public final Context context;
    public final int[] patternIds;

    public static class PatternViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PatternViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_item);
        }
    }

    public PatternAdapter(Context context, int[] patternIds) {
        this.context = context;
        this.patternIds = patternIds;
    }

    @NonNull
    @Override
    public PatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PatternViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eyecolor_card_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PatternViewHolder holder, int position) {
        // Captured as final so the listener set on this bind uses this cell's id.
        final int drawableId = patternIds[position];
        holder.image.setImageResource(drawableId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be the EYECOLOR_Text_Sticker activity, or this cast
                // throws.
                EYECOLOR_Text_Sticker owner = (EYECOLOR_Text_Sticker) context;
                // REPEAT on both axes tiles the pattern across text larger than the bitmap.
                Shader.TileMode repeat = Shader.TileMode.REPEAT;
                // Decodes the full drawable on every tap; while set, the shader overrides the
                // paint's plain colour.
                owner.textView.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(owner.getResources(), drawableId), repeat, repeat));
                owner.textView.invalidate();
                owner.hideOptionPanels();
                // Resets the static pattern tab icon to its unpressed image.
                EYECOLOR_Text_Sticker.patternIcon.setImageResource(R.drawable.pattern_unpress);
            }
        });
    }

    @Override
    public int getItemCount() {
        return patternIds.length;
    }
}
