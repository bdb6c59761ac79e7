/*
 * Shows the app's categories in a two-column grid, with a one-time device registration in front of
 * it. When online with no stored user id, it gets the Firebase instance-id token, stores that
 * token and the device's ANDROID_ID, subscribes to a topic and registers with the server.
 * Categories load only after that registration succeeds. When a user id is already stored, the
 * cached "CATEGORIES" list is shown and refreshed quietly, or fetched behind a progress dialog if
 * the cache is empty. When offline, a retry dialog fetches categories directly and skips
 * registration.
 */
package com.talriza.girlsquote.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriza.girlsquote.Adapters.CategoriesAdapter;
import com.talriza.girlsquote.Common.Const;
import com.talriza.girlsquote.Common.MyPreference;
import com.talriza.girlsquote.Common.NetworkConnectivity;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.Model.CategoryModel;
import com.talriza.girlsquote.Model.RegisterUserResponse;
import com.talriza.girlsquote.R;
import com.talriza.girlsquote.Retrofit.ApiClient;
import com.talriza.girlsquote.Retrofit.ApiInterface;
import com.talriza.girlsquote.Retrofit.CategoriesResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment {

    private static final String TAG = CategoriesFragment.class.getSimpleName();
    private RecyclerView rvCategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories,container,false);
        initViews(view);
        if (NetworkConnectivity.isConnected()){
            // An empty user id means the device has not registered, or its last registration was
            // refused or failed; both of those cases clear it.
            if (MyPreference.getuserId().equals("")){
                Log.d(TAG, "onCreateView: MyPreference.getuserId().isEmpty()");
                getFcmTokenAndHardwareId();
            }else {
                // Any exception while reading or parsing the cache is printed and swallowed. The
                // grid then stays empty and no fetch is made.
                try {
                    loadFromSharePreference();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }else {
            internetError();
        }

        return view;
    }

    private void getFcmTokenAndHardwareId() {
        // Checked again here; when offline, the method does nothing, and the user id stays empty
        // for the next attempt.
        if (NetworkConnectivity.isConnected()) {
            Log.d(TAG, "getFcmTokenAndHardwareId: ");

            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            // When the token task fails, nothing is stored and registration is not
                            // called, so the next onCreateView tries again.
                            if (task.isSuccessful()) {

                                // The ANDROID_ID value becomes the stored user id, so later
                                // launches skip registration unless it is refused.
                                String deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
                                String fcmToken = task.getResult().getToken();

                                // Subscribes to the topic "test" each time this path runs.
                                FirebaseMessaging.getInstance().subscribeToTopic("test");


                                MyPreference.setFcmToken(fcmToken);
                                // The id is stored before the server confirms it. registerUser
                                // sends this stored value and clears it if the server refuses or
                                // the call fails.
                                MyPreference.setuserId(deviceId);
                                Log.d(TAG, "onComplete: FCM TOKEN "+MyPreference.getFcmToken());
                                Log.d(TAG, "onComplete: Device ID "+MyPreference.getuserId());
                                //call register api
                                registerUser();
                            }
                        }
                    });
        }
    }

    private void registerUser() {
        if (NetworkConnectivity.isConnected()) {
            // Shown unconditionally and dismissed in both callbacks before getCategories(true)
            // opens its own dialog.
            Utils.pdialog(getActivity());
            ApiInterface apiInterface =
                    ApiClient.getClient().create(ApiInterface.class);

            // Arguments go in the order user id, FCM token, app id, language id, all read from the
            // values stored just above.
            Call<RegisterUserResponse> call = apiInterface.registerUser(MyPreference.getuserId(), MyPreference.getFcmToken(),Const.AppId,Const.LangId);
            call.enqueue(new Callback<RegisterUserResponse>() {
                @Override
                public void onResponse(Call<RegisterUserResponse> call, Response<RegisterUserResponse> response) {
                   Utils.pdialog_dismiss();
                   // Categories are requested only when the body's flag is true;
                   // getCategories(true) shows its own progress dialog. An error status has no body.
                   if (response.body() != null && response.body().isFlag()){
                       getCategories(true);
                       // Turns registerResponse back into JSON with Gson so that JSONObject can
                       // read it. optString returns "" when "UserId" is absent.
                       String userResponse = new Gson().toJson(response.body().registerResponse);
                       try {
                           JSONObject jObjectType = new JSONObject(userResponse);
                           String UserId = jObjectType.optString("UserId");

                       } catch (JSONException err) {
                           err.printStackTrace();
                       }
                   } else {
                       MyPreference.setuserId("");
                   }
                }

                @Override
                public void onFailure(Call<RegisterUserResponse> call, Throwable t) {
                    // The user id is cleared so that the next categories screen registers again.
                    Utils.pdialog_dismiss();
                    MyPreference.setuserId("");
                    //we get the error in this section
                    Log.e(TAG, t.toString());
                }
            });

        }else {
            // Only a toast is shown here. The user id stored just before is kept, so this branch
            // does not clear it.
            Utils.ShowToast("Please check Internet connection");
        }
    }

    private void loadFromSharePreference() {
        // The cache counts only when it holds at least one item; otherwise the fetch runs behind
        // the progress dialog.
        if (loadSharedPreferencesList(getActivity())!=null&&loadSharedPreferencesList(getActivity()).size()>0){
            setAdapter(loadSharedPreferencesList(getActivity()));
            getCategories(false);

        }else {
            getCategories(true);
        }
    }

    private void setAdapter(List<CategoryModel> categoryModels) {
        CategoriesAdapter adapter = new CategoriesAdapter(categoryModels,getActivity());
        rvCategories.setAdapter(adapter);
    }

    /**
     * Follows the same pattern as the wallpaper fetch: isFirstTime only governs the progress
     * dialog. When offline, the retry dialog opens.
     */
    private void getCategories(boolean isFirstTime) {
        if (NetworkConnectivity.isConnected()) {
            if (isFirstTime)
            Utils.pdialog(getActivity());
            ApiInterface apiInterface =
                    ApiClient.getClient().create(ApiInterface.class);

            // Requests the categories for Const.AppId in language Const.LangId.
            Call<CategoriesResponse> call = apiInterface.getCategories(Const.AppId,Const.LangId);
            call.enqueue(new Callback<CategoriesResponse>() {
                @Override
                public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                    if (isFirstTime)
                    Utils.pdialog_dismiss();
                    // A missing body, such as an error status, leaves both the grid and the cache
                    // as they were.
                    if (response.body() == null) return;
                    List<CategoryModel> categories = response.body().getCategoryList();

                    //Store response in sharedpreferences
                    saveSharedPreferencesList(getActivity(),categories);

                    // The cache is written before the grid is rebuilt, and both are replaced on
                    // every successful fetch.
                    setAdapter(categories);
                }

                @Override
                public void onFailure(Call<CategoriesResponse> call, Throwable t) {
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




    private void initViews(View view) {
        rvCategories = view.findViewById(R.id.rvCategories);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        rvCategories.setLayoutManager(gridLayoutManager);
    }

    /**
     * Retry calls getCategories(true) directly. Unlike onCreateView, it does not check the stored
     * user id, so registration is skipped.
     */
    private void internetError(){

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_internrt_error, null);
        final AlertDialog retryDialog = new AlertDialog.Builder(getActivity()).create();

        retryDialog.setView(view);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCategories(true);
                retryDialog.dismiss();
            }
        });
        retryDialog.show();
    }


    /* SharedPreferences set List */
    public static void saveSharedPreferencesList(Context context, List<CategoryModel> categories) {
        // Stores the list as one Gson JSON string under "catList" and writes it synchronously with
        // commit(). A NullPointerException is printed, and nothing is saved.
        try {
            SharedPreferences pref = context.getSharedPreferences("CATEGORIES", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = pref.edit();

            Gson gson = new Gson();
            String json = gson.toJson(categories);
            prefsEditor.putString("catList", json);
            prefsEditor.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /* Shared Preferences get List*/
    public static List<CategoryModel> loadSharedPreferencesList(Context context) {
        // When the key is absent, the result is a new empty list. Otherwise a TypeToken lets Gson
        // rebuild CategoryModel objects from the saved JSON.
        List<CategoryModel> savedList = new ArrayList<>();
        SharedPreferences mPrefs = context.getSharedPreferences("CATEGORIES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString("catList", "");
        if (json.isEmpty()) {
            savedList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<CategoryModel>>() {
            }.getType();
            savedList = gson.fromJson(json, type);
        }
        return savedList;
    }
}
