package com.prisario.flashlight.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates HorizontalPicker.SavedState instances and typed arrays of them from a Parcel.
 */
final class SavedStateCreator implements Parcelable.Creator {
    public final Object[] newArray(int size) {
        return new HorizontalPicker.SavedState[size];
    }

    public final Object createFromParcel(Parcel source) {
        return new HorizontalPicker.SavedState(source);
    }
}
