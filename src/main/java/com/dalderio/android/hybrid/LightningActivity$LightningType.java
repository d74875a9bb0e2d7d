/*
 * Selects how LightningActivity presents its arguments, chosen from options.
 */
package com.dalderio.android.hybrid;

enum LightningType {
        Template,
        NavBar,
        Activity
    }
