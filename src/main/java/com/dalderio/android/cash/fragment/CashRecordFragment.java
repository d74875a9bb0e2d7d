/*
 * Fragment that inflates the cash record layout and creates its presenter with no repository. It
 * also reads which of four record types it shows from the "fragment_type" argument. The type is
 * parsed once in onCreate and kept in fragmentType.
 */
package com.dalderio.android.cash.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dalderio.android.R;
import com.dalderio.android.base.BaseFragment;
import com.dalderio.android.base.FragmentPresenter;

public class CashRecordFragment extends BaseFragment {
    @InjectView(R.id.rv)
    RecyclerView mRecyclerView;

    @InjectView(R.id.avatar_4)
    ImageView mAvatarView;

    @InjectView(R.id.btn_post)
    Button mPostBtn;

    private CashFragmentType fragmentType;

    /**
     * To create an FragmentPresenter, just simply implement this method to
     * return an entity extends from FragmentPresenter.
     *
     * @return an entity extends from FragmentPresenter
     */
    @Override
    protected FragmentPresenter createPresenter() {
        // Delegates so that a subclass can override newPresenter with the narrower
        // CashRecordFragmentPresenter return type.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the "fragment_type" int; Bundle.getInt returns 0 when the key
        // is missing, which parses to committing.
        fragmentType = parseFragmentType(getArguments().getInt("fragment_type"));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_cash_record, container, false);
    }

    protected CashRecordFragmentPresenter newPresenter() {
        return new CashRecordFragmentPresenter(this, null);
    }

    private CashFragmentType parseFragmentType(int ordinal) {
        CashFragmentType type;
        // Values 0 to 3 map to the constants in their declaration order; anything else, such as 7
        // or -1, falls back to committing.
        switch (ordinal) {
            case 0:
                type = CashFragmentType.committing;
                break;
            case 1:
                type = CashFragmentType.done;
                break;
            case 2:
                type = CashFragmentType.invalid;
                break;
            case 3:
                type = CashFragmentType.history;
                break;
            default:
                type = CashFragmentType.committing;
                break;
        }

        return type;
    }

    public enum CashFragmentType {
        committing,
        done,
        invalid,
        history
    }
}
