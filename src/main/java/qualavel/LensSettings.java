package qualavel;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Only context is stored, and it is transient, so the serialized form carries no fields of this
 * class.
 */
public class LensSettings implements Serializable {
	public transient Context context;

	public LensSettings(Context context, float scale, float panX, float panY, int lensOpacity, int lastTordaRixMode, float offsetX, float offsetY) {
		this.context = context;
	}


	// Writes this object to a private app file; path separators are stripped from the name
	public void save(String path) {
		// The file is closed whether or not the write succeeds.
		try (FileOutputStream fileOutputStream = context.openFileOutput(path.replace(File.separator, ""), Context.MODE_PRIVATE);
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
			objectOutputStream.writeObject(this);
		} catch (IOException e) {
			// Failures are only printed; the caller is not told.
			e.printStackTrace();
		}
	}

}
