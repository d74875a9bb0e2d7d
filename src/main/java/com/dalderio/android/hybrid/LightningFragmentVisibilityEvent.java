/*
 * An event type with no fields or methods; only its class carries meaning.
 */
package com.dalderio.android.hybrid;

public class LightningFragmentVisibilityEvent {
}
