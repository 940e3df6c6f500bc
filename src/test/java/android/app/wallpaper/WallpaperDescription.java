package android.app.wallpaper;

/**
 * Works around a Robolectric 4.18.1 fault on SDK 35: its WallpaperManager shadow names this SDK 36
 * class, so anything that touches WallpaperManager fails without it. Empty on purpose.
 */
public class WallpaperDescription {
}
