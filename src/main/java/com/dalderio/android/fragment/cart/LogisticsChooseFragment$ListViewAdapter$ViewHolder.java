/*
 * Holds a row's logistics view so recycled rows reuse it.
 */
package com.dalderio.android.fragment.cart;

import com.dalderio.android.widget.CheckableLogisticsView;

class LogisticsChooseFragment$ListViewAdapter$ViewHolder
{
    CheckableLogisticsView logisticsView;
}
