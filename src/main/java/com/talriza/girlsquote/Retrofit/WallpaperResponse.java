/*
 * Gson fills wallpaperList from the field of that name. The getter hands out that very list, which
 * callers keep as shared state.
 */
package com.talriza.girlsquote.Retrofit;

import com.talriza.girlsquote.Model.WallPaperModel;

import java.util.ArrayList;

/**
 * Reply of GetRecentData and GetWallpaper: {"wallpaperList": [...]}.
 */
public class WallpaperResponse {
    private ArrayList<WallPaperModel> wallpaperList;

    public ArrayList<WallPaperModel> getWallpaperList() {
        return wallpaperList;
    }
}
