/*
 * Runs the launcher as a scripted device from the command line. main passes the app labels to run
 * through the newline-joined device.apps system property. It prints each failure's trace and exits
 * 0 only when run passed. MainActivityTest also calls install before each test. install names the
 * package "app." plus the label lowercased with every non-alphanumeric character removed, so "My
 * Maps" becomes "app.mymaps". It then registers one activity, "<package>.Main", under a
 * MAIN/LAUNCHER filter so that launcher queries find it.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.spencerstudios.luminescencelauncher.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.util.Locale;

import spencerstudios.com.launcher.MainActivity;

/**
 * Stand-in for the Android device that hosts the launcher, run under Robolectric. It installs the
 * apps whose labels are given as launchable activities, sets a solid-colour wallpaper and this
 * machine's RAM, and starts MainActivity as the home screen. Then it types each
 * line of standard input into the prompt, presses Done and prints what the terminal shows and each
 * activity that the launcher started; after a start it comes back home as the Home key does. At
 * the end of input it saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    public static void main(String[] args) {
        System.setProperty("device.apps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Installs an app with this label and one launchable activity. */
    public static void install(String label) throws Exception {
        String packageName = "app." + label.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        for (String label : System.getProperty("device.apps", "").split("\n")) {
            if (!label.isBlank()) {
                install(label.trim());
            }
        }
        Bitmap wallpaper = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.rgb(0x1a, 0x3c, 0x6e));
        WallpaperManager.getInstance(application).setBitmap(wallpaper);
        com.sun.management.OperatingSystemMXBean system = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = system.getTotalMemorySize();
        memory.availMem = system.getFreeMemorySize();
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity launcher = controller.get();
        TextView input = launcher.findViewById(R.id.tv_auto);
        TextView terminal = launcher.findViewById(R.id.tv_legend);
        BufferedReader lines = new BufferedReader(new InputStreamReader(System.in));
        String shown = "";
        for (String line; (line = lines.readLine()) != null; ) {
            input.setText(line);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            shadowOf(Looper.getMainLooper()).idle();
            String now = terminal.getText().toString();
            if (!now.equals(shown)) {
                System.out.println(now.startsWith(shown) ? now.substring(shown.length()) : now);
            }
            shown = now;
            Intent started = shadowOf(application).getNextStartedActivity();
            if (started != null) {
                String packageName = started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage();
                System.out.println("[started: action " + started.getAction() + ", package " + packageName + ", data " + started.getData() + "]");
                controller.pause().stop().restart().resume();
            }
        }
        View screen = launcher.getWindow().getDecorView();
        // A frame as the device draws it: the pre-draw pass scrolls the terminal to its newest lines.
        screen.getViewTreeObserver().dispatchOnPreDraw();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png);
    }
}
