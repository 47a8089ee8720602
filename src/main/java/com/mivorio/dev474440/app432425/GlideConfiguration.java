package com.mivorio.dev474440.app432425;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

public class GlideConfiguration implements a {
    @Override
    public final void a(f_2 builder) {
        // Prefer the full 32-bit ARGB_8888 format when decoding images.
        builder.g = com.bumptech.glide.load.a_2.PREFER_ARGB_8888;
    }
}
