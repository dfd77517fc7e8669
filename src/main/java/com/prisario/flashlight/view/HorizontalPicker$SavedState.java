package com.prisario.flashlight.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The picker's saved selection.
 */
final class HorizontalPicker$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    int selectedItem;

    HorizontalPicker$SavedState(Parcelable superState) {
        super(superState);
    }

    HorizontalPicker$SavedState(Parcel source) {
        super(source);
        selectedItem = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(selectedItem);
    }
}
