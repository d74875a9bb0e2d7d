/*
 * Parses a JSON size chart with header, keys and values arrays into per-key lists of sizes grouped
 * by measuring unit, then serves a display view of it. The constructor runs parse once. getHeaders
 * and getLookupRef both call findHeaderUnit, which picks the first unit, in SizeUnit declaration
 * order, that any header carries. The header names and row values they return are therefore
 * filtered to the same unit plus the unit-less def columns. A failure during parsing is logged and
 * leaves whatever fields were set so far.
 */
package com.dalderio.android.widget.sku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;

import timber.log.Timber;

public class SizeLookupTable {

    public static enum SizeUnit {

        cm,
        inch,
        pounds,
        age,
        unknown,
        def; // default, for programmatically

        /**
         * Matches the name against the string array resource by position, so entry i maps to the
         * i-th constant in declaration order. The array order must therefore follow the enum
         * order, and a name found nowhere yields unknown.
         */
        public static SizeUnit fromName(String name) {

            String[] array = DaldeRio.getInstance().getResources().getStringArray(R.array.test_sizes);

            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (name.equals(array[i])) {
                    return values()[i];
                }
            }

            return unknown;
        }

    }

    /**
     * One column of the chart: its full heading, its column position, and the unit text found
     * between parentheses together with the unit it resolves to.
     */
    static class LookupHeader {
        SizeUnit unit;
        String name;
        int index;
        String unitName;

        @Override
        public String toString() {
            return "LookupHeader{" +
                    "unit=" + unit +
                    ", name='" + name + '\'' +
                    ", index=" + index +
                    ", unitName='" + unitName + '\'' +
                    '}';
        }
    }

    private LookupHeader[] headers;
    private String[] keys = null;
    /**
     * Key, then unit, then the cell values of that unit in column order; the key itself is stored
     * as the first def value.
     */
    private HashMap<String, HashMap<SizeUnit, ArrayList<String>>> lookupMap;

    public SizeLookupTable(JSONObject skiTable) {
        parse(skiTable);
    }

    private void parse(JSONObject table) {
        try {
            if (table.has("header")) {
                JSONArray headArray = table.getJSONArray("header");
                headers = new LookupHeader[headArray.length()];
                int length = headArray.length();
                String head;
                LookupHeader lookup;
                for (int i = 0; i < length; i++) {
                    head = headArray.getString(i);
                    lookup = new LookupHeader();
                    lookup.index = i;
                    lookup.name = head;
                    // A heading like "Chest(x)" gives unitName "x". A heading with '(' but no
                    // later ')' makes substring throw, which the outer catch logs, stopping the
                    // parse.
                    int openPos = head.indexOf('(');
                    if (openPos != -1) {
                        int closePos = head.indexOf(')', openPos);
                        lookup.unitName = head.substring(openPos + 1, closePos);
                        try {
                            lookup.unit = SizeUnit.fromName(lookup.unitName);
                        } catch (IllegalArgumentException ex) {
                            lookup.unit = SizeUnit.unknown;
                        }
                    } else {
                        // Headings without parentheses, such as the first key column, are
                        // unit-less and grouped under def.
                        lookup.unit = SizeUnit.def;
                        lookup.unitName = "";
                    }
                    Timber.v("header = %s, lookup = %s", head, lookup);
                    headers[i] = lookup;
                }
            }

            Timber.v("header length = %d", headers.length);

            if (table.has("keys") && table.has("values")) {
                JSONArray keysArray = table.getJSONArray("keys");
                JSONArray valuesArray = table.getJSONArray("values");

                keys = new String[keysArray.length()];
                lookupMap = new HashMap<String, HashMap<SizeUnit, ArrayList<String>>>(keysArray.length());

                int length = keysArray.length();
                int valueCount;
                String key;
                HashMap<SizeUnit, ArrayList<String>> unitLookup;
                SizeUnit unit;
                ArrayList<String> sizeList;
                for (int i = 0; i < length; i++) {
                    unitLookup = new HashMap<SizeUnit, ArrayList<String>>();
                    key = keysArray.getString(i);
                    keys[i] = key;
                    // treat key as default size
                    sizeList = new ArrayList<String>(1);
                    sizeList.add(key);
                    unitLookup.put(SizeUnit.def, sizeList);
                    // Row i of values belongs to key i. Cell j sits under header j + 1 because
                    // header 0 is the key column, so a row with as many cells as there are headers
                    // runs past the headers array.
                    JSONArray valuesArr = valuesArray.getJSONArray(i);
                    valueCount = valuesArr.length();
                    for (int j = 0; j < valueCount; j++) {
                        unit = headers[j + 1].unit;
                        // Cells of the same unit are appended in column order: with headers Size,
                        // Chest(a), Waist(a), both resolving to cm, a row ["88", "70"] maps cm to
                        // ["88", "70"].
                        sizeList = unitLookup.get(unit);
                        if (sizeList == null) {
                            sizeList = new ArrayList<String>();
                            unitLookup.put(unit, sizeList);
                        }
                        sizeList.add(valuesArr.getString(j));
                    }

                    lookupMap.put(key, unitLookup);
                }

            }

            Timber.v(lookupMap.toString());

        } catch (Exception ex) {
            Timber.d(ex, ex.getMessage());
        }
    }

    /**
     * @return table 抬头headers
     */
    public List<String> getHeaders() {
        List<String> list = null;

        if (headers != null) {

            // 找出可展示单位， 优先级 cm > inch > pounds > age ...
            //  带单位系统名称的字段值 + 默认尺寸字段值(def)
            SizeUnit unit = findHeaderUnit();
            list = new ArrayList<String>();
            int length = headers.length;
            for (int i = 0; i < length; i++) {
                // Keeps, in column order, the headings whose unit is def or the chosen unit: for
                // Size, Chest(a), Chest(b), where a resolves to cm and b to inch, the result is
                // Size and Chest(a).
                if (SizeUnit.def.equals(headers[i].unit) ||
                        headers[i].unit.equals(unit)) {
                    list.add(headers[i].name);
                }
            }
            Timber.v("get table header, unit = %s, list = %s", unit, list);
        }

        return list;
    }

    /**
     * 找出尺码表展示的单位
     *
     * @return SizeUnit
     */
    private SizeUnit findHeaderUnit() {

        // The outer loop over units makes declaration order the priority. cm wins whenever any
        // header has cm, and unknown is chosen before def if some heading's unit text did not
        // resolve.
        if (headers != null) {
            for (SizeUnit unit : SizeUnit.values()) {
                for (LookupHeader header: headers) {
                    if (unit.equals(header.unit)) {
                        return unit;
                    }
                }
            }

            // Reached only when headers is empty, since every parsed heading is given some unit
            // and def is itself among the values checked.
            return SizeUnit.def;
        }

        return null;
    }

    /**
     *
     *
     * @return 尺码表可查询 keys
     */
    public String[] getKeys() {
        // Keys in the order of the keys array, or null if the table had no keys and values.
        return keys;
    }

    /**
     *
     * 根据key查找尺码表
     *
     * @param key 查找key
     * @return 指定key对应的value
     */
    public List<String> getLookupRef(String key) {
        List<String> list = null;

        // Builds the def values first (the key and any unit-less cells), then the chosen unit's
        // cells. These line up with getHeaders column for column only when every def column
        // precedes the unit columns.
        if (lookupMap != null) {
            SizeUnit unit = findHeaderUnit();
            // An unknown key leaves the result null.
            HashMap<SizeUnit, ArrayList<String>> lookups = lookupMap.get(key);
            if (lookups != null) {
                list = new ArrayList<String>();
                // 获取默认字段
                list.addAll(lookups.get(SizeUnit.def));
                // 获取可展示单位的字段
                ArrayList<String> kvs = lookups.get(unit);
                // When the chosen unit is def, its list was already added, so it is skipped rather
                // than listed twice; a key with no cell of that unit gets only its def values.
                if (kvs != null && unit != SizeUnit.def) {
                    list.addAll(kvs);
                }
                Timber.v("get lookup ref ＝ %s", list);
            }

        }

        return list;
    }

}
