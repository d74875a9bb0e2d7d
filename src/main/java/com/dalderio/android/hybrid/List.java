/*
 * List view keys; sections or cells make HybridFragment render a group.
 */
package com.dalderio.android.hybrid;

public interface List extends HybridView {

    String type = "list";

    String sections = "sections";

    String header = "header";

    String adapter = "cells";

}
