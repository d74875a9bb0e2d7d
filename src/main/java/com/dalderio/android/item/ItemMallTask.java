/*
 * Builds, off the main thread, the list of malls that sell an item: the item's primary mall first,
 * then overseas malls found in the local database, then domestic malls. doInBackground reads only
 * the first item passed to execute. It splits that item's other-mall entries by mall type into two
 * name lists, queries the database for each, and wraps every mall with its price and target from
 * the item's other-mall map. onPostExecute hands the list to the callback, which is held weakly,
 * so a caller that has been collected simply receives nothing.
 */
package com.dalderio.android.item;

import android.database.Cursor;
import android.os.AsyncTask;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.MomosoDbManager;
import com.dalderio.android.item.data.Item;
import com.dalderio.android.item.data.ItemOtherMall;
import com.dalderio.android.mall.CnMall;
import com.dalderio.android.mall.CnMallTable;
import com.dalderio.android.mall.Mall;
import com.dalderio.android.mall.MallTable;
import com.dalderio.android.mall.MallWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemMallTask extends AsyncTask<Item, Void, List<MallWrapper>> {
    /**
     * Weak so the task does not keep the callback, for example a screen, alive while the query
     * runs.
     */
    private WeakReference<ItemMallTaskCallback> callbackRef;

    @Override
    protected List<MallWrapper> doInBackground(Item... params) {
        return buildMallWrappers(params);
    }

    @Override
    protected void onPostExecute(List<MallWrapper> mallWrapper) {
        deliverResult(mallWrapper);
    }

    public ItemMallTask(ItemMallTaskCallback callback) {
        this.callbackRef = new WeakReference<ItemMallTaskCallback>(callback);
    }

    /**
     * Returns an empty list, never null, when no item is given.
     */
    protected List<MallWrapper> buildMallWrappers(Item... item) {
        List<MallWrapper> result = null;

        if (item != null && item.length != 0) {
            List<String> mallCodeNames = new ArrayList<>();
            List<String> mallCnCodeNames = new ArrayList<>();
            if (item[0].otherMalls != null) {
                for (ItemOtherMall otherMall : item[0].otherMalls) {
                    // Entries whose mall type is "normal" are looked up in the overseas mall
                    // table; every other type, including null, is treated as domestic.
                    if ("normal".equals(otherMall.mallType)) {
                        mallCodeNames.add(otherMall.mallName);
                    } else {
                        mallCnCodeNames.add(otherMall.mallName);
                    }
                }
            }
            //添加其他的海外商城数据
            List<Mall> otherMalls = MomosoDbManager.getInstance().getList(Mall.class, MallTable.queryByCodeNames(mallCodeNames));

            //根据国内商城的code name，查询出商城信息
            List<CnMall> cnMalls = new ArrayList<>();
            // Cursor rows are matched back against the requested domestic names.
            Cursor cn_malls = MomosoDbManager.getInstance().getCursor(CnMallTable.buildQueryForCodeNames(mallCnCodeNames));

            if (cn_malls.moveToFirst()) {
                try {
                    do {
                        CnMall cnMall = new CnMall();
                        String name = cn_malls.getString(cn_malls.getColumnIndex("name"));
                        // Each name found in the database is removed from the pending list, so
                        // whatever remains afterwards was requested but not stored.
                        if (mallCnCodeNames.contains(name)) {
                            mallCnCodeNames.remove(name);
                        }
                        cnMall.name = name;
                        cnMall.cnName = cn_malls.getString(cn_malls.getColumnIndex("cn_name"));
                        cnMall.logo = cn_malls.getString(cn_malls.getColumnIndex("logo"));
                        cnMall.countryLogo = cn_malls.getString(cn_malls.getColumnIndex("country_logo"));
                        cnMalls.add(cnMall);
                    } while (cn_malls.moveToNext());
                } finally {
                    // The finally block closes the cursor even if reading a column throws.
                    if (!cn_malls.isClosed()) {
                        cn_malls.close();
                    }
                }
            }
            cn_malls.close();

            //在国内商城malls的数据库中找不到的商城，直接用名称设置
            for (int i = 0; i < mallCnCodeNames.size(); i++) {
                // A domestic mall missing from the database still gets an entry, using its code
                // name as both name and display name and no logos. For example, if a and b were
                // requested and only a was stored, b is added here with name b.
                CnMall cnMall = new CnMall();
                String cnName;
                cnMall.name = cnName = mallCnCodeNames.get(i);
                cnMall.cnName = cnName;
                cnMalls.add(cnMall);
            }


            // A size of zero skips the matching loop below.
            int otherMallsSize = CollectionUtils.isNullOrEmpty(otherMalls) ? 0 : otherMalls.size();
            int cnMallsSize = CollectionUtils.isNullOrEmpty(cnMalls) ? 0 : cnMalls.size();
            result = new ArrayList<>();
            // When set, the primary mall comes first and takes no price or target from the
            // other-mall map.
            if (item[0].mall != null) {
                MallWrapper mallWrapper = new MallWrapper();
                mallWrapper.mall = item[0].mall;
                mallWrapper.mallType = MallWrapper.MallType.primary;
                result.add(mallWrapper);
            }

            // Prices and targets below are looked up in this map by mall code name.
            HashMap<String, ItemOtherMall> OtherMallMap = item[0].getOtherMallMap();

            for (int i = 0; i < otherMallsSize; i++) {
                Mall otherMall = otherMalls.get(i);
                MallWrapper mallWrapper = new MallWrapper();
                mallWrapper.mall = otherMall;
                mallWrapper.mallType = MallWrapper.MallType.normal;
                mallWrapper.price = OtherMallMap.get(otherMall.codeName).price;
                mallWrapper.target = OtherMallMap.get(otherMall.codeName).target;
                result.add(mallWrapper);
            }

            for (int i = 0; i < cnMallsSize; i++) {
                CnMall cnMall = cnMalls.get(i);
                // Domestic malls are copied into a fresh Mall so the result holds a single type;
                // the stored name becomes its codeName.
                Mall mall = new Mall();
                MallWrapper mallWrapper = new MallWrapper();
                mall.codeName = cnMall.name;
                mall.cnName = cnMall.cnName;
                mall.logo = cnMall.logo;
                mall.countryLogo = cnMall.countryLogo;
                mallWrapper.mall = mall;
                mallWrapper.mallType = MallWrapper.MallType.domestic;
                mallWrapper.price = OtherMallMap.get(cnMall.name).price;
                mallWrapper.target = OtherMallMap.get(cnMall.name).target;
                result.add(mallWrapper);
            }
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Runs on the main thread after doInBackground; the callback is skipped when it has already
     * been collected.
     */
    protected void deliverResult(List<MallWrapper> result) {
        super.onPostExecute(result);
        if (this.callbackRef.get() != null) {
            this.callbackRef.get().onMallsLoaded(result);
        }
    }

    /**
     * Receives the built list on the main thread; the list may be empty.
     */
    public interface ItemMallTaskCallback {
        void onMallsLoaded(List<MallWrapper> result);
    }
}
