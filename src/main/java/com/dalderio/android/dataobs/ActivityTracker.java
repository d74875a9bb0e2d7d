/*
 * Keeps one process-wide list of weak references to activities, in the order they were tracked,
 * and lets callers query it, finish activities from it, or find one by exact class. Each method
 * that walks the list also drops references whose activity has already been collected, so the list
 * only shrinks when something walks it. track appends only activities not already present and
 * bumps addedCount, which nothing decreases, so that counter counts additions rather than the
 * current size.
 */
package com.dalderio.android.dataobs;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * 记录所有{@link Activity}的状态
 *
 */
public final class ActivityTracker {
    /**
     * Created lazily by getInstance under a class-level lock; volatile so a thread that reads it
     * outside the lock sees the constructed object.
     */
    private static volatile ActivityTracker instance = null;

    /**
     * Incremented once per new activity in track and never decremented, not even by finishAll, so
     * it can exceed purgeAndCount().
     */
    private int addedCount = 0;

    /**
     * 记录所有{@link Activity}的引用所以使用{@link WeakReference}
     * 在{@link Activity#finish()}之后{@link Activity}可以被释放
     */
    private ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityTracker() {

    }

    /**
     * 全局唯一
     */
    public static ActivityTracker getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }

        return instance;
    }

    /**
     * 检查给定的{@link Activity}是否是{@link #activities}中的第一个
     */
    public boolean isFirstActivity(@NonNull Activity act) {
        if (activities == null || activities.isEmpty()) {
            return false;
        }

        // No purge happens here: if the first reference has been cleared, get() yields null and
        // the result is false.
        return act.equals(activities.get(0).get());
    }

    /**
     * 检查指定类型的{@link Activity}是否被记录
     *
     * @param cls 指定的{@link Activity}类型
     */
    public boolean hasActivity(Class<?> cls) {
        // Matches the exact runtime class, so instances of subclasses of cls do not count; cleared
        // references before a match are removed, those after the break stay.
        if (cls == null || activities == null || activities.isEmpty()) {
            return false;
        }

        boolean has = false;
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity != null) {
                if (cls.equals(activity.getClass())) {
                    has = true;
                    break;
                }
            } else {
                it.remove();
            }
        }

        return has;
    }

    /**
     * 获取采录到的{@link Activity}的总计数
     * <p>因为{@link #activities}里面的{@link Activity}可能已经被释放，所以{@link #addedCount}可能比
     * {@link #activities}的大小要大</p>
     */
    public int getAddedCount() {
        return addedCount;
    }

    /**
     * 获取{@link #activities}的大小
     * <p>这里默认清空所有已经为null的弱引用</p>
     */
    public int purgeAndCount() {
        Activity activity;
        // Walks the whole list, unlike track and hasActivity, which stop at their first match, so
        // the returned size counts only live activities at this moment.
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            activity = it.next().get();
            if (activity == null) {
                it.remove();
            }
        }
        return activities.size();
    }

    /**
     * 记录指定的{@link Activity}的弱引用
     */
    @SuppressWarnings("unused")
    public void track(Activity act) {
        if (act == null) {
            return;
        }

        // Duplicates are found with equals, and the scan stops at the match, so only cleared
        // references before it are purged; a new activity goes to the end, keeping index 0 as the
        // oldest surviving one.
        boolean exists = false;
        Activity t;
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            t = it.next().get();
            if (t == null) {
                it.remove();
            } else if (t.equals(act)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            activities.add(new WeakReference<>(act));
            addedCount++;
        }
    }

    /**
     * 结束列表中的所有{@link Activity}
     */
    public void finishAll() {
        // Every entry is removed, live or cleared, so the list is empty afterwards; addedCount
        // keeps its value.
        if (!activities.isEmpty()) {
            Activity act;
            Iterator<WeakReference<Activity>> it = activities.iterator();
            while (it.hasNext()) {
                act = it.next().get();
                if (act != null) {
                    act.finish();
                }
                it.remove();
            }
        }
    }

    /**
     * 实现{@link ActivityMatcher#matches(Activity)}来判断所有{@link #activities}里面待结束的{@link Activity}的条件
     */
    public void finishMatching(ActivityMatcher matcher) {
        // The matcher only sees live activities; non-matching ones stay tracked, cleared ones are
        // dropped.
        if (matcher != null && !activities.isEmpty()) {
            Activity act;
            Iterator<WeakReference<Activity>> it = activities.iterator();
            while (it.hasNext()) {
                act = it.next().get();
                if (act != null) {
                    if (matcher.matches(act)) {
                        act.finish();
                        it.remove();
                    }
                } else {
                    it.remove();
                }
            }
        }
    }

    /**
     * 结束指定类型的{@link Activity}实例
     */
    public void finishActivitiesOf(Class<? extends Activity> actCls) {
        // Compared by exact class, as in hasActivity, so an instance of a subclass of actCls is
        // neither finished nor removed.
        if (actCls != null && !activities.isEmpty()) {
            Activity act;
            Iterator<WeakReference<Activity>> it = activities.iterator();
            while (it.hasNext()) {
                act = it.next().get();
                if (act == null) {
                    it.remove();
                } else {
                    if (actCls.equals(act.getClass())) {
                        act.finish();
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * 查找指定类型的{@link Activity}中{@link #activities}中最后的一个
     */
    @Nullable
    public <Act extends Activity> Act findLastActivity(Class<Act> actCls) {
        Act act = null;

        if (actCls != null && !activities.isEmpty()) {
            Activity temp;
            // Starts past the last element and walks back, so the most recently tracked instance
            // of exactly actCls wins; cleared references are skipped but not removed, and the
            // exact class match means the unchecked cast cannot fail.
            ListIterator<WeakReference<Activity>> it = activities.listIterator(activities.size());
            while (it.hasPrevious()) {
                temp = it.previous().get();
                if (temp != null) {
                    if (actCls.equals(temp.getClass())) {
                        act = (Act) temp;
                        break;
                    }
                }
            }
        }

        return act;
    }

    /**
     * 通过接口的形式来判断{@link #activities}中待结束的{@link Activity}的条件
     */
    public interface ActivityMatcher {
        /**
         * Returning true makes finishMatching finish that activity and stop tracking it.
         */
        boolean matches(Activity act);
    }
}
