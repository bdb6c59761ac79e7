/*
 * Finds this app's launcher activity through the package manager instead of naming a class, and
 * builds it with Robolectric through setup(). Once the category list has rows, it prints the
 * visible view tree to standard output. The test asserts nothing, so it fails only if some step
 * throws.
 */
package com.talriza.girlsquote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: starts the launcher activity as the launcher does, against the
 * stand-in server, waits for the categories and prints what the screen shows. Its name matches
 * no surefire include, so a plain test run leaves it out.
 */
public class LaunchApp extends AppHarness {

    @Test
    public void startTheApp() throws Exception {
        // Limiting the query to this package lists only this app's launcher entries; get(0) takes
        // the first and throws if there is none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        ResolveInfo launcher = context().getPackageManager().queryIntentActivities(main, 0).get(0);
        // Making the intent explicit gives the built activity an intent naming the same class it
        // was created from.
        main.setClassName(context(), launcher.activityInfo.name);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        waitFor("the categories", () -> {
            RecyclerView list = activity.findViewById(R.id.rvCategories);
            // A list with an adapter but no children has not yet shown any category, so both
            // checks are needed.
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        System.out.println("== " + activity.getClass().getName() + " shows:");
        print(activity.getWindow().getDecorView(), "");
        // Runs any work still queued on the main looper before the test ends.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Skips invisible and gone views together with their whole subtree, and indents each level by
     * two more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getResourceEntryName gives only the entry name, such as rvCategories, and throws for an
        // id that has no resource entry.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
