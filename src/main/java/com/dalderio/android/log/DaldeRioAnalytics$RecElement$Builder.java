/*
 * Renders one recorded element as a fragment of a log line. The fragment holds an optional prefix
 * character and the name, then a '#' followed by a time stamp and comma-separated key:value pairs.
 * An optional nested element follows after '|' and an optional reference after '@'. The log
 * builder creates one builder per trail entry, sets stamp, prefix, nesting and reference as
 * needed, and calls build once.
 */
package com.dalderio.android.log;

import android.text.TextUtils;

import java.util.Map;

class DaldeRioAnalytics$RecElement$Builder {

    private DaldeRioAnalytics$RecElement element;
    private DaldeRioAnalytics$RecElement nested;
    private String ref;
    private boolean timed;
    private long time;
    /**
     * The char default of zero means no prefix, because build writes the prefix only when it is
     * above zero.
     */
    private char prefix;

    public DaldeRioAnalytics$RecElement$Builder() {
        element = new DaldeRioAnalytics$RecElement();
    }

    public DaldeRioAnalytics$RecElement$Builder(DaldeRioAnalytics$RecElement element) {
        this.element = element;
    }

    public synchronized DaldeRioAnalytics$RecElement$Builder stamp() {
        this.timed = true;
        this.time = System.currentTimeMillis();

        return this;
    }

    public synchronized DaldeRioAnalytics$RecElement$Builder setPrefix(char prefix) {
        this.prefix = prefix;

        return this;
    }

    public synchronized DaldeRioAnalytics$RecElement$Builder nest(String nestedName, Map<String, String> nestedParams) {
        this.nested = new DaldeRioAnalytics$RecElement();
        this.nested.name = nestedName;
        this.nested.setParams(nestedParams);

        return this;
    }

    public synchronized DaldeRioAnalytics$RecElement$Builder setRef(String ref) {
        this.ref = ref;

        return this;
    }

    public synchronized String build() {
        StringBuilder builder = new StringBuilder();

        if (prefix > 0) {
            builder.append(prefix);
        }

        builder.append(element.name);

        if (nested != null) {
            // With a nested element, the outer fragment loses its time stamp and only the nested
            // fragment carries one. The nested fragment is stamped when it is built below, and
            // this flag change stays on the builder.
            this.timed = false;
        }

        // For example, name Home with params {a:1}, stamped at 1000 and with no nesting, gives
        // Home#t:1000,a:1. With no params and no stamp, no '#' is written at all.
        if (!(element.params == null || element.params.isEmpty()) || timed) {
            builder.append('#');
        }

        if (timed) {
            builder.append("t").append(':').append(time);
        }

        if ((element.params != null) && (!element.params.isEmpty())) {
            if (timed) {
                builder.append(',');
            }

            int i = 0;
            int size = element.params.size();
            // Pairs come out in the map's iteration order, which a HashMap does not specify. A
            // comma is written after every pair except the last.
            for (Map.Entry<String, String> entry : element.params.entrySet()) {
                builder.append(entry.getKey()).append(':').append(entry.getValue());
                if (i++ < (size - 1)) {
                    builder.append(',');
                }
            }
        }

        if (nested != null) {
            builder.append('|')
                    .append(new DaldeRioAnalytics$RecElement$Builder(nested).stamp().build());
        }

        if (!TextUtils.isEmpty(ref)) {
            builder.append('@').append(ref);
        }

        return builder.toString();
    }
}
