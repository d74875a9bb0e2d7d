/*
 * Holds the app's single StorIO SQLite instance and routes typed reads, cursor queries, writes and
 * deletes through it. init builds that instance over MomosoOpenHelper and registers, for each of
 * seven model classes, the resolvers StorIO uses to turn objects into rows and back. Every other
 * method reaches the instance through getDatabase, so init must run first or calls throw
 * NullPointerException. All operations block the calling thread until the database answers, which
 * is why most are marked for worker threads.
 */
package com.dalderio.android.data;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.dalderio.android.brand.Brand;
import com.dalderio.android.brand.BrandStorIOSQLiteDeleteResolver;
import com.dalderio.android.brand.BrandStorIOSQLiteGetResolver;
import com.dalderio.android.brand.BrandStorIOSQLitePutResolver;
import com.dalderio.android.mall.CnMall;
import com.dalderio.android.mall.CnMallStorIOSQLiteDeleteResolver;
import com.dalderio.android.mall.CnMallStorIOSQLiteGetResolver;
import com.dalderio.android.mall.CnMallStorIOSQLitePutResolver;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallGetResolver;
import com.dalderio.android.mall.MallPutResolver;
import com.dalderio.android.mall.MallStorIOSQLiteDeleteResolver;
import com.dalderio.android.subscribe.data.SubscribeCategory;
import com.dalderio.android.subscribe.data.SubscribeCategoryStorIOSQLiteDeleteResolver;
import com.dalderio.android.subscribe.data.SubscribeCategoryStorIOSQLiteGetResolver;
import com.dalderio.android.subscribe.data.SubscribeCategoryStorIOSQLitePutResolver;
import com.dalderio.android.template.data.NavigationTab;
import com.dalderio.android.template.data.NavigationTabStorIOSQLiteDeleteResolver;
import com.dalderio.android.template.data.NavigationTabStorIOSQLiteGetResolver;
import com.dalderio.android.template.data.NavigationTabStorIOSQLitePutResolver;
import com.dalderio.android.user.Account;
import com.dalderio.android.user.AccountStorIOSQLiteDeleteResolver;
import com.dalderio.android.user.AccountStorIOSQLiteGetResolver;
import com.dalderio.android.user.AccountStorIOSQLitePutResolver;
import com.dalderio.android.user.User;
import com.dalderio.android.user.UserStorIOSQLiteDeleteResolver;
import com.dalderio.android.user.UserStorIOSQLiteGetResolver;
import com.dalderio.android.user.UserStorIOSQLitePutResolver;
import com.pushtorefresh.storio.StorIOException;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio.sqlite.queries.Query;

import java.util.Collection;
import java.util.List;

import timber.log.Timber;

public final class MomosoDbManager {

  /**
   * Null until init runs; written by init and read by every operation through getDatabase. A
   * second init call replaces it with a fresh instance.
   */
  private DefaultStorIOSQLite storIO;

  /**
   * The holder class below is loaded, and the manager built, only on the first call, and the JVM
   * runs that class initialization once even when threads race.
   */
  public static MomosoDbManager getInstance() {
    return SingletonHelper.instance;
  }

  private static class SingletonHelper {
    static final MomosoDbManager instance = new MomosoDbManager();

    private SingletonHelper() {
    }
  }

  /**
   * Package-private, so code outside this package must go through getInstance.
   */
  MomosoDbManager() {
  }

  /**
   * Call once with the Application before any query or write. Each addTypeMapping ties a class to
   * its put, get and delete resolvers, and StorIO picks them by the requested type or the runtime
   * class of the objects passed in.
   */
  public void init(Application application) {
    storIO = DefaultStorIOSQLite.builder()
        .sqliteOpenHelper(new MomosoOpenHelper(application))
        .addTypeMapping(Brand.class, SQLiteTypeMapping.<Brand>builder()
            .putResolver(new BrandStorIOSQLitePutResolver())
            .getResolver(new BrandStorIOSQLiteGetResolver())
            .deleteResolver(new BrandStorIOSQLiteDeleteResolver())
            .build())
        .addTypeMapping(Mall.class, SQLiteTypeMapping.<Mall>builder()
            .putResolver(new MallPutResolver())
            .getResolver(new MallGetResolver())
            .deleteResolver(new MallStorIOSQLiteDeleteResolver())
            .build())
        .addTypeMapping(CnMall.class, SQLiteTypeMapping.<CnMall>builder()
            .putResolver(new CnMallStorIOSQLitePutResolver())
            .getResolver(new CnMallStorIOSQLiteGetResolver())
            .deleteResolver(new CnMallStorIOSQLiteDeleteResolver())
            .build())
        .addTypeMapping(NavigationTab.class, SQLiteTypeMapping.<NavigationTab>builder()
            .putResolver(new NavigationTabStorIOSQLitePutResolver())
            .getResolver(new NavigationTabStorIOSQLiteGetResolver())
            .deleteResolver(new NavigationTabStorIOSQLiteDeleteResolver())
            .build())
        .addTypeMapping(Account.class, SQLiteTypeMapping.<Account>builder()
            .putResolver(new AccountStorIOSQLitePutResolver())
            .getResolver(new AccountStorIOSQLiteGetResolver())
            .deleteResolver(new AccountStorIOSQLiteDeleteResolver())
            .build())
        .addTypeMapping(User.class, SQLiteTypeMapping.<User>builder()
            .putResolver(new UserStorIOSQLitePutResolver())
            .getResolver(new UserStorIOSQLiteGetResolver())
            .deleteResolver(new UserStorIOSQLiteDeleteResolver())
            .build())
        .addTypeMapping(SubscribeCategory.class, SQLiteTypeMapping.<SubscribeCategory>builder()
            .putResolver(new SubscribeCategoryStorIOSQLitePutResolver())
            .getResolver(new SubscribeCategoryStorIOSQLiteGetResolver())
            .deleteResolver(new SubscribeCategoryStorIOSQLiteDeleteResolver())
            .build())
        .build();
  }

  @CheckResult
  @NonNull @WorkerThread
  public <T> List<T> getList(@NonNull Class<T> type, @NonNull Query query) {
    // Runs synchronously and maps each matching row through the type's get resolver; no match
    // gives an empty list, not null.
    return getDatabase().get()
        .listOfObjects(type)
        .withQuery(query)
        .prepare()
        .executeAsBlocking();
  }

  /**
   * Loads every matching row and keeps only the first, so a query matching rows A and B returns
   * A's object after building both; limit the query when one row is wanted.
   */
  @CheckResult
  @Nullable @WorkerThread
  public <T> T getObject(@NonNull Class<T> type, @NonNull Query query) {
    List<T> items = getDatabase().get()
        .listOfObjects(type)
        .withQuery(query)
        .prepare()
        .executeAsBlocking();
    return items.size() == 0 ? null : items.get(0);
  }

  @CheckResult
  @NonNull
  public Cursor getCursor(@NonNull Query query) {
    // The cursor comes back open and the caller owns it and must close it. It is not marked
    // @WorkerThread but still queries on the calling thread.
    return getDatabase().get().cursor().withQuery(query).prepare().executeAsBlocking();
  }

  /**
   * Writes the whole collection in one blocking put, each object through its own class's put
   * resolver. On a full disk the SQLiteFullException is only printed and null is returned, so
   * callers must check for null; other failures propagate.
   */
  @CheckResult
  @WorkerThread
  public <T> PutResults<T> putAll(@NonNull Collection<T> objects) {
    PutResults result = null;
    try {
      result = getDatabase().put()
          .objects(objects)
          .prepare()
          .executeAsBlocking();
    } catch (SQLiteFullException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Inserts or updates one object through its class's put resolver; unlike putAll, a full disk is
   * not caught here.
   */
  @CheckResult
  @WorkerThread
  public <T> PutResult putObject(@NonNull T object) {
    return getDatabase().put()
        .object(object)
        .prepare()
        .executeAsBlocking();
  }

  /**
   * Since any StorIOException is rethrown, a normal return always carries the delete's non-null
   * result.
   */
  @CheckResult
  @NonNull @WorkerThread
  public DeleteResult deleteByQuery(@NonNull DeleteQuery query) {
    DeleteResult result = null;
    try {
      result = getDatabase().delete()
          .byQuery(query)
          .prepare()
          .executeAsBlocking();
    } catch (StorIOException e) {
      // The failure is logged and rethrown.
      Timber.e(e, " delete database exception!");
      throw e;
    }
    return result;
  }

  /**
   * Turns use before init into an immediate NullPointerException with a hint, instead of a failure
   * deeper inside a call.
   */
  private DefaultStorIOSQLite getDatabase() {
    if (storIO == null) {
      throw new NullPointerException("Please initialize MomosoDbManager in Application.");
    }
    return storIO;
  }

}
