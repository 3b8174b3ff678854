// Stand-in for the colour-picker library's OK-button handler (the library is not served): hands
// the picked colour to the caller's callback.
package c.h.a.a;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    public final c_2 builder;
    public final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(dialog, builder.d.getSelectedColor());
    }
}
