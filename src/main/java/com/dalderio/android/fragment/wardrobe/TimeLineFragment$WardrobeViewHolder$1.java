/*
 * Gives each row holder its own random UUID, fixed when it is built. The holder passes this object
 * as the sender of its deletion broadcast.
 */
package com.dalderio.android.fragment.wardrobe;

import com.dalderio.android.widget.wardrobe.Unique;

import java.util.UUID;

class TimeLineFragment$WardrobeViewHolder$1 implements Unique {
    final TimeLineFragment$WardrobeViewHolder holder;
    private String uuid;

    TimeLineFragment$WardrobeViewHolder$1(TimeLineFragment$WardrobeViewHolder holder) {
        this.holder = holder;
        uuid = UUID.randomUUID().toString();
    }

    @Override
    public String getUniqueId() {
        return this.uuid;
    }
}
