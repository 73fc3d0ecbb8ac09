/*
 * Robolectric tests that drive the launcher the way a user would. Each test calls start() to build
 * and show MainActivity, then types a line into the auto-complete box and presses an editor
 * action. It then runs the main looper and compares the terminal text with the echoed prompt plus
 * the expected reply. Tests also check started intents, default shared preferences, the root
 * background and text styling. Preferences outlive the activity within one test, so calling
 * start() a second time shows whether saved settings are reapplied.
 */
package spencerstudios.com.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.res.ResourcesCompat;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.spencerstudios.luminescencelauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import device.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static final int DEFAULT_COLOR = Color.parseColor("#717171");

    /**
     * The fields below are replaced on every start() call, so the helpers always act on the newest
     * activity and its views.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TextView terminal;
    private TextView prefix;
    private AutoCompleteTextView input;

    @Before
    public void installApps() throws Exception {
        // Runs before each test. Device.install turns the label into the package name, so
        // "Calculator" becomes "app.calculator", which the launch assertions check.
        Device.install("Calculator");
        Device.install("Maps");
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out before any typing.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        terminal = activity.findViewById(R.id.tv_legend);
        prefix = activity.findViewById(R.id.prefix);
        input = activity.findViewById(R.id.tv_auto);
    }

    private String type(String line) {
        return action(line, EditorInfo.IME_ACTION_DONE);
    }

    private String action(String line, int actionId) {
        // Clearing first makes the returned text only this command's output and not what earlier
        // commands printed.
        terminal.setText("");
        input.setText(line);
        input.onEditorAction(actionId);
        // Runs tasks posted to the main thread, so output the launcher posts later is included in
        // the returned text.
        shadowOf(Looper.getMainLooper()).idle();
        return terminal.getText().toString();
    }

    private String prompt(String line) {
        // The echo the terminal is expected to print before each reply. For example, model "Pixel
        // 5" and line "@help" give "\npixel5:>@help\n".
        return "\n" + Build.MODEL.toLowerCase().replace(" ", "") + ":>" + line + "\n";
    }

    private Intent nextStarted() {
        // Removes and returns the oldest recorded started intent, or null if there is none, so
        // each call consumes one launch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private void assertText(float sp, int color, Typeface typeface) {
        for (TextView view : new TextView[] {terminal, prefix, input}) {
            // Converts the pixel size back to sp with the display's scaledDensity, so 22sp passes
            // at any density within a 0.01 tolerance.
            assertEquals(sp, view.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
            assertEquals(color, view.getCurrentTextColor());
            assertEquals(typeface, view.getTypeface());
        }
    }

    @Test
    public void startShowsPromptAppliesDefaultsThenSavedValues() {
        start();
        assertEquals(Build.MODEL.toLowerCase().replace(" ", "") + ":>", prefix.getText().toString());
        // On a first start with no saved preference the root background is plain black.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.root_layout).getBackground()).getColor());
        assertText(10, DEFAULT_COLOR, Typeface.create("serif-monospace", Typeface.NORMAL));

        type("@text.size.xlarge");
        type("@text.color.blue");
        type("@text.font.inconsolata");
        // A second activity reads the values the commands above saved, so it must come up at 22sp,
        // blue and in Inconsolata.
        start();
        assertText(22, Color.BLUE, ResourcesCompat.getFont(activity, R.font.inconsolata));
    }

    @Test
    public void appLabelInAnyCaseLaunchesItUnknownNameIsNotFound() {
        start();
        // An unknown label prints the not-found line and starts nothing.
        assertEquals(prompt("Navigator") + "application not found", type("Navigator"));
        assertNull(nextStarted());

        // Label matching ignores case, and a successful launch also clears the input field.
        assertEquals(prompt("cALCULATOR") + "launching app...", type("cALCULATOR"));
        Intent launch = nextStarted();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals("app.calculator", launch.getComponent().getPackageName());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void launchingClearsTheAppListUntilTheLauncherIsStartedAgain() {
        start();
        type("Maps");
        nextStarted();
        // After a launch the same label is no longer found, because the app list is empty until
        // the launcher starts again.
        assertTrue(type("Maps").endsWith("application not found"));

        // Returns to the launcher the way Device.run does after each launch, which refills the
        // list.
        controller.pause().stop().restart().resume();
        assertTrue(type("Maps").endsWith("launching app..."));
        assertEquals("app.maps", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void infoOpensTheAppDetailsSettings() {
        start();
        assertEquals(prompt("@Info.maps") + "loading app info...", type("@Info.maps"));
        Intent info = nextStarted();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        // The settings intent carries the package as a "package:" URI, matched from a label typed
        // in any case.
        assertEquals("package:app.maps", info.getDataString());
        assertTrue(type("@info.Nothing").endsWith("application not found"));
    }

    @Test
    public void infoWithNoSettingsActivityPrintsTheError() {
        start();
        // With activity checking on, starting an intent nothing resolves throws. The expected
        // output appends the error text after the loading line; here that text is the settings
        // action.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(prompt("@info.Maps") + "loading app info...\nandroid.settings.APPLICATION_DETAILS_SETTINGS", type("@info.Maps"));
    }

    @Test
    public void listPrintsEveryLaunchableLabelOnly() {
        // A package with no launchable activity and no label must not appear in the list.
        PackageInfo service = new PackageInfo();
        service.packageName = "app.service";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
        start();
        String shown = type("@LIST");
        String head = prompt("@LIST") + "fetching apps...\n";
        assertTrue(shown, shown.startsWith(head));
        List<String> labels = Arrays.asList(shown.substring(head.length()).split("\n"));
        // Exactly three labels: the two apps installed before each test, plus Terminal.
        assertEquals(3, labels.size());
        assertTrue(labels.containsAll(Arrays.asList("Calculator", "Maps", "Terminal")));
    }

    @Test
    public void timePrintsTheCurrentDateAndTime() {
        start();
        // Formatting the time both before and after the command lets the check pass even if the
        // clock ticks over while the command runs.
        String before = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        String shown = type("@system.time");
        String after = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        assertTrue(shown, shown.equals(prompt("@system.time") + before) || shown.equals(prompt("@system.time") + after));
    }

    @Test
    public void ramPrintsTotalAndAvailableMegabytesOrNotAvailable() {
        start();
        // Before any memory info is set, the launcher prints n/a.
        assertEquals(prompt("@system.ram") + "n/a", type("@system.ram"));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3_000_000_000L;
        memory.availMem = 1024L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 3,000,000,000 bytes divided by 1,048,576 gives 2861.02, expected as "2861.0". Exactly 1
        // GiB of free memory gives "1024.0".
        assertEquals(prompt("@system.ram") + "total system ram: 2861.0mb\navailable ram: 1024.0mb", type("@system.ram"));
    }

    @Test
    public void devicePrintsItsBuildFields() {
        start();
        // The api line is written as 35, so this test holds only when Robolectric runs it at SDK
        // 35.
        assertEquals(prompt("@system.device") + "id: " + Build.ID + "\nfingerprint: " + Build.FINGERPRINT
                + "\nbootloader: " + Build.BOOTLOADER + "\nmanufacturer: " + Build.MANUFACTURER + "\nmodel: " + Build.MODEL
                + "\nversion release: " + Build.VERSION.RELEASE + "\napi: 35", type("@system.device"));
    }

    @Test
    public void clsEmptiesTheTerminal() {
        start();
        // This test does not use type(), which blanks the terminal first and would hide whether
        // @cls cleared it.
        terminal.setText("earlier output");
        input.setText("@cls");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", terminal.getText().toString());
    }

    @Test
    public void helpPrintsTheHelpText() {
        start();
        String shown = type("@help");
        assertTrue(shown, shown.startsWith(prompt("@help") + "LAUNCH APP:\n- type the apps name\n"));
        assertTrue(shown, shown.endsWith("VIEW THIS HELP SCRIPT:\n- type '@help'"));
    }

    @Test
    public void backdropShowsTheWallpaperOrBlackAndIsSaved() throws Exception {
        // WallpaperService returns a drawable wrapping this exact bitmap, so assertSame can check
        // that the launcher uses it.
        Bitmap wallpaper = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);
        start();
        type("@backdrop.wallpaper");
        assertSame(wallpaper, ((BitmapDrawable) activity.findViewById(R.id.root_layout).getBackground()).getBitmap());
        // The "wallpaper" preference is stored as 1 for the wallpaper backdrop and 2 for the
        // default black one.
        assertEquals(1, preferences().getInt("wallpaper", 0));

        type("@backdrop.default");
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.root_layout).getBackground()).getColor());
        assertEquals(2, preferences().getInt("wallpaper", 0));
    }

    @Test
    public void textSizeSetsEachKnownSizeAndRejectsOthers() {
        start();
        String[] names = {"small", "normal", "large", "xlarge"};
        int[] sizes = {10, 14, 18, 22};
        // The typeface is captured first, so each size change is also checked not to alter the
        // font.
        Typeface typeface = terminal.getTypeface();
        for (int i = 0; i < names.length; i++) {
            assertEquals(prompt("@text.size." + names[i]) + "text size set", type("@text.size." + names[i]));
            assertText(sizes[i], DEFAULT_COLOR, typeface);
            assertEquals(sizes[i], preferences().getInt("text_size", 0));
        }
        // An unknown size name is rejected, and the previous size of 22 stays both on screen and
        // in preferences.
        assertEquals(prompt("@text.size.huge") + "malformed command | bad token", type("@text.size.huge"));
        assertText(22, DEFAULT_COLOR, typeface);
        assertEquals(22, preferences().getInt("text_size", 0));
    }

    @Test
    public void textColorSetsEachColourAndUnknownNamesFallBackToDefault() {
        start();
        String[] names = {"white", "red", "green", "blue", "default", "purple"};
        int[] colors = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, DEFAULT_COLOR, DEFAULT_COLOR};
        int[] saved = {1, 2, 3, 4, 0, 0};
        for (int i = 0; i < names.length; i++) {
            // Colour commands print nothing. Known colours save 1 to 4, while "default" and
            // unknown names such as purple save 0.
            assertEquals("", type("@text.color." + names[i]));
            assertText(10, colors[i], terminal.getTypeface());
            assertEquals(saved[i], preferences().getInt("text_color", -1));
        }
    }

    @Test
    public void textFontSetsTheTypefaceAndIsSaved() {
        start();
        String[] names = {"dos-vga", "inconsolata", "default"};
        // The codes saved in "font_family" for dos-vga, inconsolata and default, in that order.
        int[] saved = {2, 3, 1};
        Typeface[] typefaces = {ResourcesCompat.getFont(activity, R.font.retro_font),
                ResourcesCompat.getFont(activity, R.font.inconsolata), Typeface.create("serif-monospace", Typeface.NORMAL)};
        for (int i = 0; i < names.length; i++) {
            type("@text.font." + names[i]);
            assertText(10, DEFAULT_COLOR, typefaces[i]);
            assertEquals(saved[i], preferences().getInt("font_family", 0));
        }
        // Makes sure the two font resources differ, so the typeface checks above really tell them
        // apart.
        assertFalse(typefaces[0].equals(typefaces[1]));
    }

    @Test
    public void suggestionsOfferEveryCommandLabelAndInfoLabel() {
        start();
        ListAdapter adapter = input.getAdapter();
        List<Object> suggestions = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            suggestions.add(adapter.getItem(i));
        }
        assertTrue(suggestions.containsAll(LauncherHelper.getCommandList()));
        assertTrue(suggestions.containsAll(Arrays.asList("Calculator", "@info.Calculator", "Maps", "@info.Maps")));
        // Six extra entries means a label and an "@info.<label>" entry for each of the three
        // launchable apps, including Terminal.
        assertEquals(LauncherHelper.getCommandList().size() + 6, suggestions.size());
    }

    @Test
    public void otherInputIsMalformedOrIgnoredAndBackKeepsTheLauncher() {
        start();
        // An "@" command the launcher does not know is reported as malformed.
        assertEquals(prompt("@reboot") + "malformed command | bad token", type("@reboot"));

        // An editor action other than Done prints nothing, yet the test expects the input field to
        // be emptied.
        assertEquals("", action("@help", EditorInfo.IME_ACTION_GO));
        assertEquals("", input.getText().toString());
        // A line of only spaces prints nothing, not even the prompt.
        assertEquals("", type("   "));

        // Pressing Back must not finish the launcher.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
