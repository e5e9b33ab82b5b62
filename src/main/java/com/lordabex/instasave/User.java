package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

public class User extends Item {

    private String  username;

    /**
     * The profile picture URL fills the thumbnail, image and download URLs, and the id is stored as
     * the user id.
     */
    public User(String username, String userId, String profilePictureUrl) {

        super(profilePictureUrl, profilePictureUrl, profilePictureUrl, userId);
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
