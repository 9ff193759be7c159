/*
 * Runs the app the way a device launch would and captures the screen it ends on. A NasStandIn
 * server is started first so the app has a NAS to sign in to. The manifest's LAUNCHER activity is
 * built, then each activity it starts is built in turn until one starts nothing. The last screen's
 * title and texts are printed, and it is drawn to target/screen.png before the server is stopped.
 */
package com.velveza.aidownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.NasStandIn;

/**
 * The app's start runner (README: "Start the app"), kept out of the normal test run: starts the NAS
 * stand-in, launches the manifest's LAUNCHER activity as the system would, follows the screens it
 * opens, prints what the last one shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // the NAS the app can log in to
        NasStandIn nas = NasStandIn.start(Integer.getInteger("nas.port", 8080), "admin:admin");
        System.out.println("NAS stand-in at " + nas.url() + " (host 127.0.0.1, port " + nas.port()
                + ", account admin, password admin)");
        // setPackage limits the query to this app's own launcher entry; get(0) throws if the
        // manifest declares none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        // Making the intent explicit gives it a component, which the first pass of the loop needs
        // for Class.forName.
        Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity shown = null;
        // Ends when a screen starts nothing or after ten screens, so screens that keep starting
        // each other cannot hang the run; shown is set on the first pass because the first intent
        // is non-null.
        for (int step = 0; intent != null && step < 10; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs work the screen posted, so a start it schedules that way is recorded
            // before the next step reads it.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("started " + type.getName());
            shown = activity;
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("=== screen: " + shown.getClass().getSimpleName() + " ===");
        if (shown instanceof AppCompatActivity && ((AppCompatActivity) shown).getSupportActionBar() != null) {
            System.out.println("title: " + ((AppCompatActivity) shown).getSupportActionBar().getTitle());
        }
        for (String text : Ui.texts(root)) {
            System.out.println("  " + text);
        }
        // Measured and laid out at the bitmap's exact 1080 by 1920 size so the drawing fills the
        // file.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
        nas.stop();
    }
}
