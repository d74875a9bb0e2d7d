/*
 * Subclass of EaseConstant that adds nothing, giving its constants another name.
 */
package com.dalderio.android.settings.kefu.utils;

import com.easemob.easeui.EaseConstant;

public class HuanXinConstant extends EaseConstant {

}
