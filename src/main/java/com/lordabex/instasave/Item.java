package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media entry with its thumbnail, image and download URLs and its owner's user id, plus selection
 * and video flags.
 */
public class Item implements Parcelable {

    private String imageUrl;
    private String thumbnailUrl;
    private String downloadUrl;
    private String userId;
    private boolean selected = false;
    private boolean video = false;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelected() {

        return selected;
    }

    protected Item(String thumbnailUrl, String imageUrl, String downloadUrl, String userId) {

        this.thumbnailUrl = thumbnailUrl;
        this.setImageUrl(imageUrl);
        this.downloadUrl = downloadUrl;
        this.userId = userId;
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    protected Item(Parcel in) {
        thumbnailUrl  = in.readString();
        imageUrl      = in.readString();
        downloadUrl   = in.readString();
        userId        = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * Only the four strings are written. selected and video are not, so a restored item starts
     * with both false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnailUrl);
        dest.writeString(imageUrl);
        dest.writeString(downloadUrl);
        dest.writeString(userId);
    }

    public static final Parcelable.Creator CREATOR
            = new ItemCreator();

}
