/*
 * Edits the price range and gender filter kept in the host FilterActivity's SearchOptions.
 * onAttach takes that shared object, and onCreateView inflates and injects the widgets.
 * onViewCreated prefills the price inputs from the options, then wires listeners that write each
 * edit straight back, so the host sees changes as they happen. ButterKnife.reset in onDestroyView
 * clears the widget fields again.
 */
package com.dalderio.android.fragment.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dalderio.android.R;
import com.dalderio.android.activity.FilterActivity;
import com.dalderio.android.fragment.MomosoFragment;
import com.dalderio.android.helper.SimpleTextWatcher;
import com.dalderio.android.metadata.SearchOptions;

public class OthersFilterFragment extends MomosoFragment {

    public static final String TAG = OthersFilterFragment.class.getSimpleName();

    RadioButton allSexButton;
    RadioButton manButton;
    RadioButton womenButton;
    RadioGroup sexGroup;

    EditText startPriceInput;
    EditText endPriceInput;

    SearchOptions searchOptions;

    /**
     * The host must be a FilterActivity or this cast throws. The cached options may be null, which
     * onViewCreated checks before prefilling.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        searchOptions = ((FilterActivity) activity).searchOptions;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_others_filter, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                setGender(radioGroup, i);
            }
        });

        // Prefill happens before the text watchers are added, so these setText calls are not
        // written back into the options. setSelection places the cursor after the restored text.
        if (searchOptions != null) {
            if (!TextUtils.isEmpty(searchOptions.price1)) {
                startPriceInput.setText(searchOptions.price1);
                startPriceInput.setSelection(searchOptions.price1.length());
            }

            if (!TextUtils.isEmpty(searchOptions.price2)) {
                endPriceInput.setText(searchOptions.price2);
                endPriceInput.setSelection(searchOptions.price2.length());
            }
        }

        startPriceInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Only text whose trimmed form is all digits is stored, and the untrimmed text
                    // is what gets saved. For example, "12a" leaves price1 unchanged, while " 12"
                    // is saved as " 12". If searchOptions is null the assignment throws, the catch
                    // absorbs it, and the edit is simply not recorded.
                    if (TextUtils.isDigitsOnly(editable.toString().trim())) {
                        try {
                            searchOptions.price1 = editable.toString();
                        } catch (Exception e) {
                        }
                    }
                }
            });

        endPriceInput.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isDigitsOnly(editable.toString().trim())) {
                        try {
                            searchOptions.price2 = editable.toString();
                        } catch (Exception e) {
                        }
                    }
                }
            });
    }

    /**
     * Maps the checked radio id to sexTag. all_sex and any unknown id give null, man gives "MEN"
     * and women gives "WOMEN". The write goes through the current activity's searchOptions field,
     * not the reference cached in onAttach.
     */
    private void setGender(RadioGroup group, int id) {
        FilterActivity activity = (FilterActivity) getActivity();
        switch (id) {
            case R.id.all_sex:
                activity.searchOptions.sexTag = null;
                break;
            case R.id.man:
                activity.searchOptions.sexTag = "MEN";
                break;
            case R.id.women:
                activity.searchOptions.sexTag = "WOMEN";
                break;
            default:
                activity.searchOptions.sexTag = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The widget fields are nulled only after the superclass has torn down the view.
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
