/*
 * Drives the cart editing list, whose items are mall headers (type 0) or groups of entries (type
 * 1). The constructor fills a shared quantities map: under each mall name it stores the number of
 * visible rows, and under each entry id the quantity. It also records a hash-weighted total of the
 * starting quantities. getView draws from that map, and the listeners EditCartAdapter$1 and
 * EditCartAdapter$2 write back into it. hasChanges checks the map against the starting total, and
 * submitCart sends the non-zero quantities to ShoppingCart.
 */
package com.dalderio.android.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalderio.android.R;

import com.dalderio.android.dataobs.ShoppingCart;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.cart.CartListItem;
import com.dalderio.android.metadata.cart.Entries;
import com.dalderio.android.metadata.cart.Entry;
import com.dalderio.android.metadata.cart.Mall;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCartAdapter extends ArrayAdapter<CartListItem> {
    private boolean editing = false;
    /**
     * Package-visible so the row listeners can read and write it. A zero value hides the matching
     * header or entry row and keeps an entry out of the submission.
     */
    HashMap<String, Integer> quantities = new HashMap<String, Integer>();
    private LayoutInflater inflater;
    private List<CartListItem> items;
    /**
     * Baseline for hasChanges: the sum of each quantity times its id's hash, taken at
     * construction.
     */
    private long initialTotal = 0;

    public EditCartAdapter(Context context, List<CartListItem> items) {
        super(context, 0, items);
        inflater = LayoutInflater.from(context);

        this.items = items;
        for (CartListItem i : items) {
            if (i.getType() == 0) {
                Mall m = (Mall) i;
                // Each header starts with one visible row per entry in its mall, and each delete
                // lowers this count.
                quantities.put(m.name, m.entries.list.size());
            } else if (i.getType() == 1) {
                Entries entries = (Entries) i;
                for (Entry e : entries.list) {
                    quantities.put(e.id, e.quantity);
                    // Example: ids with hashes 3 and 5 and quantities 2 and 1 give 2*3 + 1*5 = 11.
                    // The product is an int, so it can wrap before it is added to the long.
                    initialTotal += e.quantity * Integer.valueOf(e.id.hashCode());
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        final CartListItem i = getItem(position);
        if (i.getType() == 0) { // header
            final Mall mall = (Mall) i;
            // A header whose mall has no rows left becomes a blank view with no holder tag.
            if (quantities.get(mall.name) == 0) {
                v = new View(getContext());
            } else {
                EditCartAdapter$HeaderViewHolder holder;
                // A recycled view with no tag is one of the blank or group views this method
                // builds, so it cannot be reused as a header.
                if (convertView == null || convertView.getTag() == null) {
                    v = inflater.inflate(R.layout.layout_edit_cart_adapter, null, false);
                    holder = new EditCartAdapter$HeaderViewHolder(v);
                    v.setTag(holder);
                } else {
                    holder = (EditCartAdapter$HeaderViewHolder) convertView.getTag();
                    v = convertView;
                }

                holder.checkbox.setVisibility(View.INVISIBLE);
                holder.providedBy.setText(mall.name);
                holder.savingDesc.setText(mall.savingDesc);
            }
        } else if (i.getType() == 1) { // entries
            // Entry groups are never recycled. Each call builds a new vertical layout with one
            // inflated row and a 2-pixel divider for each entry whose quantity is not zero.
            final Entries entries = (Entries) i;
            final LinearLayout layout = new LinearLayout(getContext());
            v = layout;
            layout.setOrientation(LinearLayout.VERTICAL);

            for (final Entry cartItem : entries.list) {
                if (quantities.get(cartItem.id) == 0) {
                    continue;
                }

                final View item = inflater.inflate(R.layout.layout_edit_cart_adapter_item, null);
                final EditText quantity_text = (EditText)item.findViewById(R.id.input_quantity);
                final ImageView add_btn = (ImageView)item.findViewById(R.id.plus);
                final ImageView sub_btn = (ImageView)item.findViewById(R.id.minus);

                final ImageView thumb = (ImageView)item.findViewById(R.id.thumb);
                final TextView mall_price_text = (TextView)item.findViewById(R.id.price);

                quantity_text.setText(String.valueOf(quantities.get(cartItem.id)));

                final TextView quantity_text2 = (TextView)item.findViewById(R.id.quantity);
                // The line price is the unit price times the count just written into the field;
                // for example, price 15 and quantity 3 show 45.
                mall_price_text.setText(getContext().getResources().getString(R.string.edit_cart_adapter_text, cartItem.price * Integer.parseInt(quantity_text.getText().toString())));
                quantity_text2.setText(getContext().getString(R.string.edit_cart_adapter_text_2, quantities.get(cartItem.id)));

                CommonHelper.loadImage(getContext(), cartItem.image)
                        .fit()
                        .centerCrop()
                        .into(thumb);

                ImageView delete_btn = (ImageView)item.findViewById(R.id.delete);

                // One count listener serves plus and minus. The delete listener also gets the
                // group layout, so it can remove just this row.
                View.OnClickListener countListener =
                        new EditCartAdapter$1(this, quantity_text, mall_price_text, cartItem, quantity_text2);

                View.OnClickListener deleteListener =
                        new EditCartAdapter$2(this, entries, layout, item, cartItem);

                add_btn.setOnClickListener(countListener);
                sub_btn.setOnClickListener(countListener);
                delete_btn.setOnClickListener(deleteListener);

                layout.addView(item);

                View line = new View(getContext());
                line.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 2));
                line.setBackgroundColor(
                        getContext().getResources().getColor(R.color.edit_cart_adapter_color));

                layout.addView(line);
            }

        } else { // other item types
            v = new View(getContext());
        }

        return v;
        
    }

    // Compares a hash-weighted sum of the current quantities with the one taken at construction.
    public boolean hasChanges() {
        // Entries set to zero add nothing here, while the baseline counted them at their starting
        // quantity. Example: with a baseline of 11, raising the hash-3 entry from 2 to 3 gives 14,
        // so this returns true.
        long total = 0;
        int multiplier = 0;
        for (CartListItem i : items) {
            if (i.getType() == 1) {
                Entries entries = (Entries) i;
                for (Entry e : entries.list) {
                    if (quantities.get(e.id) != 0) {
                        multiplier = e.id.hashCode();
                        total += multiplier * quantities.get(e.id);
                    }
                }
            }
        }
        return total != initialTotal;
    }

    /**
     * Builds one object with spec_id and quantity for each entry whose quantity is not zero, then
     * passes the array and the dialog to the ShoppingCart singleton. If a JSONException occurs for
     * an entry, it is printed and that entry is left out.
     */
    public void submitCart(final ProgressDialog dialog) {
        JSONArray array = new JSONArray();
        for (CartListItem i : items) {
            if (i.getType() == 1) {
                Entries entries = (Entries) i;
                for (Entry e : entries.list) {
                    try {
                        if (quantities.get(e.id) != 0) {
                            JSONObject q = new JSONObject();
                            q.put("spec_id", e.specId);
                            q.put("quantity", quantities.get(e.id));
                            array.put(q);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        ShoppingCart.getInstance().updateCart(array, dialog);
    }

    public boolean getEditing() {
        return editing;
    }
}
