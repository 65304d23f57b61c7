/*
 * Starts the app's launcher screen, prints the texts it shows, and saves a PNG of it. The launcher
 * activity is found through the package manager rather than named in code, and the screen is made
 * visible before the text walk and the drawing, so its views are laid out first.
 */
package in.telvanix.telvanix_freeversion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: runs the backend stand-in and the manifest's launcher screen, prints the screen's
 * texts and writes a screenshot to target/start-screen.png. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Limited to this app's package, so only its own launcher activities match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match. If none match, get(0) throws.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // visible() attaches the window so the decor view has a size for the bitmap below.
        Activity screen = Robolectric.buildActivity(launcher, main).setup().visible().get();
        System.out.println("Backend stand-in: " + server.baseUrl());
        System.out.println("Launcher screen: " + launcher.getName());
        printTexts(screen.getWindow().getDecorView());

        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the process's working directory, whose target folder
        // must exist for the stream to open.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints each shown TextView in tree order.
     */
    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden branches print
        // nothing.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets instead. A field whose hint is "Mobile"
            // prints "[Mobile]", and one with no hint prints "[null]".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
