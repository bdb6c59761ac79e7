/*
 * Carries one wallpaper's two ids, image and thumbnail strings, category name and credit text, and
 * lets Android pass it between components as a Parcelable. writeToParcel writes the two ints and
 * four strings in a fixed order. The Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.talriza.girlsquote.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class WallPaperModel implements Parcelable {
    private int WallpaperId;
    private int CategoryId;
    private String WallpaperImage;
    private String WallpaperThumb;
    private String CategoryName;

    public String getCredit1() {
        return Credit1;
    }

    public void setCredit1(String credit1) {
        Credit1 = credit1;
    }

    private String Credit1;


    /**
     * Reads must match writeToParcel field for field: WallpaperId, CategoryId, WallpaperImage,
     * WallpaperThumb, CategoryName, then Credit1. A field added to one side only would shift every
     * later value.
     */
    protected WallPaperModel(Parcel in) {
        WallpaperId = in.readInt();
        CategoryId = in.readInt();
        WallpaperImage = in.readString();
        WallpaperThumb = in.readString();
        CategoryName = in.readString();
        Credit1 = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild single instances and typed arrays from
     * a Parcel.
     */
    public static final Creator<WallPaperModel> CREATOR = new Creator<WallPaperModel>() {
        @Override
        public WallPaperModel createFromParcel(Parcel in) {
            return new WallPaperModel(in);
        }

        @Override
        public WallPaperModel[] newArray(int size) {
            return new WallPaperModel[size];
        }
    };

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getWallpaperId() {
        return WallpaperId;
    }

    public void setWallpaperId(int wallpaperId) {
        WallpaperId = wallpaperId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getWallpaperImage() {
        return WallpaperImage;
    }

    public void setWallpaperImage(String wallpaperImage) {
        WallpaperImage = wallpaperImage;
    }

    public String getWallpaperThumb() {
        return WallpaperThumb;
    }

    public void setWallpaperThumb(String wallpaperThumb) {
        WallpaperThumb = wallpaperThumb;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must equal the read order in the Parcel constructor; the flags argument
        // is not used.
        parcel.writeInt(WallpaperId);
        parcel.writeInt(CategoryId);
        parcel.writeString(WallpaperImage);
        parcel.writeString(WallpaperThumb);
        parcel.writeString(CategoryName);
        parcel.writeString(Credit1);
    }
}
