// Stand-in for Glide's module type under its shrunken name: Glide hands its builder to a().
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a {
    void a(f_2 builder);
}
