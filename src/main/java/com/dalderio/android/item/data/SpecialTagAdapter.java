/*
 * Converts SpecialTag to and from JSON for Gson, mapping the four tags to the keys cover_tax,
 * free_shipping, special_price and discount. Writing emits an object that holds only the non-null
 * tags, each as an object with flag and text. Reading accepts either a bare boolean or an object
 * for each key, and skips any value it does not handle, so unknown keys and unexpected value types
 * do not stop the parse. The adapter is untyped: write casts its argument to SpecialTag, and read
 * returns one as an Object.
 */
package com.dalderio.android.item.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SpecialTagAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeSpecialTag(out, (SpecialTag) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readSpecialTag(in);
    }

    public void writeSpecialTag(JsonWriter out, SpecialTag tag) throws IOException {
        if (null != tag) {
            out.beginObject();
            // Tags that are null are left out of the object rather than written as JSON null.
            if (null != tag.coverTax) {
                out.name("cover_tax");
                writeTag(out, tag.coverTax);
            }
            if (null != tag.freeShipping) {
                out.name("free_shipping");
                writeTag(out, tag.freeShipping);
            }
            if (null != tag.specialPrice) {
                out.name("special_price");
                writeTag(out, tag.specialPrice);
            }
            if (null != tag.discount) {
                out.name("discount");
                writeTag(out, tag.discount);
            }
            out.endObject();
        }
    }

    /**
     * Always writes the object form, flag before text, so output read back by readSpecialTag takes
     * the object branch.
     */
    private void writeTag(JsonWriter out, SpecialTag.Tag tag) throws IOException {
        out.beginObject();
        out.name("flag"); out.value(tag.flag);
        out.name("text"); out.value(tag.text);
        out.endObject();
    }

    // Each tag may come either as a bare boolean or as an object with "flag" and "text".
    public SpecialTag readSpecialTag(JsonReader in) throws IOException {
        // For example, {"cover_tax":true,"discount":{"flag":false,"text":"x"},"other":1} gives
        // coverTax with flag true, gives discount with flag false and text "x", and leaves
        // freeShipping and specialPrice null.
        SpecialTag tag = new SpecialTag();
        in.beginObject();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NAME) {
                // An unknown name falls to default without its value being consumed; on the next
                // pass that value is not a NAME token, so the else branch skips it.
                String n = in.nextName();
                switch (n) {
                    case "cover_tax":
                        // A value that is neither a boolean nor an object, such as null or a
                        // string, is left unread here and is skipped by the else branch on the
                        // next loop.
                        if (in.peek() == JsonToken.BOOLEAN) {
                            tag.coverTax = readBooleanTag(in);
                        } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                            tag.coverTax =  readTagObject(in);
                        }
                        break;
                    case "free_shipping":
                        if (in.peek() == JsonToken.BOOLEAN) {
                            tag.freeShipping = readBooleanTag(in);
                        } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                            tag.freeShipping =  readTagObject(in);
                        }
                        break;
                    case "special_price":
                        if (in.peek() == JsonToken.BOOLEAN) {
                            tag.specialPrice = readBooleanTag(in);
                        } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                            tag.specialPrice =  readTagObject(in);
                        }
                        break;
                    case "discount":
                        if (in.peek() == JsonToken.BOOLEAN) {
                            tag.discount = readBooleanTag(in);
                        } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                            tag.discount =  readTagObject(in);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                in.skipValue();
            }
        }

        // The object must be closed so the enclosing reader can continue after this value.
        in.endObject();
        return tag;
    }

    /**
     * Bare boolean form: the boolean becomes the flag and the text is set to an empty string, so
     * it is not left null.
     */
    private SpecialTag.Tag readBooleanTag(JsonReader in) throws IOException {
        SpecialTag.Tag tag = new SpecialTag.Tag();
        tag.flag = in.nextBoolean();
        tag.text = "";
        return tag;
    }

    /**
     * Object form: flag defaults to false and text to null when their keys are absent, and any
     * other key and its value are skipped the same way as in readSpecialTag.
     */
    private SpecialTag.Tag readTagObject(JsonReader in) throws IOException {
        SpecialTag.Tag tag = new SpecialTag.Tag();
        in.beginObject();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NAME) {
                String n = in.nextName();
                switch (n) {
                    case "flag":
                        tag.flag = in.nextBoolean();
                        break;
                    case "text":
                        tag.text = in.nextString();
                        break;
                    default:
                        break;
                }
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return tag;
    }
}
