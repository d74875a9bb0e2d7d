/*
 * Converts an Options filter set to and from a JSON object for Gson. Each string option list is
 * written under a fixed key: as a bare string when it holds one value, and as an array when it
 * holds more. readOptions accepts either form for those keys, so what writeOptions produces reads
 * back into the same lists. Price values are always an array of integers. Null or empty lists
 * produce no key at all, and unknown keys are skipped when reading.
 */
package com.dalderio.android.search.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dalderio.android.common.CollectionUtils;

import java.io.IOException;
import java.util.List;

/**
 * Extends a raw TypeAdapter, so write casts its value to Options and read returns an Options typed
 * as Object. Registering it for any other type would fail at that cast.
 */
public class OptionsTypeAdapter extends TypeAdapter {

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeOptions(out, (Options) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readOptions(in);
    }

    /**
     * An Options whose lists are all null or empty is written as an empty object {}.
     */
    public void writeOptions(JsonWriter out, Options options) throws IOException {
        out.beginObject();
        writeOptionList(out, "brand", options.brands);
        writeOptionList(out, "mall", options.malls);
        writeOptionList(out, "main", options.mains);
        writeOptionList(out, "sub", options.subs);
        writeOptionList(out, "sex_tag", options.sexTags);
        writeOptionList(out, "tags", options.tags);
        writeOptionList(out, "size_helper", options.sizes);
        // Price is written as an array even for a single value, because readOptions only accepts
        // an array under "price".
        if (!CollectionUtils.isNullOrEmpty(options.price)) {
            out.name("price");
            out.beginArray();
            for (Integer item : options.price) {
                out.value((int) item);
            }
            out.endArray();
        }

        out.endObject();
    }

    // A single value is written as a plain string, several as an array
    private void writeOptionList(JsonWriter out, String name, List<String> list)
            throws IOException {
        if (!CollectionUtils.isNullOrEmpty(list)) {
            out.name(name);
            // For example, brands ["A"] becomes "brand":"A", while ["A","B"] becomes
            // "brand":["A","B"].
            if (list.size() > 1) {
                out.beginArray();
                for (String item : list) {
                    out.value(item);
                }
                out.endArray();
            } else {
                out.value(list.get(0));
            }
        }
    }

    // Each string option may come as a single string or as an array of strings
    public Options readOptions(JsonReader in) throws IOException {
        Options options = new Options();
        in.beginObject();
        while (in.hasNext()) {
            // For the string keys, nextString is tried first. When the value is an array,
            // JsonReader throws IllegalStateException without consuming the token, and the catch
            // then reads the array element by element.
            switch (in.nextName()) {
                case "brand":
                    try {
                        // nextString also accepts a JSON number and returns its text, so
                        // "brand":12 adds "12".
                        options.addBrand(in.nextString());
                    } catch (IllegalStateException e) {
                        in.beginArray();
                        while (in.hasNext()) {
                            options.addBrand(in.nextString());
                        }
                        in.endArray();
                    }
                    break;
                case "mall":
                    try {
                        options.addMall(in.nextString());
                    } catch (IllegalStateException e) {
                        in.beginArray();
                        while (in.hasNext()) {
                            options.addMall(in.nextString());
                        }
                        in.endArray();
                    }
                    break;
                case "main":
                    try {
                        options.addMain(in.nextString());
                    } catch (IllegalStateException e) {
                        in.beginArray();
                        while (in.hasNext()) {
                            options.addMain(in.nextString());
                        }
                        in.endArray();
                    }
                    break;
                case "sub":
                    try {
                        options.addSub(in.nextString());
                    } catch (IllegalStateException e) {
                        in.beginArray();
                        while (in.hasNext()) {
                            options.addSub(in.nextString());
                        }
                        in.endArray();
                    }
                    break;
                case "sex_tag":
                    try {
                        options.addSexTag(in.nextString());
                    } catch (IllegalStateException e) {
                        in.beginArray();
                        while (in.hasNext()) {
                            options.addSexTag(in.nextString());
                        }
                        in.endArray();
                    }
                    break;
                case "tags":
                    try {
                        options.addTag(in.nextString());
                    } catch (IllegalStateException e) {
                        in.beginArray();
                        while (in.hasNext()) {
                            options.addTag(in.nextString());
                        }
                        in.endArray();
                    }
                    break;
                case "size_helper":
                    try {
                        options.addSize(in.nextString());
                    } catch (IllegalStateException e) {
                        in.beginArray();
                        while (in.hasNext()) {
                            options.addSize(in.nextString());
                        }
                        in.endArray();
                    }
                    break;
                case "price":
                    in.beginArray();
                    while (in.hasNext()) {
                        // nextInt throws NumberFormatException for a value that is not a whole
                        // number, such as 9.5.
                        options.addPrice(in.nextInt());
                    }
                    in.endArray();
                    break;
                default:
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // unknown keys do not stop the parse.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        return options;
    }
}
