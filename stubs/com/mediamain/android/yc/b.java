/*
 * Stand-in for the router com.mediamain.android.yc.b, which no registry serves: r opens the fragment
 * registered under a route path over the current screen, and g.b() goes back from the screen on top.
 */
package com.mediamain.android.yc;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class b {
    public static final b g = new b();
    private static WeakReference<FragmentActivity> top = new WeakReference<>(null);

    /** Reads path's group route table and adds its fragment to the activity's content. */
    public static void r(Context context, String path) {
        FragmentActivity activity = (FragmentActivity) context;
        top = new WeakReference<>(activity);
        Map<String, RouteMeta> atlas = new HashMap<>();
        try {
            String group = path.split("/")[1];
            ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group)
                    .getDeclaredConstructor().newInstance()).loadInto(atlas);
            Fragment fragment = (Fragment) atlas.get(path).getDestination().getDeclaredConstructor().newInstance();
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction().add(android.R.id.content, fragment);
            // The first screen is the bottom one; later ones close back to it.
            if (manager.findFragmentById(android.R.id.content) != null) transaction.addToBackStack(path);
            transaction.commit();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    public void b() {
        FragmentActivity activity = top.get();
        if (activity != null) activity.onBackPressed();
    }
}
