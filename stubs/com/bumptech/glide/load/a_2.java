// Stand-in for Glide's decode format under its shrunken name.
package com.bumptech.glide.load;

public enum a_2 {
    PREFER_ARGB_8888
}
