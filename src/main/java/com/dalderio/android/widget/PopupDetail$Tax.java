/*
 * Data holder for the tax line, with a label and amount starting empty and 0, plus its owning
 * PopupDetail.
 */
package com.dalderio.android.widget;

public class PopupDetail$Tax {
        final PopupDetail detail;

        public String label;

        public int amount;

        public PopupDetail$Tax(PopupDetail detail) {
            this.detail = detail;
            label = "";
            amount = 0;
        }
    }
