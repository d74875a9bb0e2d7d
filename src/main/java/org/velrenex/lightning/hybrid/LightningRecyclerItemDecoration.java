/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package org.velrenex.lightning.hybrid;

public class LightningRecyclerItemDecoration {}
