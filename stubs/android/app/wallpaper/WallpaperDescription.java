package android.app.wallpaper;

/**
 * Stand-in for an Android SDK 36 class that SDK 35 lacks. Robolectric 4.18.1's wallpaper shadow
 * names it, so WallpaperManager cannot load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
