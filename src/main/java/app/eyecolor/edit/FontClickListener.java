/*
 * Applies the tapped font to the text sticker activity's text view, then closes its option panels
 * and resets the style icon to its unpressed image.
 */
package app.eyecolor.edit;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;

import app.util.PathBuilder;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Text_Sticker;
import com.tordarix.facebeauty.makeup.color.changer.R;

public class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;
    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter; this.position = position;
    }
    @Override public void onClick(View view) {
        // The adapter's context must be the EYECOLOR_Text_Sticker activity, and the font name is
        // read from that activity's fontNames at the same position, so both lists must line up.
        EYECOLOR_Text_Sticker owner = (EYECOLOR_Text_Sticker) adapter.context;
        AssetManager assets = owner.getAssets();
        owner.textView.setTypeface(Typeface.createFromAsset(assets, PathBuilder.a("fonts/").append(owner.fontNames[position]).toString()));
        owner.hideOptionPanels();
        owner.styleIcon.setImageResource(R.drawable.style_unpress);
    }
}
