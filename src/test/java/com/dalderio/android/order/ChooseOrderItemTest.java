package com.dalderio.android.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalderio.android.BackendTestRunner;
import com.dalderio.android.Jobs;
import com.dalderio.android.camera.PickPhotoActivity;
import com.dalderio.android.item.data.Item;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class ChooseOrderItemTest {

    /** Job 51: choosing one of an order's items opens the photo picker for a show about that item. */
    @Test
    public void chosenItemGoesToPhotoPicking() throws Exception {
        Jobs.signIn();
        ArrayList<Item> items = new ArrayList<>();
        items.add(item("1001", "Linen shirt"));
        items.add(item("1003", "Canvas sneakers"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseOrderItemActivity.class).putExtra("extra_item", items);
        ChooseOrderItemActivity activity = Jobs.start(ChooseOrderItemActivity.class, intent);
        Jobs.idleUntil("items to choose", () -> Screen.text(activity, "Canvas sneakers") != null);

        Screen.rowOf(Screen.text(activity, "Canvas sneakers"), RecyclerView.class).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickPhotoActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Item item(String id, String title) {
        Item item = new Item();
        item.id = id;
        item.title = title;
        return item;
    }
}
