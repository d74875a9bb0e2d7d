/*
 * Interface with no members.
 */
package org.velrenex.lightning.hybrid;

public interface Hybrid {
}
