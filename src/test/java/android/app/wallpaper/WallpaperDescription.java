package android.app.wallpaper;

/** SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names; missing from the SDK 35 jar. */
public final class WallpaperDescription {
}
