/*
 * Class with no members.
 */
package org.velrenex.lightning.hybrid;

public class LightningCountDownViewProcessor {

}
