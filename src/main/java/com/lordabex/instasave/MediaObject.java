/*
 * Parcelable media entry that adds a media id, a page link and a nested User to the base Item
 * fields.
 */
package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Item with its media id, the link to its page and its owner.
 */
public class MediaObject extends Item {

    private String mediaId;
    private String link;
    private User user;

    public MediaObject(String thumbnailUrl, String imageUrl, String downloadUrl, String userId, String mediaId, String link, User user) {

        super(thumbnailUrl, imageUrl, downloadUrl, userId);
        this.mediaId = mediaId;
        this.link = link;
        this.user = user;
    }

    /**
     * The read order must match writeToParcel: the four Item strings, then mediaId, link and user.
     * Java evaluates the super arguments left to right, so they land in the thumbnail, image,
     * download and userId slots.
     */
    public MediaObject(Parcel in) {

        super(in.readString(), in.readString(), in.readString(), in.readString());

        this.mediaId = in.readString();
        this.link = in.readString();
        // User's class loader is passed so the nested parcelable can be located when this object
        // is unparcelled.
        this.user = (User) in.readParcelable(User.class.getClassLoader());
    }

    public String getLink() {
        return link;
    }

    public User getUser() {
        return user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(mediaId);
        dest.writeString(link);
        dest.writeParcelable(user, flags);
    }

    public static final Parcelable.Creator CREATOR
            = new MediaObjectCreator();

}
