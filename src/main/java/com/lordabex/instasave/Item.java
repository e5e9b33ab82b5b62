package com.lordabex.instasave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media entry with a code, caption and two URLs, plus selection and saved flags.
 */
public class Item implements Parcelable {

    private String caption;
    private String code;
    private String thumbnailUrl;
    private String mediaUrl;
    private boolean selected = false;
    private boolean saved = false;

    public String getCode() {
        return code;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public boolean isSelected() {

        return selected;
    }

    protected Item(String code, String caption, String thumbnailUrl, String mediaUrl) {

        this.code = code;
        this.setCaption(caption);
        this.thumbnailUrl = thumbnailUrl;
        this.mediaUrl = mediaUrl;
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    protected Item(Parcel in) {
        code          = in.readString();
        caption       = in.readString();
        thumbnailUrl  = in.readString();
        mediaUrl      = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isSaved() {
        return saved;
    }

    /**
     * Only the four strings are written. selected and saved are not, so a restored item starts
     * with both false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(caption);
        dest.writeString(thumbnailUrl);
        dest.writeString(mediaUrl);
    }

    public static final Parcelable.Creator CREATOR
            = new ItemCreator();

}
