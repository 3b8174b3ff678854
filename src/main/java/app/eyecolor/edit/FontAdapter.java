/*
 * Grid adapter that shows one cell per font name, with each cell's label drawn in that font loaded
 * from the app assets. The constructor reads the default display width once. Every cell is then a
 * third of that width tall. Each bound cell gets a FontClickListener carrying its position, so a
 * tap can apply the chosen font.
 */
package app.eyecolor.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PathBuilder;

import com.tordarix.facebeauty.makeup.color.changer.R;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public String fontPath;
    public String[] fontNames;
    public int screenWidth;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontLabel;
        public FontViewHolder(View view) {
            super(view);
            fontLabel = view.findViewById(R.id.tv_font);
            // These sizes are raw pixels, so the label has the same pixel size on every screen
            // density.
            fontLabel.setLayoutParams(new LinearLayout.LayoutParams(70, 70));
        }
    }

    public DisplayMetrics displayMetrics;
    public WindowManager windowManager;
    public Display display;

    @SuppressLint("WrongConstant")
    public FontAdapter(Context context, String[] fontNames) {
        this.displayMetrics = new DisplayMetrics();
        this.context = context;
        this.fontNames = fontNames;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = this.windowManager.getDefaultDisplay();
        this.display.getMetrics(this.displayMetrics);
        // The width is read only here, so later rotation or size changes do not update it.
        this.screenWidth = this.displayMetrics.widthPixels;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.eyecolor_card_font_style, parent, false);
        // The cast needs the parent RecyclerView to hand out GridLayoutManager params; another
        // layout manager would throw ClassCastException.
        GridLayoutManager.LayoutParams gridLayout = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        // The cell height is a third of the screen width; for example, a 1080 px wide screen gives
        // 360 px cells.
        gridLayout.height = (int) (this.screenWidth / 3.0d);
        itemView.setLayoutParams(gridLayout);
        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderInterface, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holderInterface;
        // fontPath is overwritten on every bind and holds only the path of the last bound cell.
        this.fontPath = PathBuilder.a("fonts/").append(this.fontNames[position]).toString();
        fontViewHolder.fontLabel.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fontPath));
        fontViewHolder.itemView.setOnClickListener(new FontClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.fontNames.length;
    }
}
