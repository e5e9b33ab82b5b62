/*
 * Parcelable.Creator for User. createFromParcel and newArray delegate to helpers that call User's
 * Parcel constructor or allocate an array of the requested size.
 */
package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

class UserCreator implements Parcelable.Creator<User> {
    public User createUser(Parcel parcel) {

        return new User(parcel);
    }

    public User[] newUserArray(int size) {

        return new User[size];
    }

    @Override
    public User createFromParcel(Parcel parcel) {
        return createUser(parcel);
    }

    @Override
    public User[] newArray(int i) {
        return newUserArray(i);
    }
}
