/*
 * Screen that shows a vertical RecyclerView and reads an "images" string list from the Intent that
 * started it. onCreate sets the layout, lets ButterKnife fill mRecyclerView, then reads the extra
 * and attaches a LinearLayoutManager. onDestroy releases the binding through ButterKnife.reset.
 */
package com.dalderio.android.item;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.freedtice.catfix.android.ClassPreverifyPreventor;
import com.dalderio.android.R;

import java.util.ArrayList;
import java.util.List;

public class DetailImagesActivity extends AppCompatActivity {

    /**
     * Package-private rather than private so the ButterKnife injector in the same package can
     * assign it.
     */
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<String> images = new ArrayList();

    public DetailImagesActivity() {
        System.out.println(ClassPreverifyPreventor.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_images);
        ButterKnife.inject(this);

        // Replaces the empty initial list; getStringArrayListExtra yields null when the Intent has
        // no "images" extra.
        images = getIntent().getStringArrayListExtra("images");
        initRecyclerView();
    }

    public void initRecyclerView(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    protected static class ImageViewHolder extends RecyclerView.ViewHolder{
        protected ImageViewHolder(){
            super(null);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
