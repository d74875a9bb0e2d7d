/*
 * Holds the discount line of a PopupDetail: a label, an amount and a list of KeyValuePair entries.
 * They start empty and 0, and the class also keeps a reference to the owning detail.
 */
package com.dalderio.android.widget;

import com.dalderio.android.helper.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class PopupDetail$Discount {
        final PopupDetail detail;

        public String label;

        public int amount;

        public List<KeyValuePair> entries;

        public PopupDetail$Discount(PopupDetail detail) {
            this.detail = detail;
            label = "";
            amount = 0;
            entries = new ArrayList<>();
        }
    }
