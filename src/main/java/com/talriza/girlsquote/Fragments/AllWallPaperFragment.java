/*
 * Shows the wallpaper catalogue in a three-column grid and keeps a copy of it on the device
 * between launches. When the view is built, a list cached in the "WALLPAPERS" preferences is shown
 * at once and then refreshed from the server in the background. With no cache, the fetch runs
 * behind a progress dialog. Each successful response replaces the adapter, the static
 * allWallpaperList and the cache together, so all three hold the same list in the same order.
 */
package com.talriza.girlsquote.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriza.girlsquote.Adapters.WallpaperAdapterAll;
import com.talriza.girlsquote.Common.Const;
import com.talriza.girlsquote.Common.NetworkConnectivity;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.Model.WallPaperModel;
import com.talriza.girlsquote.R;
import com.talriza.girlsquote.Retrofit.ApiClient;
import com.talriza.girlsquote.Retrofit.ApiInterface;
import com.talriza.girlsquote.Retrofit.WallpaperResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllWallPaperFragment extends Fragment {

    private static final String TAG =AllWallPaperFragment.class.getSimpleName();
    private WallpaperAdapterAll adapter;
    private RecyclerView rvWallpaperList;

    /**
     * Public and static, so it outlives any one fragment instance. It starts empty until the cache
     * or the network fills it. Each load assigns a new list rather than changing the old one, so a
     * reference taken earlier still points at the older list.
     */
    public static ArrayList<WallPaperModel>allWallpaperList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_wallpaper,container,false);
        initViews(view);
        // Must run after initViews, because setAdapter uses rvWallpaperList, which is only
        // assigned there.
        loadFromSharePreference();
        return view;
    }


    private void loadFromSharePreference() {
        // The cache counts only when it holds at least one item. An empty cache takes the
        // first-time path, which shows the progress dialog.
        if (loadSharedPreferencesList(getActivity())!=null&&loadSharedPreferencesList(getActivity()).size()>0){
            // The viewer pages allWallpaperList by the grid's positions, so it holds the cached list too.
            allWallpaperList = new ArrayList<>(loadSharedPreferencesList(getActivity()));
            setAdapter(allWallpaperList);
            // The cached grid is already visible, so the refresh runs with no blocking dialog.
            callWallPaperList(false);
        }else {
            callWallPaperList(true);
        }

    }

    private void setAdapter(List<WallPaperModel> wallpaperList) {
        adapter = new WallpaperAdapterAll(wallpaperList,getActivity());
        rvWallpaperList.setAdapter(adapter);
    }


    private void initViews(View view) {
        rvWallpaperList = view.findViewById(R.id.rvWallpaperList);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3);
        rvWallpaperList.setLayoutManager(gridLayoutManager);
    }


    /**
     * isFirstTime only decides whether a progress dialog is shown and then dismissed; the request
     * is the same either way. When offline, the retry dialog opens for either value.
     */
    private void callWallPaperList(boolean isFirstTime) {
        if (NetworkConnectivity.isConnected()) {
            if (isFirstTime)
            Utils.pdialog(getActivity());

           ApiInterface apiInterface =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<WallpaperResponse> call = apiInterface.getRecentQuotes(Const.AppId);
            call.enqueue(new Callback<WallpaperResponse>() {
                @Override
                public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
                    if (isFirstTime)
                    Utils.pdialog_dismiss();
                    // A response without a body, such as an error status, leaves the current grid
                    // and cache untouched. The dialog has already been dismissed above.
                    if (response.body() == null) return;
                    setAdapter(response.body().getWallpaperList());
                    allWallpaperList = response.body().getWallpaperList();
                    //set recyclerview adapter
                    adapter = new WallpaperAdapterAll(allWallpaperList,getActivity());
                    rvWallpaperList.setAdapter(adapter);

                    //Store response in sharedpreferences
                    saveSharedPreferencesList(getActivity(),response.body().getWallpaperList());

                }

                @Override
                public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                    if (isFirstTime)
                    Utils.pdialog_dismiss();
                    //we get the error in this section
                    Log.e(TAG, t.toString());
                }
            });
        } else {
            internetError();
        }
    }



    /**
     * Builds a retry dialog from a custom layout. Retry always calls callWallPaperList(true), so a
     * progress dialog appears even when a cached grid is showing. If the device is still offline,
     * another retry dialog opens.
     */
    private void internetError() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_internrt_error, null);
        final AlertDialog retryDialog = new AlertDialog.Builder(getActivity()).create();

        retryDialog.setView(view);
        // Clears the window's default background so that only the inflated layout is drawn.
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWallPaperList(true);
                retryDialog.dismiss();
            }
        });
        retryDialog.show();
    }


    /* SharedPreferences set List */
    public static void saveSharedPreferencesList(Context context, List<WallPaperModel> wallpapers) {
        // Gson serializes the whole list into one string under the key "allWallPaperList", and
        // commit() writes it synchronously. A NullPointerException, for example from a null
        // context, is caught and printed, and nothing is stored.
        try {
            SharedPreferences pref = context.getSharedPreferences("WALLPAPERS", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = pref.edit();

            Gson gson = new Gson();
            String json = gson.toJson(wallpapers);
            prefsEditor.putString("allWallPaperList", json);
            prefsEditor.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /* Shared Preferences get List*/
    public static List<WallPaperModel> loadSharedPreferencesList(Context context) {
        // An absent key reads as "", which gives a new empty list. Otherwise the JSON written by
        // saveSharedPreferencesList is parsed back.
        List<WallPaperModel> savedList = new ArrayList<>();
        SharedPreferences mPrefs = context.getSharedPreferences("WALLPAPERS", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString("allWallPaperList", "");
        if (json.isEmpty()) {
            savedList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<WallPaperModel>>() {
            }.getType();
            // The TypeToken keeps the generic element type, so Gson builds WallPaperModel objects
            // rather than plain maps.
            savedList = gson.fromJson(json, type);
        }
        return savedList;
    }
}
