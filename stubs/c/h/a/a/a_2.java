// Stand-in for the colour-picker library's positive-button callback (the library is not served).
package c.h.a.a;

import android.content.DialogInterface;

public interface a_2 {
    /** The dialog's OK was pressed with color picked. */
    void a(DialogInterface dialog, int color);
}
