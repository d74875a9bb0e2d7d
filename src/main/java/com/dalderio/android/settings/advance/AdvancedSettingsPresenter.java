/*
 * Loads, edits and saves a settings object kept as JSON in a fixed file, and pushes each change to
 * the activity. loadSettings reads the file on the io scheduler and hands the parsed object to the
 * main thread. addSetting and the delete-event handler both change the shared settings field, but
 * only addSetting writes it back, so a deletion reaches the file only when a later add saves.
 * onCreate must run before delete events can arrive, since it registers the presenter with
 * EventBus; release unregisters it.
 */
package com.dalderio.android.settings.advance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.dalderio.android.R;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.base.BaseRepository;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.GsonHelper;
import com.dalderio.android.settings.advance.fragment.DeleteSettingEvent;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class AdvancedSettingsPresenter extends ActivityPresenter<AdvancedSettingsActivity, BaseRepository> {

    /**
     * Holds only the most recently started load or save; each start overwrites the reference, so
     * release can cancel only that last one.
     */
    private Subscription subscription;
    /**
     * Null until a load delivers a parsed object or addSetting creates an empty one.
     */
    AdvancedSettings settings;

    public AdvancedSettingsPresenter(AdvancedSettingsActivity display) {
        super(display);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void release() {
        super.release();
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A missing file produces no update at all: getSettingsFile returns null, just(null) emits it,
     * readSettingsFile(null) returns null, and onNext ignores the null value.
     */
    void loadSettings() {
        // defer postpones the file lookup until subscription, so it runs on the io scheduler
        // chosen below rather than on the caller's thread.
        subscription = Observable.defer(new Func0() {
            @Override
            public Object call() {
                return fetchSettingsFile();
            }
        }).map(new Func1<File, AdvancedSettings>() {
            @Override
            public AdvancedSettings call(File file) {
                return readSettingsFile(file);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AdvancedSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isDestroyed()) {
                    ToastUtils.showLong("Settings file loaded error. " + e.getClass().getCanonicalName());
                }
            }

            @Override
            public void onNext(AdvancedSettings settings) {
                if (!isDestroyed() && null != settings) {
                    AdvancedSettingsPresenter.this.settings = settings;
                    display.updateSettings(settings);
                }
            }
        });
    }

    /**
     * Returns null when external storage is not mounted; otherwise it wraps the readable file or
     * null, and any exception thrown while locating the file becomes an error emission instead of
     * a throw.
     */
    final Observable fetchSettingsFile() {
        if (!IOUtils.isExternalStorageMounted()) {
            return null;
        }
        try {
            return Observable.just(getSettingsFile());
        } catch (Exception exception) {
            exception.printStackTrace();
            return Observable.error(exception);
        }
    }

    private void saveSettingsAsync() {
        // Captures the reference now, so the worker serializes the object that was current when
        // the save was requested.
        final AdvancedSettings current = settings;
        subscription = Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                return Observable.just(writeSettingsFile(current));
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Write failures are only logged; the display already shows the new settings.
                Timber.e(e, "Settings file saved error.");
            }

            @Override
            public void onNext(File file) {

            }
        });
    }

    /**
     * Writes the whole settings object as JSON, replacing any previous contents, and returns the
     * file it wrote to.
     */
    private File writeSettingsFile(AdvancedSettings settings){
        File dest = getSettingsFile();
        // A missing or unreadable file falls back to the same path, and the output stream then
        // creates or truncates it.
        if (null == dest) {
            dest = new File(IOUtils.getMomosoDirectory(), "momoso_settings.json");
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(dest);
            String result = GsonHelper.getGson().toJson(settings, AdvancedSettings.class);
            Timber.d("===save_settings===" + result);
            outputStream.write(result.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrown unchecked so the failure reaches the save observer's onError.
            throw Exceptions.propagate(e);
        } catch (IOException e) {
            // Other write failures are swallowed, and the file is still returned as if it were
            // saved.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
        return dest;
    }

    /**
     * Returns the file only when it exists and is readable, so callers treat an unreadable file
     * like a missing one.
     */
    @Nullable
    private File getSettingsFile() {
        final File file = new File(IOUtils.getMomosoDirectory(), "momoso_settings.json");
        return file.exists() && file.canRead() ? file : null;
    }

    /**
     * Parses the file into an AdvancedSettings, returning null for a null, missing or unreadable
     * file.
     */
    @Nullable
    @WorkerThread
    private AdvancedSettings readSettingsFile(@Nullable File file) {
        AdvancedSettings result = null;
        if (null == file) {
            return null;
        }
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        JsonReader reader = null;
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            reader = new JsonReader(bufferedReader);
            // Gson's parse failures are unchecked and pass straight through to the load observer's
            // onError.
            result = GsonHelper.getGson().fromJson(reader, AdvancedSettings.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw Exceptions.propagate(e);
        } finally {
            // Every layer is passed to IOUtils.closeQuietly, including any still null because opening failed
            // part way.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(inputStreamReader);
            IOUtils.closeQuietly(bufferedReader);
            IOUtils.closeQuietly(reader);
        }
        return result;
    }

    public boolean hasSettingsFile() {
        return null != getSettingsFile();
    }

    /**
     * Because the method is named onEventMainThread, EventBus delivers these events on the main
     * thread, so the display can be updated directly.
     */
    public void onEventMainThread(DeleteSettingEvent event) {
        if (!TextUtils.isEmpty(event.key)) {
            switch (event.tabOption) {
                case WEB:
                    removeTag(settings.links, event.key);
                    break;
                case API:
                    removeTag(settings.apiEndpoints, event.key);
                    break;
                // A template key is removed from both the endpoint list and the version list,
                // since addSetting stores both kinds of entry for this tab.
                case Template:
                    removeTag(settings.templateEndpoints, event.key);
                    removeTag(settings.templateVersions, event.key);
                    break;
                case Other:
                    removeTag(settings.templateJson, event.key);
                    break;
                default:
                    break;
            }
            // Refreshes the view only; nothing in this path writes the file.
            display.updateSettings(settings);
        }
    }

    /**
     * Removes every element that equals key ignoring case: with [a, A, b] and key a, the list
     * becomes [b]. Null or empty lists are left untouched.
     */
    private void removeTag(List<String> list, String key) {
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        final Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().equalsIgnoreCase(key)) {
                it.remove();
            }
        }
        Timber.d("===tag=== " + list.toString());
    }

    /**
     * Creates an empty settings file only when key is exactly momoso_settings; any other key shows
     * an error toast and creates nothing.
     */
    private void ensureSettingsFile(String key) {
        if (TextUtils.isEmpty(key) || !key.equals("momoso_settings")) {
            display.showToast(display.getString(R.string.com_dalderio_android_settings_advancedsettings_call_me)
                    + " error!");
            return;
        }

        final File file = new File(IOUtils.getMomosoDirectory(), "momoso_settings.json");
        if (!file.exists()) {
            try {
                file.createNewFile();
                display.showToast(display.getString(R.string.com_dalderio_android_settings_advancedsettings));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds an entry to the given tab, creating the settings file first if it does not exist yet.
     */
    public void addSetting(AdvancedSettingsActivity.TabOption option, String tag, String version) {
        // The tag doubles as the key for ensureSettingsFile. A tag such as foo shows the error
        // toast, but the entry is still added, and the save below writes the file at the same path
        // anyway.
        if (!hasSettingsFile()) {
            ensureSettingsFile(tag);
        }
        if (null == settings) {
            settings = new AdvancedSettings();
        }
        switch (option) {
            case WEB:
                if (!TextUtils.isEmpty(tag)) {
                    settings.links = nonNullList(settings.links);
                    settings.links.add(tag);
                }
                break;
            case API:
                if (!TextUtils.isEmpty(tag)) {
                    settings.apiEndpoints = nonNullList(settings.apiEndpoints);
                    settings.apiEndpoints.add(tag);
                }
                break;
            case Template:
                // Tag and version are added independently, so the endpoint and version lists can
                // end up with different lengths.
                if (!TextUtils.isEmpty(tag)) {
                    settings.templateEndpoints = nonNullList(settings.templateEndpoints);
                    settings.templateEndpoints.add(tag);
                }
                if (!TextUtils.isEmpty(version)) {
                    settings.templateVersions = nonNullList(settings.templateVersions);
                    settings.templateVersions.add(version);
                }
                break;
            case Other:
                if (!TextUtils.isEmpty(tag)) {
                    settings.templateJson = nonNullList(settings.templateJson);
                    settings.templateJson.add(tag);
                }
                break;
            default:
                break;
        }
        // The display is updated before the save starts, so it shows the change even if writing
        // fails.
        display.updateSettings(settings);
        saveSettingsAsync();
    }

    /**
     * Creates a list on the first add; a capacity of one fits the single element about to be
     * added.
     */
    private List<String> nonNullList(List<String> source) {
        return null == source ? new ArrayList<String>(1) : source;
    }
}
