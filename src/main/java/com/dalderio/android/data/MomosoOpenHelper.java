/*
 * Opens the app's SQLite file at schema version 8, creating seven tables on first open and
 * migrating when the stored version is lower. Migration also clears preferences kept by the
 * account, mall and brand services, so cached state stays in step with the rebuilt tables.
 */
package com.dalderio.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalderio.android.account.AccountManager;
import com.dalderio.android.brand.BrandService;
import com.dalderio.android.brand.BrandTable;
import com.dalderio.android.mall.CnMallTable;
import com.dalderio.android.mall.MallService;
import com.dalderio.android.mall.MallTable;
import com.dalderio.android.subscribe.data.SubscribeCategoryTable;
import com.dalderio.android.template.data.NavigationTabTable;
import com.dalderio.android.user.AccountTable;
import com.dalderio.android.user.UserTable;

import timber.log.Timber;

public class MomosoOpenHelper extends SQLiteOpenHelper {

  public MomosoOpenHelper(Context context) {
    super(context, "momoso.db", null, 8);
  }

  /**
   * Runs on first open of a new file; onUpgrade also calls it to rebuild the schema after removing
   * the old tables.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(BrandTable.CREATE_TABLE);
    db.execSQL(MallTable.PROJECTION);
    db.execSQL(CnMallTable.CREATE_TABLE_SQL);
    db.execSQL(NavigationTabTable.columnList);
    db.execSQL(AccountTable.columnsQuery);
    db.execSQL(UserTable.selectQuery);
    db.execSQL(SubscribeCategoryTable.columnsQuery);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Timber.w("Upgrading database from version %d to %d, which will destroy all old data",
        oldVersion, newVersion);
    // Files older than version 7 lose everything: each table's removal statement runs, three
    // preference stores are cleared, then onCreate rebuilds, so a version 5 file ends up empty at
    // version 8.
    if (oldVersion < 7) {
      db.execSQL(BrandTable.DROP_TABLE);
      db.execSQL(MallTable.DELETE_ALL);
      db.execSQL(CnMallTable.DROP_TABLE_SQL);
      db.execSQL(NavigationTabTable.deleteSql);
      db.execSQL(AccountTable.deleteTableQuery);
      db.execSQL(UserTable.deleteQuery);
      db.execSQL(SubscribeCategoryTable.countQuery);
      AccountManager.clearPreferences();
      MallService.clearPrefs();
      BrandService.clearPreferences();
      onCreate(db);
    } else {
      // From version 7 only the brand and mall tables and their preferences are reset; account,
      // user, navigation tab and subscribe category rows survive.
      switch (oldVersion) {
        case 7:
          BrandService.clearPreferences();
          db.execSQL(BrandTable.DROP_TABLE);
          db.execSQL(BrandTable.CREATE_TABLE);
          MallService.clearPrefs();
          db.execSQL(MallTable.DELETE_ALL);
          db.execSQL(MallTable.PROJECTION);
          break;
        default:
          break;
      }
    }
  }

}
