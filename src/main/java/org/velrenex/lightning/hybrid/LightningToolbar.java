package org.velrenex.lightning.hybrid;

/**
 * Toolbar settings of a template page; homeAsUp (a back button) defaults to true.
 */
public class LightningToolbar {
    public String title;

    public boolean homeAsUp = true;
}
