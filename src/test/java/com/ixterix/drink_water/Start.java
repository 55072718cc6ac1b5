/*
 * Launches the app in Robolectric the way a launcher would and reports what it shows. It resolves
 * the package's launch intent, builds that activity through its setup lifecycle, and idles the
 * main looper so that posted work, such as the ad stubs' failure callbacks, has run. It then
 * prints the visible view tree and each dialog still showing, names the activity the screen asked
 * to open next, and draws the decor view into a PNG. NATIVE graphics mode makes that drawing
 * produce real pixels.
 */
package com.ixterix.drink_water;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host would (not part of the test run): the Application from the manifest,
 * then the manifest's launcher activity. Prints what the screen shows and writes it to
 * target/screen.png. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launch intent, so a new launcher activity needs no
        // change here; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the queued main-thread messages so that callbacks posted during setup have finished
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(root, "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The isShowing check keeps only the dialogs that are still on screen.
            if (dialog.isShowing()) {
                System.out.println("Dialog on top:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Asked to open next: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        // Uses the decor view's laid-out size; the bitmap cannot be created if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // try-with-resources closes the file even if compress throws; the path is relative to the
        // working directory.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with all its children, since the return comes
        // before the recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids above 0x7f000000 belong to the app's own resources, so those views print with their
        // resource entry name; other views print only when they are non-empty text.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            // Tabs in the text become spaces here, but not in the branch below.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText().toString().replace('\t', ' ') + "\"" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed on unchanged, so the listing is flat rather than nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
