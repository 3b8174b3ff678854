/*
 * Opens EYECOLOR_Item_MyWork with the tapped cell's file path and grid position, starting it from
 * the adapter's context.
 */
package app.eyecolor.edit;

import android.content.Intent;
import android.view.View;

import com.tordarix.facebeauty.makeup.color.changer.EYECOLOR_Item_MyWork;

/** A tap on a saved picture in the grid opens it in the viewer. */
public class GridItemClickListener implements View.OnClickListener {
    public final ImageGridAdapter adapter;
    public final int position;

    public GridItemClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, EYECOLOR_Item_MyWork.class);
        intent.putExtra("filepath", adapter.imagePaths.get(position));
        // The position travels as a String extra, so the viewer must read it with a string getter;
        // both values are fixed when this listener is built.
        intent.putExtra("position", String.valueOf(position));
        adapter.context.startActivity(intent);
    }
}
