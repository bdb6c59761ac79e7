package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures; on SDK 35 it is missing and WallpaperManager fails to load. This empty class lets
 * the shadow load; the app never uses it.
 */
public final class WallpaperDescription {
}
