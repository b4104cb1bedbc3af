/*
 * Keeps a static handle to the running Application, starts the chat kit, and tracks live
 * activities through lifecycle callbacks. Each activity is added when created and removed when
 * destroyed, so exit() can finish all that remain.
 */
package com.lormeren.xingka;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lormeren.xingka.ui.chat.XKUIKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 星卡 Application: joins the IM kit, and keeps the activities it has started, so that exit() can close the app.
 */
public class XKApplication extends Application {
    private static XKApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static XKApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs; AppSettings reads its preferences through it.
        // It is set before the kit's init, so it is already valid there.
        instance = this;
        XKUIKit.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 退出应用: finishes every activity of the app.
     */
    public void exit() {
        // A copy is iterated because a destroyed activity is removed from the list, and changing a
        // list while looping over it directly throws ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
