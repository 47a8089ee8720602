// Stand-in for Glide's builder under its shrunken name: g is the decode format it will use.
package com.bumptech.glide;

import com.bumptech.glide.load.a_2;

public class f_2 {
    public a_2 g;
}
