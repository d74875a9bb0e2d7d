package com.dalderio.android.template;

import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.search.ViewFind;
import com.dalderio.android.template.data.NavigationTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CategoryFeedTest {

    /** Job 21: a category feed tab loads its header from page_view/category and its items from home/category. */
    @Test
    public void categoryFeedShowsTheCategorysItems() throws Exception {
        NavigationTab tab = new NavigationTab();
        tab.title = "Women";
        tab.method = "POST";
        tab.options.categoryId = "1";
        tab.options.data = "{\"main\":\"Women\"}";
        NavigationCategoryFragment feed = new NavigationCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("tab", tab);
        feed.setArguments(args);
        // the home-tab builder of this fragment is missing: it is hosted as the home tabs host their pages
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commit();
        host.getSupportFragmentManager().executePendingTransactions();

        ViewFind.await(host, "the category's items", () -> ViewFind.text(ViewFind.root(host), "Women") != null
                && ViewFind.text(ViewFind.root(host), "Silk dress") != null);
        assertNull(ViewFind.text(ViewFind.root(host), "Linen shirt"));
    }
}
