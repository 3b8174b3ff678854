// Stand-in for dmax SpotsDialog (not served by any registry): a plain AlertDialog showing the
// message, built the way the library's Builder builds it.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    SpotsDialog(Context context, String message, boolean cancelable) {
        super(context);
        // The message goes into the standard AlertDialog message area, not the library's own
        // layout with its animated spots.
        setMessage(message);
        setCancelable(cancelable);
    }

    public static class Builder {
        private Context context;
        private String message;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context, message, cancelable);
        }
    }
}
