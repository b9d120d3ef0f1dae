/*
 * start walks the intents Android would send. show turns each intent into a resumed activity,
 * prints its texts through print and saves a picture of its window. The theme activity that show
 * returns supplies the button to tap, and the clock intent is read back from what the application
 * recorded as started.
 */
package com.belmera.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, as Android does: the launcher intent opens the
 * theme screen, a tap there saves a theme, and the screen going off brings up the clock. Each
 * screen's texts are printed and a PNG of it is written under target/. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity themes = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), "theme");
        TextView button = themes.findViewById(R.id.whitetheme1);
        System.out.println("tap: " + button.getText());
        button.performClick();
        // The broadcast is only queued. Idling the main looper delivers it to the receiver
        // registered in LockScreenApplication; without that, getNextStartedActivity would return
        // null.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        show(shadowOf(app).getNextStartedActivity(), "clock");
    }

    private static Activity show(Intent intent, String name) throws Exception {
        // asSubclass throws ClassCastException if the component names no Activity. setup runs the
        // activity through create, start and resume, so its views are laid out.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println(name + " screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // Width and height come from the layout done by setup; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: target/" + name + ".png");
        return activity;
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        // The instanceof test sits in the loop condition, so a plain view runs no pass. Children
        // are printed depth-first in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
