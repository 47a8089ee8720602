/*
 * Glide module whose options ask Glide to prefer decoding images as 32-bit ARGB_8888 bitmaps; it
 * registers no extra components.
 */
package com.mivorio.dev474440.app432425;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // PREFER lets Glide fall back to another format where ARGB_8888 cannot be honored.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
