package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

public class User extends Item {

    private String  username;

    /**
     * The code fills code, caption and thumbnail URL, and the profile picture URL is stored as the
     * media URL.
     */
    public User(String username, String profilePictureUrl, String code) {

        super(code, code, code, profilePictureUrl);
        this.username   = username;

    }


    protected User(Parcel in) {
        super(in.readString(), in.readString(), in.readString(), in.readString());

        username   = in.readString();

    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * username goes after the Item fields, matching the read order in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(username);
    }

    public static final Parcelable.Creator CREATOR
            = new UserCreator();

}
