package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Item with a type, a description and an owning user.
 */
public class MediaObject extends Item {

    private String type;
    private String description;
    private User user;

    public MediaObject(String code, String caption, String thumbnailUrl, String mediaUrl, String type, String description, User user) {

        super(code, caption, thumbnailUrl, mediaUrl);
        this.type = type;
        this.description = description;
        this.user = user;
    }

    public MediaObject(Parcel in) {

        // Java evaluates arguments left to right, so the four Item strings are read in the order
        // Item writes them, before this class's fields.
        super(in.readString(), in.readString(), in.readString(), in.readString());

        this.type = in.readString();
        this.description = in.readString();
        this.user = (User) in.readParcelable(User.class.getClassLoader());
    }

    public String getDescription() {
        return description;
    }

    public User getUser() {
        return user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(type);
        dest.writeString(description);
        dest.writeParcelable(user, flags);
    }

    public static final Parcelable.Creator CREATOR
            = new MediaObjectCreator();

}
