/*
 * Static helpers for a text-driven launcher screen. They find installed apps that can be launched,
 * restyle a set of text views and an input field, and switch the backdrop. They also report device
 * and memory details and list the accepted "@" commands. Each styling setter applies its change at
 * once and then writes the chosen value to default shared preferences under its own key, so the
 * stored setting follows the last call.
 */
package spencerstudios.com.launcher;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.spencerstudios.luminescencelauncher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LauncherHelper {

    /**
     * Returns only installed packages for which the package manager yields a launch intent.
     * Packages without one, such as many system services, are dropped. The list is new on each
     * call and keeps the package manager's order.
     */
    static List<ApplicationInfo> getLaunchableApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> appInfos = packageManager.getInstalledApplications(0);
        List<ApplicationInfo> launchableApps = new ArrayList<>();
        for (int i = 0; i < appInfos.size(); i++) {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(appInfos.get(i).packageName);
            if (launchIntent != null) {
                launchableApps.add(appInfos.get(i));
            }
        }
        return launchableApps;
    }

    /**
     * Type 1 shows the system wallpaper and type 2 a plain black background. Any other value
     * leaves the background unchanged but is still stored under "wallpaper".
     */
    static void setWallpaperMode(View view, int type, Context context) {
        if (type == 1) {
            Drawable wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
            view.setBackground(wallpaperDrawable);
        } else if (type == 2) {
            view.setBackgroundColor(Color.BLACK);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("wallpaper", type).apply();
    }

    static void setTextSize(TextView[] views, AutoCompleteTextView editText, Context context, int textSize) {
        // Only the first two views are resized, so the array needs at least two entries; textSize
        // is in sp.
        views[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        views[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("text_size", textSize).apply();
    }

    /**
     * Index 2 picks the bundled retro font and 3 picks Inconsolata. Every other index, including 0
     * and 1, falls back to the platform serif-monospace typeface. Unlike setTextSize, every view
     * in the array gets the typeface.
     */
    static void setFontFamily(TextView[] views, AutoCompleteTextView editText, Context context, int typefaceIndex) {
        Typeface typeface;
        if (typefaceIndex == 2) {
            typeface = ResourcesCompat.getFont(context, R.font.retro_font);
        } else if (typefaceIndex == 3) {
            typeface = ResourcesCompat.getFont(context, R.font.inconsolata);
        } else {
            typeface = Typeface.create("serif-monospace", Typeface.NORMAL);
        }
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
        editText.setTypeface(typeface);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("font_family", typefaceIndex).apply();
    }

    /**
     * colorIndex must be 0 to 4 to match the five entries, or the array lookup throws before
     * anything is saved. For example, 2 gives red.
     */
    static void setTextColor(TextView[] views, AutoCompleteTextView editText, Context context, int colorIndex){
        int[] colors = {Color.parseColor("#717171"), Color.WHITE, Color.RED, Color.GREEN, Color.BLUE}; //default, white, red, green, blue
        for (TextView view : views) {
            view.setTextColor(colors[colorIndex]);
        }
        editText.setTextColor(colors[colorIndex]);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("text_color", colorIndex).apply();
    }

    /**
     * Builds seven "label: value" lines from Build fields, with no newline after the final api
     * line.
     */
    static String getDeviceInfo(){
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append("id: ").append(Build.ID).append("\n");
        deviceInfo.append("fingerprint: ").append(Build.FINGERPRINT).append("\n");
        deviceInfo.append("bootloader: ").append(Build.BOOTLOADER).append("\n");
        deviceInfo.append("manufacturer: ").append(Build.MANUFACTURER).append("\n");
        deviceInfo.append("model: ").append(Build.MODEL).append("\n");
        deviceInfo.append("version release: ").append(Build.VERSION.RELEASE).append("\n");
        deviceInfo.append("api: ").append(Build.VERSION.SDK_INT);
        return deviceInfo.toString();
    }

    /**
     * If the activity service is unavailable, memoryInfo keeps its zero fields, and the check
     * below turns that into "n/a".
     */
    static String getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        // The long division truncates to whole megabytes before widening to double, so %.1f always
        // prints ".0". For example, 3,000,000 bytes gives 2.0.
        double totalMemorySizeMb = memoryInfo.totalMem / 0x100000L;
        double availableMemorySizeMb = memoryInfo.availMem / 0x100000L;
        String data;
        // Both values must be positive, so a zero reading for either one yields "n/a" rather than
        // a partial report.
        if (totalMemorySizeMb > 0 && availableMemorySizeMb > 0) {
            data = String.format(Locale.getDefault(), "total system ram: %.1fmb%navailable ram: %.1fmb", totalMemorySizeMb, availableMemorySizeMb);
        }
        else {
            data = "n/a";
        }
        return data;
    }

    /**
     * Returns a new, mutable list of twenty command strings on each call, so callers may change it
     * without affecting later calls. The order groups system, backdrop, size, font and colour
     * commands together.
     */
    static ArrayList<String> getCommandList(){
        ArrayList<String> commandList = new ArrayList<>();
        commandList.add("@list");
        commandList.add("@system.time");
        commandList.add("@system.ram");
        commandList.add("@system.device");
        commandList.add("@cls");
        commandList.add("@help");
        commandList.add("@backdrop.wallpaper");
        commandList.add("@backdrop.default");
        commandList.add("@text.size.small");
        commandList.add("@text.size.normal");
        commandList.add("@text.size.large");
        commandList.add("@text.size.xlarge");
        commandList.add("@text.font.default");
        commandList.add("@text.font.dos-vga");
        commandList.add("@text.font.inconsolata");
        commandList.add("@text.color.default");
        commandList.add("@text.color.white");
        commandList.add("@text.color.red");
        commandList.add("@text.color.green");
        commandList.add("@text.color.blue");
        return commandList;
    }

}
