/*
 * Tracks the app's activities through one Application lifecycle callback, which init registers.
 * The callback keeps a static list whose last entry is the most recently created or resumed
 * activity, and a count of started activities. Lookups walk that list from the top down and skip
 * activities that are already finishing. The finish methods loop over a copy, so finish() runs
 * without holding the list lock. startActivity and showToast fall back to the stored Application
 * when no activity is open, so init must run before them.
 */
package com.welraria.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类。打开的页面由 Application 的生命周期回调记录（见 {@link #init(Application)}），
 * 所以直接继承 AppCompatActivity 的页面也能被查找和关闭。
 */
public class ZBBaseActivity extends AppCompatActivity {

    /**
     * 已创建、未销毁的页面，最后一个为最上层
     */
    private static final List<Activity> activityList = new ArrayList<>();
    /**
     * 处于 started 状态的页面数
     */
    private static int startedCount = 0;
    /**
     * Set only by init and null before it; startActivity and showToast use it when no activity is
     * on the list.
     */
    private static Application application;
    /**
     * The last toast shown, kept so that a new message can cancel it instead of queueing behind
     * it.
     */
    private static Toast mToast;

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activityList) {
                // Removing before adding keeps the same instance from appearing twice and makes
                // the new activity the last, topmost entry.
                activityList.remove(activity);
                activityList.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Lifecycle callbacks arrive on the main thread, which is the only place this counter
            // changes, so it is not guarded by the list lock.
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // 回到前台的页面移到最上层
            synchronized (activityList) {
                // Only activities already recorded are moved; one created before init registered
                // the callback is never added here.
                if (activityList.remove(activity)) {
                    activityList.add(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Floored at zero because an activity started before init can stop without ever having
            // been counted.
            if (startedCount > 0) {
                startedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activityList) {
                // Removing an activity that is not on the list does nothing.
                activityList.remove(activity);
            }
        }
    };

    /**
     * 在 Application.onCreate 中调用：开始记录页面
     */
    public static void init(Application app) {
        application = app;
        synchronized (activityList) {
            // Clearing and zeroing here lets a repeated init start from an empty state.
            activityList.clear();
        }
        startedCount = 0;
        // Only activities created after this registration are recorded.
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 是否有页面处于前台（started）
     */
    public static boolean hasStartedActivity() {
        // Example: A starts (count 1), B starts (2), A stops (1), so this still returns true until
        // B stops too.
        return startedCount > 0;
    }

    /**
     * 最上层未关闭的页面，没有时返回 null
     */
    public static Activity getTopActivity() {
        synchronized (activityList) {
            // An entry that is finishing but not yet destroyed stays on the list, so right after
            // top.finish() this returns the activity below it.
            for (int i = activityList.size() - 1; i >= 0; i--) {
                Activity activity = activityList.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 指定类的未关闭页面（最上层的一个），没有时返回 null
     */
    public static <T extends Activity> T findActivity(Class<T> cls) {
        synchronized (activityList) {
            for (int i = activityList.size() - 1; i >= 0; i--) {
                Activity activity = activityList.get(i);
                // The class must match exactly, so a subclass of cls is not found; that exact
                // match also means cls.cast cannot fail.
                if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                    return cls.cast(activity);
                }
            }
        }
        return null;
    }

    /**
     * 关闭指定类的所有页面
     */
    public static void finishActivity(Class<?> cls) {
        // Iterates over a copy, so onActivityDestroyed can remove entries without disturbing this
        // loop.
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除指定类以外的所有页面
     */
    public static void finishOtherAllActivities(Class<?> cls) {
        for (Activity activity : snapshot()) {
            // Only instances of exactly cls survive; instances of its subclasses are finished as
            // well.
            if (!activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 从最上层页面打开 cls，bundle 作为 extras；没有页面时用应用上下文以新任务打开
     */
    public static void startActivity(Class<?> cls, Bundle bundle) {
        Activity top = getTopActivity();
        // With an open activity the new one starts in that activity's task; otherwise the
        // Application context is used.
        Context context = top != null ? top : application;
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (top == null) {
            // A non-activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added exactly when the Application context is used.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showToast(String str) {
        // Uses the application context even when an activity is open, so the toast does not depend
        // on that activity staying alive.
        Context context = getTopActivity() != null ? getTopActivity().getApplicationContext() : application;
        if (mToast != null) {
            // Cancelling the previous toast makes rapid messages replace one another rather than
            // pile up.
            mToast.cancel();
        }
        mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        mToast.show();
    }

    private static List<Activity> snapshot() {
        synchronized (activityList) {
            // The copy is made under the lock, so callers get a consistent list they can iterate
            // without locking.
            return new ArrayList<>(activityList);
        }
    }
}
