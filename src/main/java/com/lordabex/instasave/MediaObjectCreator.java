/*
 * Parcelable.Creator for MediaObject whose interface methods only forward to the named helpers,
 * which call MediaObject's Parcel constructor or allocate the array.
 */
package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * newArray must return an array of the requested size; its elements stay null.
 */
class MediaObjectCreator implements Parcelable.Creator<MediaObject> {
    public MediaObject createMediaObject(Parcel parcel) {

        return new MediaObject(parcel);
    }

    public MediaObject[] newMediaObjectArray(int size) {

        return new MediaObject[size];
    }

    @Override
    public MediaObject createFromParcel(Parcel parcel) {
        return createMediaObject(parcel);
    }

    @Override
    public MediaObject[] newArray(int i) {
        return newMediaObjectArray(i);
    }
}
