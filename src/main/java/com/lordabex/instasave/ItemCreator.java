/*
 * Parcelable creator that rebuilds an Item through its Parcel constructor and allocates Item
 * arrays. The untyped interface methods delegate to the typed ones.
 */
package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

class ItemCreator implements Parcelable.Creator {
    public Item createItem(Parcel in) {
        return new Item(in);
    }

    public Item[] newItemArray(int size) {
        return new Item[size];
    }


    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }
}
