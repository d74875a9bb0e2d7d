/*
 * Cursor adapter for the sub-category grid. newView inflates an icon cell and resolves its views
 * and column indexes once into a holder tag, and bindView fills the cell from the current cursor
 * row.
 */
package com.dalderio.android.fragment.search;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderio.android.R;
import com.dalderio.android.helper.CommonHelper;

class CategoriesFragment$SubCategoriesAdapter extends CursorAdapter {
    private LayoutInflater inflater;

    public CategoriesFragment$SubCategoriesAdapter(Context context) {
        // Starts with no cursor and flags 0, so it neither requeries nor watches content itself;
        // the fragment's loader supplies cursors through swapCursor.
        super(context, (Cursor)null, 0);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View subView = this.inflater.inflate(R.layout.layout_icon_item, parent, false);
        CategoriesFragment$SubCategoriesAdapter$ViewHolder holder = new CategoriesFragment$SubCategoriesAdapter$ViewHolder();
        holder.icon = (ImageView)subView.findViewById(R.id.category_icon);
        // Column indexes come from the cursor present when the cell is made, so later cursors must
        // keep img and name at the same positions.
        holder.imageColumn = cursor.getColumnIndex("img");
        holder.title = (TextView)subView.findViewById(R.id.category_name);
        holder.titleColumn = cursor.getColumnIndex("name");
        subView.setTag(holder);
        return subView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CategoriesFragment$SubCategoriesAdapter$ViewHolder holder = (CategoriesFragment$SubCategoriesAdapter$ViewHolder)view.getTag();
        // Tagged with this adapter so onDestroyView can cancel its pending image loads; failures
        // show the fallback drawable.
        CommonHelper.loadImage(context, cursor.getString(holder.imageColumn)).tag(this).error(R.drawable.momoso_logo_fat).into(holder.icon);
        holder.title.setText(cursor.getString(holder.titleColumn));
    }
}
