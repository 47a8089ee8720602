/*
 * A Parcelable with no fields. writeToParcel writes nothing and CREATOR returns a new empty
 * AudioItem for any parcel, so every instance carries no data. The private constructor leaves
 * CREATOR as the only way to create one from outside the class.
 */
package com.mivorio.dev474440.app432425;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
