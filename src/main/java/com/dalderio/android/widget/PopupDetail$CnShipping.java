/*
 * Data holder for one shipping line, with a label, amount and unit starting as empty strings and
 * 0, plus its owning PopupDetail.
 */
package com.dalderio.android.widget;

public class PopupDetail$CnShipping {
        final PopupDetail detail;

        public String label;

        public int amount;

        public String unit;

        public PopupDetail$CnShipping(PopupDetail detail) {
            this.detail = detail;
            label = "";
            amount = 0;
            unit = "";
        }
    }
