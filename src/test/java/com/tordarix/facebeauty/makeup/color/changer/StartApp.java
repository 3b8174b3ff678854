/*
 * A single test method drives the whole run. startIntent builds the intent from system properties,
 * addCameras installs camera info before the activity can query it, and the activity is then set
 * up on a 360x640 dp xhdpi screen. The decor view is drawn into a bitmap and saved, and printTexts
 * walks the view tree. Everything is reported on standard output for the caller to read.
 */
package com.tordarix.facebeauty.makeup.color.changer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * The start runner: starts the app as Android does (the Application first, then the manifest's
 * launcher activity) or the activity named by -Dstart.activity (".Name" is relative to the app
 * package) with the string extras of -Dstart.extras ("key=value;key=value"), grants the runtime
 * permissions the code asks for, gives the device a back and a front camera, writes a PNG of the
 * window to target/screenshots/ and prints the texts on screen. Started by tools/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Permissions are granted before the activity exists, so it never stops at a permission
        // request.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cameras are added before the activity is built, so an activity that asks for cameras
        // during setup finds both.
        addCameras();
        Intent intent = startIntent(app);
        System.out.println("start: application " + app.getClass().getName() + ", activity " + intent.getComponent().getClassName()
                + " (graphics mode " + System.getProperty("robolectric.graphicsMode", "LEGACY") + ")");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The try block closes the controller when the activity has been inspected.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // A window that was never laid out has width or height 0, and createBitmap rejects 0,
            // so each side is at least 1 px.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The screenshot.dir property can redirect the output folder.
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            dir.mkdirs();
            // The file is named after the activity class, so a second run of the same activity
            // overwrites it.
            File png = new File(dir, cls.getSimpleName() + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("screenshot: " + png.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
            System.out.println("texts on screen:");
            printTexts(root);
            // This shows true when the activity finished itself during setup, for example a screen
            // that only forwards to another one.
            System.out.println("finishing: " + activity.isFinishing());
        }
    }

    static Intent startIntent(Application app) {
        // An empty value means the manifest's launcher activity is used.
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, info.activityInfo.name);
        } else {
            // ".Edit" becomes the app package followed by .Edit, while a full class name is used
            // as given.
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        // For "a=1;b=x=y" the extras are a=1 and b=x=y, because only the first = splits a pair. A
        // pair with no = or one starting with = (eq 0) is skipped, as is the single empty string
        // from an unset property.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    public static void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The back camera gets id 0 and the front camera id 1.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and each printed text is indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
