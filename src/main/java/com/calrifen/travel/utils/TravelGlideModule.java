package com.calrifen.travel.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates {@code GlideApp} in this package
 * from it. Glide keeps its default components (HttpURLConnection loader, default caches).
 */
@GlideModule
public final class TravelGlideModule extends AppGlideModule {

    /**
     * No library declares Glide modules in its manifest, so the legacy manifest scan is skipped.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
