/*
 * Runs a terminal-style launcher: the user types into an autocomplete field, and pressing Done
 * echoes the line under a device-model prompt and then acts on it. Plain text launches the app
 * whose label matches, "@info." opens that app's settings details, and the other "@" commands
 * print device data or change wallpaper, font, colour and size through LauncherHelper. onStart
 * calls initViews and then loadAppList on every start. The first wires views, the editor listener
 * and the stored preferences; the second fills the app list that openApp searches. A launch
 * empties that list through clearAppList, so names resolve again only after "@list" or the next
 * onStart.
 */
package spencerstudios.com.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spencerstudios.luminescencelauncher.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    private StringBuilder outputBuilder;
    private PackageManager packageManager;
    private AutoCompleteTextView searchInput;
    private TextView legendView;
    private TextView prefixView;
    private LinearLayout rootLayout;
    /**
     * Searched by openApp. It is empty until loadAppList runs and again after any successful match
     * through clearAppList.
     */
    private List<ApplicationInfo> launchableApps;
    private ArrayList<String> suggestions;

    private void hideKeyboard(final View view) {
        final InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service lookup may yield null, in which case the keyboard is simply left as it is.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    // mode 1 launches the matching app, mode 2 opens its system info screen
    private void openApp(final String appName, final int mode) {
        // Scans labels case-insensitively and acts on the first match only. "chrome" and "Chrome"
        // both match an app labelled "Chrome".
        boolean found = false;
        for (int i = 0; i < this.launchableApps.size(); ++i) {
            if (((String)this.launchableApps.get(i).loadLabel(this.packageManager)).equalsIgnoreCase(appName)) {
                if (mode == 1) {
                    try {
                        this.hideKeyboard(this.searchInput);
                        // No leading newline is needed because the prompt appended just before
                        // this call ends in "\n".
                        this.legendView.append("launching app...");
                        this.startActivity(this.getPackageManager().getLaunchIntentForPackage(this.launchableApps.get(i).packageName));
                        // Clearing here means that typing another app name right away prints
                        // "application not found" until the list is reloaded.
                        this.clearAppList();
                        this.searchInput.setText("");
                    }
                    catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        // The match still counts as found, so the not-found message is not
                        // appended as well.
                        this.legendView.append("\n".concat(e.getMessage()));
                    }
                    found = true;
                    break;
                }
                if (mode == 2) {
                    try {
                        this.hideKeyboard(this.searchInput);
                        this.legendView.append("loading app info...");
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" scheme plus the package name selects which app's details
                        // screen opens.
                        intent.setData(Uri.parse("package:" + this.launchableApps.get(i).packageName));
                        this.startActivity(intent);
                        this.clearAppList();
                    }
                    catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        this.legendView.append("\n".concat(e.getMessage()));
                    }
                    found = true;
                    break;
                }
                // A matching label with any mode other than 1 or 2 does nothing, but it still
                // suppresses the not-found message.
                found = true;
                break;
            }
        }
        if (!found) {
            this.legendView.append("application not found");
        }
    }
    
    private String buildPrompt() {
        // Reads the current input, so it must run before the listener clears the field. For
        // example, with model "Pixel 3" and input " chrome ", it returns "\npixel3:>chrome\n".
        return "\n" + Build.MODEL.toLowerCase().replace(" ", "").concat(":>").concat(this.searchInput.getText().toString().trim().concat("\n"));
    }
    
    private void initViews() {
        // Runs on every onStart, so each start replaces these collections and registers the editor
        // listener again.
        this.outputBuilder = new StringBuilder();
        this.packageManager = this.getPackageManager();
        this.suggestions = new ArrayList<String>();
        this.launchableApps = new ArrayList<ApplicationInfo>();
        this.legendView = this.findViewById(R.id.tv_legend);
        this.prefixView = this.findViewById(R.id.prefix);
        this.searchInput = this.findViewById(R.id.tv_auto);
        this.rootLayout = this.findViewById(R.id.root_layout);
        this.searchInput.setDropDownVerticalOffset(0);
        // A threshold of 1 shows suggestions after the first typed character.
        this.searchInput.setThreshold(1);
        // Uses the same model-derived text as buildPrompt, so echoed lines look like the live
        // prompt.
        this.prefixView.setText(Build.MODEL.toLowerCase().replace(" ", "").concat(":>"));
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                // Trimming lets a trailing space still match commands and app labels.
                final String command = MainActivity.this.searchInput.getText().toString().trim();
                // Other actions and empty input skip the commands, but they still reach the
                // clear-and-return below.
                if (actionId == EditorInfo.IME_ACTION_DONE && command.length() > 0) {
                    // Any input not starting with "@" is treated as an app label.
                    if (!command.startsWith("@")) {
                        MainActivity.this.legendView.append(MainActivity.this.buildPrompt());
                        MainActivity.this.openApp(command, 1);
                    }
                    else if (command.toLowerCase().startsWith("@info.".toLowerCase())) {
                        MainActivity.this.legendView.append(MainActivity.this.buildPrompt());
                        // The prefix has a fixed length of 6 whatever its case. "@INFO.Chrome"
                        // therefore yields "Chrome", which openApp then matches
                        // case-insensitively.
                        MainActivity.this.openApp(command.substring("@info.".length()), 2);
                    }
                    else if (command.equalsIgnoreCase("@system.time")) {
                        // Formats the current moment with the default locale's date-time style.
                        MainActivity.this.legendView.append(MainActivity.this.buildPrompt().concat(DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime())));
                    }
                    else if (command.equalsIgnoreCase("@system.ram")) {
                        MainActivity.this.legendView.append(MainActivity.this.buildPrompt().concat(LauncherHelper.getMemoryInfo(MainActivity.this.getApplicationContext())));
                    }
                    else if (command.equalsIgnoreCase("@list")) {
                        // Reloading first makes outputBuilder hold the fresh labels that are
                        // appended just after.
                        MainActivity.this.loadAppList();
                        MainActivity.this.legendView.append(MainActivity.this.buildPrompt().concat("fetching apps...\n").concat(MainActivity.this.outputBuilder.toString()));
                    }
                    else if (command.equalsIgnoreCase("@system.device")) {
                        MainActivity.this.legendView.append(MainActivity.this.buildPrompt().concat(LauncherHelper.getDeviceInfo()));
                    }
                    else if (command.equalsIgnoreCase("@cls")) {
                        // Replaces the whole log, and no prompt line is echoed.
                        MainActivity.this.legendView.setText("");
                    }
                    else if (command.equalsIgnoreCase("@help")) {
                        MainActivity.this.legendView.append(MainActivity.this.buildPrompt().concat("LAUNCH APP:\n- type the apps name\n\nOPEN THE APPS INFO SCREEN:\n- type '@info.app-name' for example, '@info.Chrome'\n\nLIST ALL LAUNCHABLE APPS:\n- type '@list'\n\nGET TOTAL/AVAILABLE RAM:\n- type '@system.ram'\n\nGET CURRENT DATE/TIME:\n- type '@system.time'\n\nGET DEVICE INFORMATION:\n- type '@system.device'\n\nSET BACKGROUND:\n- set device wallpaper, type '@backdrop.wallpaper' or to set default background, type '@backdrop.default'\n\nSET TEXT SIZE:\n- small text, type '@text.size.small'\n- normal text size, type '@text.size.normal'\n- large text size, type '@text.size.large'\n- extra large text size, type '@text.size.xlarge'\n\nSET TEXT COLOR\n- default color, type '@text.color.default'\n- white, type '@text.color.white'\n- red, type '@text.color.red'\n- green, type '@text.color.green'\n- blue, type '@text.color.blue'\n\nSET FONT:\n- default font, type '@text.font.default'\n- inconsolata font, type '@text.font.inconsolata'\n- dos vga font, type '@text.font.dos-vga'\n\nCLEAR THE SCREEN:\n- type '@cls'\n\nVIEW THIS HELP SCRIPT:\n- type '@help'"));
                    }
                    else if (command.equalsIgnoreCase("@backdrop.wallpaper")) {
                        // Mode 1 is the device wallpaper and mode 2 the default backdrop. The
                        // stored "wallpaper" preference also defaults to 2.
                        LauncherHelper.setWallpaperMode(MainActivity.this.rootLayout, 1, MainActivity.this);
                    }
                    else if (command.equalsIgnoreCase("@backdrop.default")) {
                        LauncherHelper.setWallpaperMode(MainActivity.this.rootLayout, 2, MainActivity.this);
                    }
                    else if (command.equalsIgnoreCase("@text.font.default")) {
                        // Font codes are 1 for default, 2 for dos-vga and 3 for inconsolata. The
                        // stored "font_family" preference defaults to 1.
                        LauncherHelper.setFontFamily(new TextView[] { MainActivity.this.legendView, MainActivity.this.prefixView }, MainActivity.this.searchInput, MainActivity.this, 1);
                    }
                    else if (command.equalsIgnoreCase("@text.font.dos-vga")) {
                        LauncherHelper.setFontFamily(new TextView[] { MainActivity.this.legendView, MainActivity.this.prefixView }, MainActivity.this.searchInput, MainActivity.this, 2);
                    }
                    else if (command.equalsIgnoreCase("@text.font.inconsolata")) {
                        LauncherHelper.setFontFamily(new TextView[] { MainActivity.this.legendView, MainActivity.this.prefixView }, MainActivity.this.searchInput, MainActivity.this, 3);
                    }
                    else if (command.toLowerCase().startsWith("@text.color.".toLowerCase())) {
                        // First pass: the name after the prefix maps to an index, and any other
                        // name reaches the assignment of -1 because only the matched cases break
                        // out of the labelled block.
                        int colorIndex = 0;
                        parseColor: {
                            switch (command.substring("@text.color.".length()).toLowerCase()) {
                                case "red": {
                                    colorIndex = 1;
                                    break parseColor;
                                }
                                case "green": {
                                    colorIndex = 2;
                                    break parseColor;
                                }
                                case "blue": {
                                    colorIndex = 3;
                                    break parseColor;
                                }
                                case "white": {
                                    colorIndex = 0;
                                    break parseColor;
                                }
                            }
                            colorIndex = -1;
                        }
                        // unknown colour names fall back to code 0 (default colour)
                        int colorCode = 0;
                        switch (colorIndex) {
                            case 0: {
                                colorCode = 1;
                                break;
                            }
                            case 1: {
                                colorCode = 2;
                                break;
                            }
                            case 2: {
                                colorCode = 3;
                                break;
                            }
                            case 3: {
                                colorCode = 4;
                                break;
                            }
                        }
                        // No prompt line is echoed for colour commands, unlike size commands.
                        LauncherHelper.setTextColor(new TextView[] { MainActivity.this.legendView, MainActivity.this.prefixView }, MainActivity.this.searchInput, MainActivity.this, colorCode);
                    }
                    else if (command.toLowerCase().startsWith("@text.size.".toLowerCase())) {
                        final String sizeName = command.substring("@text.size.".length()).toLowerCase();
                        // As with colour, matched names break out of the labelled block and any
                        // other name falls through to -1.
                        int sizeIndex = 0;
                        parseSize: {
                            switch (sizeName) {
                                case "small": {
                                    sizeIndex = 0;
                                    break parseSize;
                                }
                                case "normal": {
                                    sizeIndex = 1;
                                    break parseSize;
                                }
                                case "large": {
                                    sizeIndex = 2;
                                    break parseSize;
                                }
                                case "xlarge": {
                                    sizeIndex = 3;
                                    break parseSize;
                                }
                            }
                            sizeIndex = -1;
                        }
                        // 100 marks an unknown size name
                        int textSize = 0;
                        switch (sizeIndex) {
                            case 0: {
                                textSize = 10;
                                break;
                            }
                            case 1: {
                                textSize = 14;
                                break;
                            }
                            case 2: {
                                textSize = 18;
                                break;
                            }
                            case 3: {
                                textSize = 22;
                                break;
                            }
                            default: {
                                textSize = 100;
                                break;
                            }
                        }
                        // Every valid size is at most 22, so this test separates them from the 100
                        // marker. For example, "@text.size.huge" gives -1, then 100, then the
                        // malformed message.
                        if (textSize <= 22) {
                            MainActivity.this.legendView.append(MainActivity.this.buildPrompt().concat("text size set"));
                            LauncherHelper.setTextSize(new TextView[] { MainActivity.this.legendView, MainActivity.this.prefixView }, MainActivity.this.searchInput, MainActivity.this, textSize);
                        }
                        else {
                            MainActivity.this.legendView.append(MainActivity.this.buildPrompt().concat("malformed command | bad token"));
                        }
                    }
                    else {
                        // Reached by any "@" input that no branch above recognises.
                        MainActivity.this.legendView.append(MainActivity.this.buildPrompt().concat("malformed command | bad token"));
                    }
                }
                // Runs for every editor action, including empty input and non-Done actions.
                // Returning true marks the action as handled.
                MainActivity.this.searchInput.setText("");
                return true;
            }
        });
        // This class only reads these keys. Each default matches a command's code: wallpaper 2,
        // size 10, font 1, colour 0.
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final int wallpaper = defaultSharedPreferences.getInt("wallpaper", 2);
        final int textSize = defaultSharedPreferences.getInt("text_size", 10);
        final int fontFamily = defaultSharedPreferences.getInt("font_family", 1);
        final int textColor = defaultSharedPreferences.getInt("text_color", 0);
        // Re-applies the saved appearance on every start, since initViews runs from onStart.
        LauncherHelper.setWallpaperMode(this.rootLayout, wallpaper, this);
        // The same unit as the size command values.
        this.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.legendView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.prefixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        LauncherHelper.setFontFamily(new TextView[] { this.legendView, this.prefixView }, this.searchInput, this, fontFamily);
        LauncherHelper.setTextColor(new TextView[] { this.legendView, this.prefixView }, this.searchInput, this, textColor);
    }
    
    private void loadAppList() {
        // Clearing first stops repeated "@list" commands from stacking old labels in
        // outputBuilder.
        this.clearAppList();
        this.launchableApps = LauncherHelper.getLaunchableApps(this);
        // The command list is the base, and every app then adds its label and the "@info." form of
        // it.
        this.suggestions = LauncherHelper.getCommandList();
        for (int i = 0; i < this.launchableApps.size(); ++i) {
            final String label = (String)this.launchableApps.get(i).loadLabel(this.packageManager);
            this.suggestions.add(label);
            this.suggestions.add("@info.".concat(label));
            this.outputBuilder.append(label.concat("\n"));
        }
        // Drops the newline after the last label. For example, "Camera\nChrome\n" becomes
        // "Camera\nChrome".
        this.outputBuilder.deleteCharAt(this.outputBuilder.length() - 1);
        // A new adapter is set on each load, so the dropdown reflects the list just built.
        this.searchInput.setAdapter(new ArrayAdapter<String>(this, R.layout.custom_auto, this.suggestions));
    }
    
    private void clearAppList() {
        // Empties the lists in place rather than replacing them, so openApp afterwards finds no
        // match.
        this.launchableApps.clear();
        this.suggestions.clear();
        this.outputBuilder.setLength(0);
    }
    
    // only logs; the default back navigation is not invoked
    @Override
    public void onBackPressed() {
        Log.d("back pressed", "pressed pressed");
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        // Views are looked up later in onStart, not here. The layout must therefore be set before
        // onStart runs.
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        // The toolbar is registered as the action bar and then hidden, leaving only the terminal
        // views visible.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // initViews must come first, because loadAppList uses the packageManager, outputBuilder
        // and searchInput it creates. Running both on every start also refills the app list that a
        // launch emptied.
        this.initViews();
        this.loadAppList();
    }
}
