/*
 * Shows one category's wallpapers in a three-column grid. onCreate reads the title and category id
 * from the intent. getWallpapers then either fetches that category through Retrofit or, when
 * offline, opens a retry dialog. A successful reply replaces the static wallpaperList, and a new
 * adapter is set over it. The progress dialog opened before the request is closed in both
 * callbacks.
 */
package com.talriza.girlsquote.Activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriza.girlsquote.Adapters.WallpaperAdapter;
import com.talriza.girlsquote.Common.NetworkConnectivity;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.Model.WallPaperModel;
import com.talriza.girlsquote.R;
import com.talriza.girlsquote.Retrofit.ApiClient;
import com.talriza.girlsquote.Retrofit.ApiInterface;
import com.talriza.girlsquote.Retrofit.WallpaperResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wallpapers of one category in a grid. The list stays in the static wallpaperList, which
 * FullWallpaperActivity pages through.
 */
public class WallpaperActivity extends AppCompatActivity {
    private static final String TAG = WallpaperActivity.class.getSimpleName();
    /**
     * Each reply assigns a new list here instead of filling the old one. Until the first reply, it
     * holds the empty list or the last category loaded in this process.
     */
    public static ArrayList<WallPaperModel> wallpaperList = new ArrayList<>();
    private RecyclerView rvWallpaperList;
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("catName"));
        // The extra key is spelled cateGoryId; with no extra the id is 0.
        categoryId = getIntent().getIntExtra("cateGoryId", 0);
        rvWallpaperList = findViewById(R.id.rvWallpaperList);
        rvWallpaperList.setLayoutManager(new GridLayoutManager(this, 3));
        getWallpapers();
    }

    private void getWallpapers() {
        // Checked again on every call, retries included, so a retry while still offline opens
        // another retry dialog.
        if (NetworkConnectivity.isConnected()) {
            Utils.pdialog(this);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.getWallpapers(categoryId).enqueue(new Callback<WallpaperResponse>() {
                @Override
                public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
                    // Dismissed first, so the progress closes even when the body turns out to be
                    // null.
                    Utils.pdialog_dismiss();
                    // A null body, as with a non-2xx reply, leaves the previous list and adapter
                    // in place.
                    if (response.body() == null) return;
                    wallpaperList = response.body().getWallpaperList();
                    // The adapter wraps the same list object the static field now holds, so the
                    // viewer pages in the order the grid shows.
                    rvWallpaperList.setAdapter(new WallpaperAdapter(wallpaperList, WallpaperActivity.this));
                }

                @Override
                public void onFailure(Call<WallpaperResponse> call, Throwable t) {
                    Utils.pdialog_dismiss();
                    // Failures are only logged; the grid keeps whatever it showed before.
                    Log.e(TAG, t.toString());
                }
            });
        } else {
            internetError();
        }
    }

    private void internetError() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_internrt_error, null);
        final AlertDialog retryDialog = new AlertDialog.Builder(this).create();
        retryDialog.setView(view);
        // A transparent window background lets only the inflated layout's own shape show.
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new request starts before this dialog closes; if the device is still
                // offline, a fresh retry dialog opens.
                getWallpapers();
                retryDialog.dismiss();
            }
        });
        retryDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like back and closes this screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
