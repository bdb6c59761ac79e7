/*
 * Shows wallpapers from a shared list in a swipeable pager, opening on the position passed in the
 * launching intent. A floating action menu can zoom, download, share or copy a text field from the
 * current page, or set it as the device wallpaper. onCreate reads the intent, binds the views and
 * listeners, installs the pager adapter and page transforms, then shows a banner and loads an
 * interstitial ad, in that order. Every action reads the item at the pager's current index.
 * Download and share write the image to a fixed folder on external storage through background
 * tasks that report back via progress dialogs held in activity fields.
 */
package com.talriza.girlsquote.Activities;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.talriza.girlsquote.Adapters.WallpaperPagerAdapterFull;
import com.talriza.girlsquote.Common.FileUtils;
import com.talriza.girlsquote.Common.MyPreference;
import com.talriza.girlsquote.Common.NetworkConnectivity;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.Model.WallPaperModel;
import com.talriza.girlsquote.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements View.OnClickListener so that one onClick switch handles all six floating buttons by
 * view id.
 */
public class FullWallpaperActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Prefix joined to each item's image path, with every "~" removed, to build the URL used by
     * zoom, download, share and set-as-wallpaper.
     */
    private static final String BASE_URL = "http://wallpapers.example/";
    private ViewPager2 viewPagerFull;
    private static final String TAG = FullWallpaperActivity.class.getSimpleName();
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    private FloatingActionButton fabMain;
    private FloatingActionButton fabZoom;
    private FloatingActionButton fabDownload;
    private FloatingActionButton fabCopy;
    private FloatingActionButton fabShare;
    private FloatingActionButton fabSetAsWallpaper;
    /**
     * Each call to openMenu or closeMenu flips this flag, and the fabMain branch of onClick reads
     * it to choose which of the two to run.
     */
    private boolean isMenuOpen;
    private LinearLayout llBanner;
    /**
     * Pixel offset that hides the secondary buttons: they start pushed down by this amount and
     * fully transparent. openMenu animates them to 0 and closeMenu animates them back to this
     * value.
     */
    Float translationY = 100f;
    /**
     * Shared by every menu animation; it passes the target value slightly before settling, which
     * gives the pop effect.
     */
    OvershootInterpolator interpolator = new OvershootInterpolator();
    private ArrayList<WallPaperModel> wallpaperList = new ArrayList<>();
    /**
     * Page index read from the intent. It sets the pager's start page and picks the item whose
     * category becomes the toolbar title.
     */
    private int pos;
    private InterstitialAd mInterstitialAd;
    int max = 7;
    int min = 1;
    private int currentPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. getIntentData must run before initViews, because clickListener
        // indexes wallpaperList with pos for the title. prepareData needs the pager found by
        // initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_wallpaper);
        getIntentData();
        initViews();
        prepareData();
        Utils.ShowBanner(llBanner, this);

        requestNewInterstitial();
    }


    /**
     * Each time the eligibility check passes, a new InterstitialAd replaces mInterstitialAd and
     * starts loading. If the check fails, the field keeps its old value, which is null before the
     * first load. In that case the isLoaded call in displayInterstitial throws, and its catch
     * block absorbs the exception.
     */
    private void requestNewInterstitial() {
        if (Utils.isAdEligibleForInterstitialLoad()) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(MyPreference.getINTERSTITIAL());
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "onAdLoaded: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override
                public void onAdOpened() {
                    // Bumps the stored open count and sets the next display time one interval from
                    // now. For example, an open at 1,000,000 ms with a 60,000 ms interval stores
                    // 1,060,000.
                    MyPreference.setAD_OPEN_COUNT(MyPreference.getAD_OPEN_COUNT() + 1);
                    Log.d(TAG, "onAdOpened: " + MyPreference.getAD_OPEN_COUNT() + " times");
                    MyPreference.setAD_DISPLAY_TIME(System.currentTimeMillis() + MyPreference.getAD_INTERVAL());
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClicked() {
                    // Keeps a persistent count of interstitial clicks in MyPreference.
                    MyPreference.setAD_CLICK(MyPreference.getAD_CLICK() + 1);
                    Log.d(TAG, "onAdClicked: " + MyPreference.getAD_CLICK() + " click count");
                }

                @Override
                public void onAdClosed() {
                    // A shown interstitial can't be shown again, so closing it starts loading a
                    // fresh one for the next eligible action.
                    requestNewInterstitial();
                }
            });

        }
    }

    private void prepareData() {
        // The adapter comes from the overridable createPagerAdapter. setCurrentItem follows
        // setAdapter because the pager has no pages to move to until an adapter is set.
        viewPagerFull.setAdapter(createPagerAdapter(wallpaperList, viewPagerFull));
        viewPagerFull.setCurrentItem(pos);
        // Turning off clipping lets neighbouring pages draw into the padding. With an offscreen
        // limit of 3, up to three pages on each side stay laid out.
        viewPagerFull.setClipToPadding(false);
        viewPagerFull.setClipChildren(false);
        viewPagerFull.setOffscreenPageLimit(3);
        // Child 0 of a ViewPager2 is its internal RecyclerView, which draws the over-scroll glow,
        // so the mode is set there.
        viewPagerFull.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Adds a 25 px gap between adjacent pages.
        compositePageTransformer.addTransformer(new MarginPageTransformer(25));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Here r is 1 for the centred page and falls as the page moves away. Position 0
                // gives scaleY 1.0, ±0.5 gives 0.925, and ±1 gives 0.85. Beyond one page r goes
                // negative, so position 2 shrinks to 0.7.
                float r = 1 - Math.abs(position);
                page.setScaleY(0.85f + r * 0.15f);
            }
        });
        viewPagerFull.setPageTransformer(compositePageTransformer);
        currentPos = viewPagerFull.getCurrentItem();
    }


    private void getIntentData() {
        // Defaults to the first item when the extra is absent. The list is the same object that
        // getWallpaperList returns, not a copy, so changes there show here.
        pos = getIntent().getIntExtra("Pos", 0);
        wallpaperList = getWallpaperList();
    }

    /**
     * Overridable source of the list. By default it returns the static list held by
     * WallpaperActivity, which must already hold the item at pos when this activity starts.
     */
    protected ArrayList<WallPaperModel> getWallpaperList() {
        return WallpaperActivity.wallpaperList;
    }

    /**
     * Overridable hook. The default adapter also receives the pager and this activity.
     */
    protected RecyclerView.Adapter<?> createPagerAdapter(ArrayList<WallPaperModel> wallpaperList, ViewPager2 viewPager) {
        return new WallpaperPagerAdapterFull(wallpaperList, this, viewPager);
    }

    /**
     * Inflates a custom layout and sets a transparent window background so only the layout's own
     * shape shows. OK asks for the permission and Cancel only closes the dialog. Neither one
     * resumes the download or share that led here, so the user must tap again.
     */
    private void permissionDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission_req, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);

        // getWindow is usable here because create() has already built the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The system answers asynchronously through onRequestPermissionsResult with
     * PERMISSION_REQUEST_CODE.
     */
    public void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * Gates both download and share; zoom, copy and set-as-wallpaper don't check it.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Looks up every view, then hides the five secondary buttons (alpha 0, shifted by
     * translationY) so the menu starts closed, matching the default false of isMenuOpen.
     */
    private void initViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // Relies on the layout containing R.id.toolbar; otherwise getSupportActionBar returns null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPagerFull = findViewById(R.id.viewPagerFull);
        fabMain = findViewById(R.id.fabMain);
        fabZoom = findViewById(R.id.fabZoom);
        fabDownload = findViewById(R.id.fabDownload);
        fabShare = findViewById(R.id.fabShare);
        fabSetAsWallpaper = findViewById(R.id.fabSetAsWallpaper);
        fabCopy = findViewById(R.id.fabCopy);
        llBanner = findViewById(R.id.llBanner);
        fabZoom.setAlpha(0f);
        fabDownload.setAlpha(0f);
        fabShare.setAlpha(0f);
        fabSetAsWallpaper.setAlpha(0f);
        fabCopy.setAlpha(0f);


        fabZoom.setTranslationY(translationY);
        fabDownload.setTranslationY(translationY);
        fabShare.setTranslationY(translationY);
        fabSetAsWallpaper.setTranslationY(translationY);
        fabCopy.setTranslationY(translationY);
        clickListener();
    }

    private void clickListener() {
        fabMain.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabZoom.setOnClickListener(this);
        fabDownload.setOnClickListener(this);
        fabSetAsWallpaper.setOnClickListener(this);
        fabCopy.setOnClickListener(this);
        // Throws IndexOutOfBoundsException if pos is outside wallpaperList.
        getSupportActionBar().setTitle(wallpaperList.get(pos).getCategoryName());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: ");
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Android delivers an empty grantResults array when the request is interrupted, so
                // index 0 is read only after this length check.
                if (grantResults.length > 0) {
                    boolean storagePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (storagePermission) {

                        Log.d(TAG, "onRequestPermissionsResult: true");
                    } else {
                        Log.d(TAG, "onRequestPermissionsResult: false");

                    }
                }
                break;
        }
    }


    /**
     * Rotates the main button 45 degrees and brings all five secondary buttons to their resting
     * place at full opacity over 300 ms.
     */
    private void openMenu() {
        isMenuOpen = !isMenuOpen;
        // if it opens .it Will rotate the plus icon 45 degree
        fabMain.animate().setInterpolator(interpolator).rotation(45f).setDuration(300).start();

        fabDownload.animate().translationY(0).alpha(1f).setInterpolator(interpolator).setDuration(300).start();
        fabZoom.animate().translationY(0).alpha(1f).setInterpolator(interpolator).setDuration(300).start();
        fabShare.animate().translationY(0).alpha(1f).setInterpolator(interpolator).setDuration(300).start();
        fabSetAsWallpaper.animate().translationY(0).alpha(1f).setInterpolator(interpolator).setDuration(300).start();
        fabCopy.animate().translationY(0).alpha(1f).setInterpolator(interpolator).setDuration(300).start();


    }

    /**
     * Reverses openMenu: the main button's rotation returns to 0, and the secondary buttons slide
     * down by translationY and fade out over 300 ms.
     */
    private void closeMenu() {
        isMenuOpen = !isMenuOpen;
        //It will again rotate the plus icon to its original position
        fabMain.animate().setInterpolator(interpolator).rotation(0f).setDuration(300).start();

        fabDownload.animate().translationY(translationY).alpha(0f).setInterpolator(interpolator).setDuration(300).start();
        fabZoom.animate().translationY(translationY).alpha(0f).setInterpolator(interpolator).setDuration(300).start();
        fabShare.animate().translationY(translationY).alpha(0f).setInterpolator(interpolator).setDuration(300).start();
        fabSetAsWallpaper.animate().translationY(translationY).alpha(0f).setInterpolator(interpolator).setDuration(300).start();
        fabCopy.animate().translationY(translationY).alpha(0f).setInterpolator(interpolator).setDuration(300).start();

    }

    /**
     * Makes the toolbar's up arrow behave like the back button; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs two checks: the time and frequency rule in Utils, then whether an ad has finished
     * loading. An unloaded ad triggers a new load instead of a show. Any exception is printed and
     * swallowed, so an ad problem never stops the action that called this.
     */
    public void displayInterstitial() {
        try {
            if (Utils.isAdEligibleForInterstitial()) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    requestNewInterstitial();
                    Log.d(TAG, "The interstitial wasn't loaded yet.");
                }
            } else {
                Log.d(TAG, "onClick: wait for some time");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each task creates its own dialog in onPreExecute. They are fields so that the task's later
     * callbacks, and for sharing its background step, can reach the same dialog.
     */
    ProgressDialog progressDialog;
    ProgressDialog progressDialogS;

    @Override
    public void onClick(View view) {
        // Download and share follow the same chain: network check, then storage permission, then a
        // check for an existing copy on disk. A failure at any step shows its own dialog or toast.
        switch (view.getId()) {
            case R.id.fabCopy:
                requestNewInterstitial();
                closeMenu();
                copyQuote();
                break;
            case R.id.fabMain:
                displayInterstitial();
                if (isMenuOpen) {
                    closeMenu();
                } else {
                    openMenu();
                }
                break;
            case R.id.fabZoom:
                closeMenu();
                Intent intent = new Intent(this, ZoomImageActivity.class);
                // Builds the full image URL by stripping every "~" from the stored path; for
                // example "~uploads/a.jpg" becomes "uploads/a.jpg" after the prefix.
                // ZoomImageActivity receives it under the key "imageURL".
                intent.putExtra("imageURL", BASE_URL + wallpaperList.get(viewPagerFull.getCurrentItem()).getWallpaperImage().replace("~", ""));
                startActivity(intent);
                break;
            case R.id.fabDownload:
                displayInterstitial();
                if (NetworkConnectivity.isConnected()) {
                    closeMenu();
                    if (checkPermission()) {
                        // The file name comes from the wallpaper id, so id 42 maps to
                        // GirlQuotesDaily_42.jpeg. If that file exists, a toast shows its path and
                        // nothing is downloaded.
                        File downloadedFile = new File("/sdcard/GirlQuotesDaily/" + "GirlQuotesDaily_" + wallpaperList.get(viewPagerFull.getCurrentItem()).getWallpaperId() + ".jpeg");
                        if (downloadedFile.exists()) {
                            Utils.ShowToast("Already downloaded at " + downloadedFile.getAbsolutePath());
                        } else {
                            downloadFile();
                        }
                    } else {
                        // Without permission the dialog only asks for it, and the download doesn't
                        // happen on this tap.
                        permissionDialog();
                    }


                } else {
                    internetError();
                }
                break;
            case R.id.fabSetAsWallpaper:
                closeMenu();
                displayAskWallpaperDialog();
                break;
            case R.id.fabShare:
                displayInterstitial();
                if (NetworkConnectivity.isConnected()) {
                    closeMenu();

                    if (checkPermission()) {
                        try {

                            // Same name rule as the download branch. An existing copy is shared
                            // straight from disk. Otherwise ShareSocialMedia downloads the image
                            // first and opens the share sheet itself.
                            File downloadedFile = new File("/sdcard/GirlQuotesDaily/" + "GirlQuotesDaily_" + wallpaperList.get(viewPagerFull.getCurrentItem()).getWallpaperId() + ".jpeg");
                            if (downloadedFile.exists()) {
                                shareImageFromDownloads(downloadedFile);
                            } else {
                                shareInSocialMedia();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        permissionDialog();
                    }


                } else {
                    internetError();
                }

                break;
        }
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "Copied Text", then confirms
     * with a toast.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Utils.ShowToast("Copied to Clipboard");
    }

    /**
     * Cancelable confirmation dialog. The network check runs only after the user taps Yes, so a
     * missing connection is reported at that point.
     */
    private void displayAskWallpaperDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to change wallpaper ?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        displayInterstitial();
                        if (NetworkConnectivity.isConnected()) {
                            setAsWallpaper();
                        } else {
                            internetError();
                        }
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Copies the current item's getCredit1 value, not the image, to the clipboard.
     */
    private void copyQuote() {
        setClipboard(this, wallpaperList.get(viewPagerFull.getCurrentItem()).getCredit1());
    }

    /**
     * Glide fetches the image as a Bitmap asynchronously and delivers it to onResourceReady.
     * WallpaperManager then applies it, and an IOException from setBitmap ends in a "Something
     * went wrong" toast.
     */
    private void setAsWallpaper() {
        Glide.with(this)
                .asBitmap()
                .load(BASE_URL + wallpaperList.get(viewPagerFull.getCurrentItem()).getWallpaperImage().replace("~", ""))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(FullWallpaperActivity.this);
                        try {
                            wallpaperManager.setBitmap(resource);
                            Utils.ShowToast("Wallpaper Changed ");

                        } catch (IOException e) {
                            e.printStackTrace();
                            Utils.ShowToast("Something went wrong");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    /**
     * The authority, package name plus ".fileprovider", must match a FileProvider declared in the
     * manifest, or getUriForFile throws. The read-grant flag lets the receiving app open the
     * content URI. If no app can handle the intent, a toast is shown.
     */
    private void shareImageFromDownloads(File downloadedFile) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downloadedFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Utils.ShowToast("Something went wrong");
        }
    }

    /**
     * The URL is computed here on the main thread, and the task's fileName field is set when the
     * task is constructed. Both therefore describe the page shown at tap time, even if the user
     * swipes during the download.
     */
    private void downloadFile() {
        new DownloadTask().execute(BASE_URL + wallpaperList.get(viewPagerFull.getCurrentItem()).getWallpaperImage().replace("~", ""));
    }

    /**
     * Same timing as downloadFile: the URL and the task's file name both come from the page
     * current at the tap.
     */
    private void shareInSocialMedia() {
        new ShareSocialMedia().execute(BASE_URL + wallpaperList.get(viewPagerFull.getCurrentItem()).getWallpaperImage().replace("~", ""));
    }


    /**
     * Reuses the layout's retry button relabelled "Ok"; tapping it only dismisses the dialog and
     * retries nothing.
     */
    private void internetError() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_internrt_error, null);
        final AlertDialog errorDialog = new AlertDialog.Builder(this).create();
        errorDialog.setView(view);
        errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnRetry = view.findViewById(R.id.btnRetry);
        btnRetry.setText("Ok");
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorDialog.dismiss();
            }
        });
        errorDialog.show();
    }

    /**
     * Closes what a download opened, whether it succeeded or failed.
     */
    private static void closeStreams(InputStream input, OutputStream out) {
        try {
            if (input != null) input.close();
            if (out != null) out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads one image to disk. The parameter is the URL, progress values are percentages, and
     * the result is the message shown in a toast.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        // Taken from the pager on the main thread when the task is made, as the URL given to
        // execute() is. This name must match the one built in onClick and in ShareSocialMedia, or
        // the "already downloaded" check will not find the file.
        private final String fileName = "GirlQuotesDaily_" + wallpaperList.get(viewPagerFull.getCurrentItem()).getWallpaperId() + ".jpeg";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the background work starts, with a 0–100
            // horizontal bar that onProgressUpdate advances.
            progressDialog = new ProgressDialog(FullWallpaperActivity.this);
            progressDialog.setTitle("Download in progress ");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        //onPostExecute method to show output of app
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            Utils.ShowToast(result);
        }

        //onProgressUpdate method to show progress of task
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Takes the first value published, a percentage between 0 and 100.
            progressDialog.setProgress(values[0]);
        }

        //doInBackground method, it runs in background and downloads the image
        @Override
        protected String doInBackground(String... urls) {
            InputStream input = null;
            OutputStream out = null;
            URLConnection connection = null;
            String urlS = urls[0];
            URL url = null;
            try {
                url = new URL(urlS);
                connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                File directory;
                // mkdirs creates any missing parent folders, and its result isn't checked. If the
                // folder still can't be made, opening the FileOutputStream below fails with an
                // IOException.
                String fpath = Environment.getExternalStorageDirectory() + "/GirlQuotesDaily";
                directory = new File(fpath);
                if (!directory.exists()) {
                    File wallpaperDirectory = new File("/sdcard/GirlQuotesDaily/");
                    wallpaperDirectory.mkdirs();
                }

                File outputFile = new File("/sdcard/GirlQuotesDaily/" + fileName);
                Log.d(TAG, "doInBackground: outputFile" + outputFile.getAbsoluteFile().getPath());
                // The bytes come through url.openStream(), which opens a connection separate from
                // the one used above for the content length.
                input = new BufferedInputStream(url.openStream(), 8192);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                out = new FileOutputStream(outputFile);
                // Copies in 1 KB chunks until read returns -1 at end of stream, and writes only
                // the count actually read so a short final chunk isn't padded.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    out.write(data, 0, count);
                    // total is a long, so total * 100 can't overflow int before the division. For
                    // example, 51,200 of 204,800 bytes publishes 25.
                    publishProgress((int) (total * 100 / lengthOfFile));
                }

                input.close();
                out.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing or only part of the image arrived: no file is kept.
                new File("/sdcard/GirlQuotesDaily/" + fileName).delete();
                return "Download Failed";
            } finally {
                // Runs on every path, including after the success path has already closed both
                // streams.
                closeStreams(input, out);
            }
            Log.d(TAG, "doInBackground: image Downloaded at " + fileName);
            return "Download Complete";
        }
    }

    /**
     * Downloads the current image and then fires the share intent itself. The result is the file's
     * absolute path on success and an empty string on failure, and onPostExecute tests for that.
     */
    class ShareSocialMedia extends AsyncTask<String, Integer, String> {
        /**
         * Uses the same name as DownloadTask, so after a successful share, later download or share
         * taps find the file already on disk.
         */
        private final String fileName = "GirlQuotesDaily_" + wallpaperList.get(viewPagerFull.getCurrentItem()).getWallpaperId() + ".jpeg";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogS = new ProgressDialog(FullWallpaperActivity.this);
            progressDialogS.setTitle("Preparing Image to Share");
            progressDialogS.setMessage("Please Wait");
            progressDialogS.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the dialog. An empty result means the download failed, which triggers the
            // toast.
            progressDialogS.hide();
            if (result.isEmpty()) {
                Utils.ShowToast("Something went wrong ");
            }
        }

        //doInBackground method, it runs in background, downloads the image and opens the share intent
        @Override
        protected String doInBackground(String... urls) {
            InputStream input = null;
            OutputStream out = null;

            URLConnection connection = null;
            File outputFile = null;
            // Stays empty until the URL parses and the output file is chosen. A malformed URL
            // therefore also ends with an empty result and the failure toast.
            String absolutePath = "";
            String urlS = urls[0];
            URL url = null;
            try {
                url = new URL(urlS);
                connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                File directory;
                String fpath = Environment.getExternalStorageDirectory() + "/GirlQuotesDaily";
                directory = new File(fpath);
                if (!directory.exists()) {
                    File wallpaperDirectory = new File("/sdcard/GirlQuotesDaily/");
                    wallpaperDirectory.mkdirs();
                }

                // Stored before any bytes are written. A later IOException resets it to empty, so
                // only a complete download returns a path.
                outputFile = new File("/sdcard/GirlQuotesDaily/" + fileName);
                absolutePath = outputFile.getAbsolutePath();
                Log.d(TAG, "doInBackground: getPath" + outputFile.getPath());
                Log.d(TAG, "doInBackground: getAbsolutePath" + outputFile.getAbsolutePath());
                Log.d(TAG, "doInBackground: getAbsolutePath2" + new FileUtils(FullWallpaperActivity.this).getPath(Uri.fromFile(outputFile)));
                Log.d(TAG, "doInBackground: outputFile" + outputFile.getAbsoluteFile().getPath());
                input = new BufferedInputStream(url.openStream(), 8192);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                out = new FileOutputStream(outputFile);
                while ((count = input.read(data)) != -1) {
                    total += count;
                    out.write(data, 0, count);
                    publishProgress((int) (total * 100 / lengthOfFile));
                }

                input.close();
                out.close();

                // Builds the same content URI and read grant as shareImageFromDownloads, but for
                // the file just written.
                Uri uri = FileProvider.getUriForFile(FullWallpaperActivity.this, getPackageName() + ".fileprovider", outputFile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // The progress dialog is dismissed before the share sheet opens, on both the
                    // success and the no-app path.
                    progressDialogS.dismiss();
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    progressDialogS.dismiss();
                    Utils.ShowToast("Something went wrong ");
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing is shared and no partial file is kept.
                new File("/sdcard/GirlQuotesDaily/" + fileName).delete();
                absolutePath = "";
            } finally {
                closeStreams(input, out);
            }
            Log.d(TAG, "doInBackground: image Downloaded ");
            // Returns the path on success or an empty string on failure; onPostExecute only checks
            // whether it is empty.
            return absolutePath;
        }
    }
}
