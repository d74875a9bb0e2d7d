/*
 * Presents a multi-choice brand list inside FilterActivity, grouped under letter sections with an
 * index bar and letter preview, and writes the checked brands into its SearchOptions. The views
 * are built in code in onCreateView and wired to the list in onViewCreated. onActivityCreated
 * groups FilterActivity.brandList into indexes and sectionPositions on a background thread and
 * then sets the adapter on the UI thread. applySearchFilter reads the list's checked positions
 * back through that adapter.
 */
package com.dalderio.android.fragment.search;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.dalderio.android.widget.listindex.Index;
import com.dalderio.android.widget.listindex.IndexBarView;
import com.dalderio.android.widget.listindex.PinnedHeaderAdapter;
import com.dalderio.android.widget.listindex.PinnedHeaderListView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.SearchOptions;
import com.dalderio.android.widget.CheckableLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class BrandsFilterFragment
        extends MomosoFragment
        implements FilterActivity.OnApplySearchFilter {
    IndexBarView indexBar;
    private TextView headerView;
    private TextView previewView;
    PinnedHeaderListView listView;
    PinnedHeaderAdapter adapter;
    /**
     * Section headers and brands in display order; a header Index has a null value and its tag as
     * title, a brand Index holds the brand JSON and its English name.
     */
    ArrayList<Index> indexes;
    /**
     * Position in indexes of each section header, in section order.
     */
    ArrayList<Integer> sectionPositions;
    CheckBox selectAllBox;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = new TextView(getActivity());
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        previewView = new TextView(getActivity());
        // 60 dp in pixels: at density 2.0 the preview square is 120 px per side.
        int previewSize = (int)(60 * getResources().getDisplayMetrics().density);
        previewView.setLayoutParams(new ViewGroup.LayoutParams(previewSize,
                previewSize));
        previewView.setGravity(Gravity.CENTER);
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        previewView.setTextColor(getResources().getColor(R.color.brand_accent_color));
        previewView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        previewView.setTypeface(previewView.getTypeface(), Typeface.BOLD);

        indexBar = new IndexBarView(getActivity());
        indexBar.setLayoutParams(new ViewGroup.LayoutParams((int)(20 * getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar.setBackgroundColor(getResources().getColor(R.color.transparent_black));

        listView = new PinnedHeaderListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Only the list is returned; the index bar and preview view are handed to it in
        // onViewCreated.
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The select-all row becomes a list header, so list positions run getHeaderViewsCount()
        // ahead of adapter positions.
        View selectAll = getActivity().getLayoutInflater().inflate(R.layout.checkable_layout_brand_group_header, listView, false);
        selectAllBox = (CheckBox) selectAll.findViewById(android.R.id.checkbox);
        selectAll.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllBox.toggle();
            }
        });

        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking select-all empties the activity's brand set before every row is
                // checked; unchecking leaves the set and only clears the row checks.
                if (isChecked) {
                    ((FilterActivity) getActivity()).searchOptions.brand.clear();
                }
                // adapter.getCount() includes section entries, so they are checked too; with one
                // header view, adapter item 0 is list position 1.
                for (int i = 0; i < adapter.getCount(); i++) {
                    listView.setItemChecked(listView.getHeaderViewsCount() + i, isChecked);
                }
            }
        });
        listView.addHeaderView(selectAll);
        listView.setIndexBarView(indexBar);
        listView.setPreviewView(previewView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final FilterActivity activity = (FilterActivity) getActivity();

        // With a null or empty brand list no thread starts and no adapter is set.
        if (activity.brandList != null && activity.brandList.size() > 0) {
            final Thread initThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    indexes = new ArrayList<>();
                    sectionPositions = new ArrayList<>();
                    String lastTag = "";
                    for (JSONObject brand : activity.brandList) {
                        String brandTitle = brand.optString("en");
                        // Brands with an empty "en" name have no first letter and are grouped
                        // under "#".
                        String tag = TextUtils.isEmpty(brandTitle) ? "#" : brandTitle.substring(0, 1).toUpperCase();
                        // A digit-led tag, such as the 4 of 42nd, also becomes "#".
                        if (TextUtils.isDigitsOnly(tag)) {
                            tag = "#";
                        }

                        // A section starts whenever the tag differs from the previous brand's, so
                        // input order decides grouping: Alpha, Amber, Birch, 42nd give header A,
                        // Alpha, Amber, header B, Birch, header #, 42nd with sectionPositions 0,
                        // 3, 5; a tag that returns later opens a second section.
                        if (!lastTag.equals(tag)) {
                            Index index = new Index(null, tag);
                            indexes.add(index);
                            indexes.add(new Index(brand, brandTitle));

                            sectionPositions.add(indexes.indexOf(index));
                            lastTag = tag;
                        } else {
                            indexes.add(new Index(brand, brandTitle));
                        }
                    }

                    // If the fragment was detached during grouping, getActivity() is null and the
                    // results are dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The index bar and adapter share the same lists, so each letter
                                // on the bar maps to its header position.
                                indexBar.setData(listView, indexes, sectionPositions);
                                adapter = new BrandsFilterAdapter(getActivity(), indexes, sectionPositions);
                                listView.setAdapter(adapter);
                            }
                        });

                    }
                }
            });
            initThread.start();
        }
    }

    @Override
    public void applySearchFilter(SearchOptions options) {
        options.brand.clear();
        SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();

        // Entries may hold positions that were unchecked again, so each value is tested, not just
        // its key.
        for (int i = 0; i < checkedPositions.size(); i++) {
            int position = checkedPositions.keyAt(i);
            if (checkedPositions.get(position)) {
                // Subtracting the header count turns list positions back into adapter positions;
                // section entries fail the instanceof test because their value is null, and brands
                // with an empty English name are skipped.
                Index index = (Index) adapter.getItem(position - listView.getHeaderViewsCount());
                if (index.value instanceof JSONObject) {
                    String nameEn = ((JSONObject) index.value).optString("en");
                    if (! TextUtils.isEmpty(nameEn)) {
                        options.brand.add(nameEn);
                    }
                }
            }
        }
    }

    /**
     * Renders view type 1 as a section title from index.title and view type 0 as a brand row from
     * the brand JSON, wrapped in a CheckableLayout.
     */
    static class BrandsFilterAdapter extends PinnedHeaderAdapter {

        private Context context;
        private LayoutInflater inflater;
        private int indentWidth;

        public BrandsFilterAdapter(Context context, ArrayList<Index> indexes, ArrayList<Integer> sectionPositions) {
            super(indexes, sectionPositions);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            indentWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.brands_filter_list_indent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            Index index = (Index) getItem(position);
            View root = convertView;

            switch (viewType) {
                case 1: {
                    SectionViewHolder viewHolder = null;
                    // A null convertView means a new row: the holder is built once and kept in the
                    // view's tag for recycled rows.
                    if (convertView == null) {
                        root = inflater.inflate(R.layout.listview_section_title, parent, false);
                        viewHolder = new SectionViewHolder(root);
                        root.setTag(viewHolder);
                    } else {
                        root = convertView;
                        viewHolder = (SectionViewHolder) root.getTag();
                    }
                    viewHolder.sectionTitle.setText(index.title);
                    break;
                }
                case 0: {
                    BrandsFilterAdapter.ViewHolder viewHolder = null;
                    if (convertView == null) {
                        // The holder is tagged on the container, not the inflated row, because the
                        // container is returned and comes back as convertView.
                        CheckableLayout container = new CheckableLayout(context);
                        container.setAlwaysShowCheckbox(false);
                        root = inflater.inflate(R.layout.listview_brand_group_item, parent, false);
                        container.addContent(root, Gravity.CENTER_VERTICAL|Gravity.RIGHT, 0, 0, indentWidth, 0);
                        viewHolder = new BrandsFilterAdapter.ViewHolder(root);
                        container.setTag(viewHolder);
                        root = container;
                    } else {
                        root = convertView;
                        viewHolder = (BrandsFilterAdapter.ViewHolder) root.getTag();
                    }
                    JSONObject brand = (JSONObject)index.value;
                    // The logo field is read with an empty default and a fixed suffix appended; if
                    // loading fails the sh_img drawable is shown.
                    String logo = brand.optString("logo", "") + "!ios.brand";
                    CommonHelper.loadImage(context, logo).fit().centerInside().error(R.drawable.sh_img).into(viewHolder.logo);
                    viewHolder.title.setText(brand.optString("en"));
                    break;
                }
            }

            return root;
        }

        static class SectionViewHolder {
            TextView sectionTitle;
            SectionViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

        static class ViewHolder {
            ImageView logo;
            TextView title;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
