package com.tj.memo.lock.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: each SDBBaseActivity adds itself in onCreate and leaves in onDestroy.
 */
public class ZSActivityUtil {
    private static final ZSActivityUtil INSTANCE = new ZSActivityUtil();
    /**
     * The list keeps opening order, so the last entry is the newest.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ZSActivityUtil getInstance() {
        return INSTANCE;
    }

    public void appendActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity opened last, or null when none is open. */
    public AppCompatActivity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Finishing activities and ones that are not AppCompatActivity are skipped, so an
            // older activity may be returned.
            if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
                return (AppCompatActivity) activity;
            }
        }
        return null;
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so removals while it runs cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared at once, so the later onDestroy removals find nothing left to
        // remove.
        activities.clear();
    }
}
