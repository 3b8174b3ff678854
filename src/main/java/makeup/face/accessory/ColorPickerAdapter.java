/*
 * RecyclerView adapter for a row of circular swatches with a single selection. Each entry of
 * colors is either a color value painted into the CircleView and used to tint the lipstick image,
 * or, when useDrawableBackground is set, a drawable resource id used as the swatch background.
 * selectedPosition is the only selection state: binding shows the selection indicator and upper
 * layout only at that position, and each row's click listener moves it and asks for just the old
 * and new rows to be rebound.
 */
package makeup.face.accessory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.facebeauty.makeup.color.changer.R;
import com.tordarix.facebeauty.makeup.color.changer.makeupplus.face.supportedclass.CircleView;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    public Context context;
    public int[] colors;
    /**
     * Fixed at construction; it decides how every entry of colors is read.
     */
    public boolean useDrawableBackground = false;
    /**
     * Starts at 0, so the first swatch shows as selected before any click.
     */
    public int selectedPosition = 0;

    public ColorPickerAdapter(Context context, int[] colors, boolean useDrawableBackground) {
        this.context = context;
        this.colors = colors;
        this.useDrawableBackground = useDrawableBackground;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.face_item_circle_image_view, null);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        if (this.useDrawableBackground) {
            CircleView circleView = colorViewHolder.colorPicker;
            circleView.paint.setColor(Color.parseColor(""));
            // Here colors[i] is treated as a drawable resource id, not as a color.
            colorViewHolder.colorPicker.setBackgroundResource(this.colors[i]);
        } else {
            CircleView circleView2 = colorViewHolder.colorPicker;
            circleView2.paint.setColor(this.colors[i]);
            ImageView imageView = colorViewHolder.lipstickTop;
            imageView.setColorFilter(this.colors[i]);
            // The fade-in restarts on every bind in color mode, including rebinds caused by
            // selection changes.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fadein_anim);
            LinearLayout linearLayout = colorViewHolder.mainLayout;
            linearLayout.startAnimation(loadAnimation);
        }
        // Makes the CircleView redraw with the paint color just set.
        colorViewHolder.colorPicker.invalidate();
        ImageView imageView2 = colorViewHolder.selectionIndicator;
        int i4 = View.GONE;
        if (i == this.selectedPosition) {
            i4 = View.VISIBLE;
        }

        imageView2.setVisibility(i4);
        colorViewHolder.upperLayout.setVisibility(i4);
        // A new listener is made on each bind and keeps the position the row had at bind time.
        colorViewHolder.filterRoot.setOnClickListener(new ColorClickListener(i));
    }

    public class ColorClickListener implements View.OnClickListener {
        public final int position;

        public ColorClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            int previousPosition = selectedPosition;
            // Clicking the swatch that is already selected does nothing; otherwise only the two
            // affected rows are refreshed, which runs onBindViewHolder again for each.
            if (previousPosition != position) {
                selectedPosition = position;
                notifyItemChanged(previousPosition);
                notifyItemChanged(position);
            }
        }
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public CircleView colorPicker;
        public ImageView selectionIndicator;
        public RelativeLayout upperLayout;

        public ImageView lipstickTop;
        public RelativeLayout filterRoot;
        /**
         * Looks up the child views once per holder; a missing id leaves its field null, and an id
         * that names a view of another type makes the cast throw.
         */
        public ColorViewHolder(View view) {
            super(view);
            this.mainLayout = (LinearLayout) view.findViewById(R.id.llMainLipstik);
            this.colorPicker = (CircleView) view.findViewById(R.id.color_picker);
            this.selectionIndicator = (ImageView) view.findViewById(R.id.imageSelection);
            this.lipstickTop = (ImageView) view.findViewById(R.id.ivLipStikTop);
            this.filterRoot = (RelativeLayout) view.findViewById(R.id.filterRoot);
            this.upperLayout = (RelativeLayout) view.findViewById(R.id.rlUpView);
        }
    }
}
