/*
 * Fetches a JSON layout description from a remote API and turns it into a native Android view tree
 * that becomes this activity's content. onCreate reads the path, options and method extras written
 * by getIntent, then queues a Volley request: a GET whose query string comes from the options
 * JSON, or a POST whose form body carries the options under "data". A response with code 200 hands
 * its "layout" object to renderViewGroup, which recurses through containers and passes leaves to
 * renderView; list, grid and scroll containers build their children later, through adapters. Every
 * size goes through resolveDimen, which scales it by density. Nodes with "actions" get this
 * activity as click listener, and onClick runs those actions, which can start another instance of
 * this activity.
 */
package com.dalderio.android.hybrid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.volley.VolleyHelper;
import android.support.volley.VolleyRequest;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.activity.ItemDetailActivity;
import com.dalderio.android.activity.MobileWebActivity;
import com.dalderio.android.api.ItemAPI;
import com.dalderio.android.fragment.featrue.ItemShowFragment;
import com.dalderio.android.fragment.item.SearchItemsFragment;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.metadata.SearchOptions;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every rendered node that declares actions; onClick reads the
 * action array back from the clicked view's tag.
 */
public class HybridActivity extends ActionBarActivity implements View.OnClickListener {

    public static final String TAG = HybridActivity.class.getSimpleName();
    /**
     * path is appended to this base with no separator added, so the extra must be relative to it.
     */
    public static final String ENDPOINT = "https://api.momoso.com/ios/v1/";

    /**
     * These keys are written by getIntent and read by setupMetadata, so the two must stay in step.
     */
    private static final String MOMOSO_FILE_PATH_EXTRA = "path";
    private static final String MOMOSO_OPTIONS_EXTRA = "options";
    private static final String MOMOSO_METHOD_EXTRA = "method";

    /**
     * Ratio of the screen width in pixels to 320, so a layout value of 320 spans the whole width.
     * For example, on a 720 px wide screen density is 2.25, and a width of "100" becomes 225 px.
     */
    public float density;

    /**
     * Filled by setupMetadata from the intent extras. method is only ever compared with "POST", so
     * any other value, null included, means GET.
     */
    protected String path;
    protected String options;
    protected String method;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before any rendering, because resolveDimen multiplies by it.
        density = getResources().getDisplayMetrics().widthPixels * 1.f / 320;

        Intent intent = getIntent();
        setupMetadata(intent);
        // With no path, no request is queued and no content view is set, so the activity stays
        // empty.
        if (!TextUtils.isEmpty(path)) {
            String url = ENDPOINT + path;
            int reqMethod = Request.Method.GET;
            // POST leaves the URL bare and sends options in the body through getParams and
            // getBody.
            if ("POST".equals(method)) {
                reqMethod = Request.Method.POST;
            } else {
                // For GET, each top-level key of the options JSON becomes a query parameter, in
                // the order names() gives them. For example, {"a":1,"b":"x"} gives "?a=1&b=x". If
                // options is null, is not JSON, or is an empty object (names() then returns null),
                // the exception is caught and the URL keeps no query string.
                try {
                    final JSONObject jsonObject = new JSONObject(options);
                    final JSONArray names = jsonObject.names();
                    for (int index = 0; index < names.length(); index++) {
                        url += (index == 0) ? "?" : "&";
                        String key = names.optString(index);
                        String value = jsonObject.optString(key);
                        url += (key + "=" + value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "url " + url + " options" + options);

            // Failures are only logged; the user sees no error view.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.wtf(TAG, error);
                }
            };
            // Only a body whose "code" is 200 is rendered. The root gets a null parent type, so
            // handlePosition gives it plain ViewGroup params. setContentView replaces the whole
            // content with the built tree.
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    System.out.println(response);
                    if (response.optInt("code") == 200) {
                        final JSONObject layout = response.optJSONObject("layout");
                        setContentView(renderViewGroup(null, layout));
                    } else {
                        Log.wtf(TAG, String.valueOf(response));
                    }
                }
            };

            // The request body passed here is null. For POST the body is produced by the getBody
            // override instead.
            JsonRequest<JSONObject> request = new JsonRequest<JSONObject>(reqMethod, url, null, listener, errorListener) {
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    Response<JSONObject> jsonObjectResponse;
                    try {
                        String jsonString = new String(response.data, android.support.volley.VolleyHelper.parseCharset(response.headers, "ISO-8859-1"));
                        jsonObjectResponse = Response.success(new JSONObject(jsonString), android.support.volley.VolleyHelper.parseCacheHeaders(response));
                    } catch (Exception e) {
                        jsonObjectResponse = Response.error(new ParseError(e));
                    }
                    return jsonObjectResponse;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    final Map<String, String> params;
                    if ("POST".equals(method)) {
                        params = new HashMap<String, String>();
                        params.put("data", options);
                    } else {
                        params = super.getParams();
                    }
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    if ("POST".equals(method)) {
                        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
                    }
                    return super.getBodyContentType();
                }

                @Override
                public byte[] getBody() {
                    if (!"POST".equals(method)) {
                        return super.getBody();
                    }
                    try {
                        final Map<String, String> params = getParams();
                        final StringBuilder encoded = new StringBuilder();
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (entry.getValue() == null) {
                                continue;
                            }
                            if (encoded.length() > 0) {
                                encoded.append('&');
                            }
                            encoded.append(URLEncoder.encode(entry.getKey(), getParamsEncoding()));
                            encoded.append('=');
                            encoded.append(URLEncoder.encode(entry.getValue(), getParamsEncoding()));
                        }
                        return encoded.toString().getBytes(getParamsEncoding());
                    } catch (AuthFailureError e) {
                        return null;
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
                    }
                }
            };

            // The app's queue sends it to the endpoint the app is set to; the request is tagged
            // with the activity.
            RequestQueue requestQueue = DaldeRio.getApplication().getRequestQueue();
            requestQueue.add(request).setTag(this);
        }
    }

    /**
     * A missing extra leaves the matching field null.
     */
    private void setupMetadata(Intent intent) {
        path = intent.getStringExtra(MOMOSO_FILE_PATH_EXTRA);
        options = intent.getStringExtra(MOMOSO_OPTIONS_EXTRA);
        method = intent.getStringExtra(MOMOSO_METHOD_EXTRA);
    }

    /**
     * Factory for the intent onCreate expects. options should be a JSON object string: it becomes
     * the query for GET and the "data" form field for POST.
     */
    public static Intent getIntent(Context context, String path, String options, String method) {
        final Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtra(MOMOSO_FILE_PATH_EXTRA, path);
        intent.putExtra(MOMOSO_OPTIONS_EXTRA, options);
        intent.putExtra(MOMOSO_METHOD_EXTRA, method);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * type is the layoutType of the parent node, and handlePosition uses it to choose the
     * LayoutParams class. The scroll, list and grid branches return at once, so for them the
     * children loop, handleClick and the "hidden" flag below never run.
     */
    public View renderViewGroup(String type, JSONObject layout) {
        final ViewGroup viewGroup;
        // Any type not matched below, missing type included, becomes a FixedLayout.
        String layoutType = layout.optString("type", "");
        switch (layoutType) {
            case "vlayout": {
                final LinearLayout container = new LinearLayout(this);
                container.setOrientation(LinearLayout.VERTICAL);
                handlePosition(type, container, layout);
                viewGroup = container;
                break;
            }
            case "hlayout": {
                final LinearLayout container = new LinearLayout(this);
                container.setOrientation(LinearLayout.HORIZONTAL);
                handlePosition(type, container, layout);
                // Disables clipping so children of a horizontal row may draw outside the row's
                // bounds.
                container.setClipChildren(false);
                viewGroup = container;
                break;
            }
            // Pages are built later by the PagerAdapter from renderViewPager, not by the children
            // loop below.
            case "scroll":
                final ViewPager viewPager = new ViewPager(this);
                viewGroup = viewPager;
                handlePosition(type, viewGroup, layout);
                renderViewPager(viewPager, layout);
                return viewGroup;
            case "image": {
                // An image container can also hold positioned children, drawn over the full-size
                // image that Picasso loads when "url" is set.
                final FixedLayout container = new FixedLayout(this);
                handlePosition(type, container, layout);
                String url = layout.optString("url");
                Log.d(TAG, "..." + url);
                if (!TextUtils.isEmpty(url)) {
                    ImageView image = new ImageView(this);
                    image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Picasso.with(this).load(url).fit().centerCrop().into(image);
                    container.addView(image);
                }
                final String placeholder = layout.optString("placeholder", "");
                // Only the placeholder name "mall_background" maps to a drawable; other names
                // leave no background.
                switch (placeholder) {
                    case "mall_background":
                        container.setBackgroundResource(R.drawable.ic_mall_background);
                        break;
                    default:
                        break;
                }
                viewGroup = container;
                // "type" is the marker handlePosition checks to give children FixedLayout params
                // with x/y or right/bottom offsets.
                layoutType = "type";
                break;
            }
            case "list":
                final ListView lv = new ListView(this);
                handlePosition(type, lv, layout);
                setListAdapter(lv, layout);
                viewGroup = lv;
                return viewGroup;
            case "grid":
                // A grid is also a ListView. setGridAdapter packs each run of cells into a
                // two-column row.
                final ListView grid = new ListView(this);
                handlePosition(type, grid, layout);
                setGridAdapter(grid, layout);
                viewGroup = grid;
                return viewGroup;
            default:
                final FixedLayout fixLayout = new FixedLayout(this);
                handlePosition(type, fixLayout, layout);
                viewGroup = fixLayout;
                layoutType = "type";
                break;
        }

        // Padding and spacing only take effect in linear layouts. Children of a FixedLayout are
        // placed only by their own pos.
        if (layout.has("children")) {
            JSONArray children = layout.optJSONArray("children");
            if (TextUtils.equals(layoutType, "hlayout") || TextUtils.equals(layoutType, "vlayout")) {
                // Each side goes through resolveDimen, so a missing side resolves to 0.
                if (layout.has("padding")) {
                    JSONObject padding = layout.optJSONObject("padding");
                    viewGroup.setPadding(
                            resolveDimen(padding.optString("left")),
                            resolveDimen(padding.optString("top")),
                            resolveDimen(padding.optString("right")),
                            resolveDimen(padding.optString("bottom"))
                    );
                }
                // Spacing is applied to every child except the last, so it only makes gaps between
                // children. For example, with three children, spacing height "10" and density 2,
                // the first two get bottomMargin 20 and the last gets none.
                final boolean hasMargin = layout.has("spacing");
                final JSONObject margin = layout.optJSONObject("spacing");
                final boolean isVertical = TextUtils.equals(layoutType, "vlayout");
                for (int i = 0; i < children.length(); i++) {
                    JSONObject o = children.optJSONObject(i);
                    View view;
                    // Any node with a "children" key is built as a container, whatever its own
                    // type says.
                    if (o.has("children")) {
                        view = renderViewGroup(layoutType, o);
                    } else {
                        view = renderView(layoutType, o);
                    }
                    if (i != children.length() - 1 && hasMargin) {
                        appendMargin(view, margin, isVertical);
                    }
                    viewGroup.addView(view);
                }
            } else {
                for (int i = 0; i < children.length(); i++) {
                    JSONObject o = children.optJSONObject(i);
                    if (o.has("children")) {
                        viewGroup.addView(renderViewGroup(layoutType, o));
                    } else {
                        viewGroup.addView(renderView(layoutType, o));
                    }
                }
            }
        }
        // Runs after the children are added. A container's click action is separate from any
        // actions its children declare.
        handleClick(viewGroup, layout);

        // optBoolean defaults to false here, so only an explicit true hides the group.
        if (layout.optBoolean("hidden")) {
            viewGroup.setVisibility(View.GONE);
        }

        return viewGroup;
    }

    /**
     * acceptEvent defaults to true, so a node with actions is clickable unless it opts out. The
     * action array is kept as the view's tag, which replaces any earlier tag, and onClick reads it
     * back.
     */
    private void handleClick(View view, JSONObject layout) {
        if (layout.has("actions") && layout.optBoolean("acceptEvent", true)) {
            final JSONArray actions = layout.optJSONArray("actions");
            view.setTag(actions);
            view.setOnClickListener(this);
        }
    }

    /**
     * Flattens the layout into rows. A section header is one row, and a section's whole cells
     * array is wrapped as {"cells": [...]} to form one row. A top-level "cells" array is added
     * last as a further row.
     */
    private void setGridAdapter(ListView lv, JSONObject layout) {
        System.out.println(layout);
        final List<JSONObject> data = new ArrayList<>();
        if (layout.has("sections")) {
            final JSONArray sections = layout.optJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                final JSONObject section = sections.optJSONObject(i);
                if (section.has("header")) {
                    data.add(section.optJSONObject("header"));
                }
                if (section.has("cells")) {
                    final JSONArray cells = section.optJSONArray("cells");
                    JSONObject object = new JSONObject();
                    try {
                        object.put("cells", cells);
                        data.add(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (layout.has("cells")) {
            final JSONArray cells = layout.optJSONArray("cells");
            JSONObject object = new JSONObject();
            try {
                object.put("cells", cells);
                data.add(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The resource id 0 is never used to inflate anything, because both getCount and getView
        // are overridden to work from data.
        ArrayAdapter<JSONObject> adapter = new ArrayAdapter<JSONObject>(this, 0) {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final JSONObject object = data.get(position);
                final View view;
                if (object.has("cells")) {
                    view = LayoutInflater.from(HybridActivity.this).inflate(R.layout.wtf, parent, false);
                    final LinearLayout l1 = (LinearLayout) view.findViewById(R.id.column1);
                    final LinearLayout l2 = (LinearLayout) view.findViewById(R.id.column2);

                    final JSONArray cells = object.optJSONArray("cells");
                    // Cells alternate between the two columns by index. For example, with five
                    // cells, indices 0, 2 and 4 go to column1 and indices 1 and 3 go to column2.
                    for (int i = 0; i < cells.length(); i++) {
                        final JSONObject o = cells.optJSONObject(i);
                        final View v;
                        if (o.has("children")) {
                            v = renderViewGroup("vlayout", o);
                        } else {
                            v = renderView("vlayout", o);
                        }
                        // handlePosition sets params on every path through renderView and
                        // renderViewGroup, so params is not null here. The rebuild keeps its width
                        // and height.
                        ViewGroup.LayoutParams params = v.getLayoutParams();
                        if (!(params instanceof AbsListView.LayoutParams)) {
                            v.setLayoutParams(new AbsListView.LayoutParams(params));
                        }
                        if (i % 2 == 0) {
                            l1.addView(v);
                        } else {
                            l2.addView(v);
                        }
                    }
                } else {
                    // Header rows use "grid" as parent type, so a header with a pos already gets
                    // AbsListView params and skips the conversion below.
                    if (object.has("children")) {
                        view = renderViewGroup("grid", object);
                    } else {
                        view = renderView("grid", object);
                    }
                    final ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (!(params instanceof AbsListView.LayoutParams)) {
                        view.setLayoutParams(new AbsListView.LayoutParams(params));
                    }
                }
                return view;
            }
        };

        lv.setAdapter(adapter);
    }

    /**
     * Unlike the grid, every cell becomes its own row, after its section's header. For example,
     * sections [{header:H,cells:[a,b]},{cells:[c]}] give the rows H, a, b, c.
     */
    private void setListAdapter(ListView lv, JSONObject layout) {
        final JSONArray sections = layout.optJSONArray("sections");
        final List<JSONObject> data = new ArrayList<>();
        for (int i = 0; i < sections.length(); i++) {
            final JSONObject section = sections.optJSONObject(i);
            if (section.has("header")) {
                data.add(section.optJSONObject("header"));
            }
            if (section.has("cells")) {
                final JSONArray cells = section.optJSONArray("cells");
                for (int j = 0; j < cells.length(); j++) {
                    data.add(cells.optJSONObject(j));
                }
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(this, 0) {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final JSONObject object = data.get(position);
                final View view;
                // The "list" parent type makes handlePosition give a node with a pos AbsListView
                // params directly. Nodes without a pos are converted below.
                if (object.has("children")) {
                    view = renderViewGroup("list", object);
                } else {
                    view = renderView("list", object);
                }
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                if (!(params instanceof AbsListView.LayoutParams)) {
                    view.setLayoutParams(new AbsListView.LayoutParams(params));
                }

                return view;
            }
        };
        lv.setAdapter(adapter);
    }

    /**
     * Only one margin is set: a bottom margin from "height" in a vertical layout, or a right
     * margin from "width" in a horizontal one. Copying the current params keeps the width and
     * height that handlePosition chose.
     */
    private void appendMargin(View view, JSONObject margin, boolean isVertical) {
        int width = resolveDimen(margin.optString("width"));
        int height = resolveDimen(margin.optString("height"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
        if (isVertical) {
            params.bottomMargin = height;
        } else {
            params.rightMargin = width;
        }
        view.setLayoutParams(params);
    }

    /**
     * Expects one wrapper child whose own children are the pages, that is
     * layout.children[0].children. Each page is rendered only when the pager asks for it.
     */
    private void renderViewPager(ViewPager viewPager, JSONObject layout) {
        final JSONArray parent = layout.optJSONArray("children");
        final JSONObject container = parent.optJSONObject(0);
        final JSONArray pages = container.optJSONArray("children");
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A removed page is rebuilt from its JSON if the pager asks for that position
                // again.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                JSONObject o = pages.optJSONObject(position);
                View view;
                if (o.has("children")) {
                    // "pager" matches no special case in handlePosition, so pages get plain
                    // ViewGroup params.
                    view = renderViewGroup("pager", o);
                } else {
                    view = renderView("pager", o);
                }
                handleClick(view, o);
                container.addView(view);
                return view;
            }
        };
        viewPager.setAdapter(adapter);
    }

    /**
     * 创建新的 View
     */
    public View renderView(String type, JSONObject layout) {
        final View view;
        // Picks the widget from "type". An unknown or missing type becomes an empty View, sized by
        // pos and coloured by bgColor, which can serve as a spacer or a coloured block.
        final String layoutType = layout.optString("type", "");
        switch (layoutType) {
            case "label":
                final TextView textView = new TextView(this);
                handlePosition(type, textView, layout);
                renderText(textView, layout);
                view = textView;
                break;
            case "image":
                final ImageView imageView = new ImageView(this);
                handlePosition(type, imageView, layout);
                renderImage(imageView, layout);
                view = imageView;
                break;
            case "button":
                final Button button = new Button(this);
                handlePosition(type, button, layout);
                renderButton(button, layout);
                view = button;
                break;
            // Page-dot views are created but always hidden.
            case "pagedot":
                final View pd = new View(this);
                handlePosition(type, pd, layout);
                pd.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_bright));
                view = pd;
                view.setVisibility(View.GONE);
                break;
            default:
                view = new View(this);
                handlePosition(type, view, layout);
                break;
        }
        // bgColor is applied after the type-specific setup, for every leaf type.
        setBackgroundColor(view, layout);

        handleClick(view, layout);

        // Runs after handleClick, so a hidden view still carries its actions.
        if (layout.optBoolean("hidden", false)) {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * textColor is read as #RRGGBB or #AARRGGBB, alpha first, unlike labels, which go through
     * parseColor. A missing or malformed value is swallowed, and the button keeps its default
     * colour.
     */
    private void renderButton(Button button, JSONObject layout) {
        final String text = layout.optString("text");
        button.setText(text);
        String textColor = layout.optString("textColor");
        try {
            int colorInt = Color.parseColor("#" + textColor);
            button.setTextColor(colorInt);
        } catch (Exception e) {
        }

        // Here the density-scaled number is passed directly as a pixel size.
        if (layout.has("textSize")) {
            int size = resolveDimen(layout.optString("textSize"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * The placeholder drawable is set first, so it stays visible until Picasso replaces it when a
     * url is given. The scale mode is applied only when a url is present.
     */
    private void renderImage(ImageView imageView, JSONObject layout) {
        final String url = layout.optString("url");
        System.out.println("url" + layout);
        final String placeholder = layout.optString("placeholder", "");
        switch (placeholder) {
            case "home_slogan":
                imageView.setImageResource(R.drawable.slogan);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).fit().centerCrop().into(imageView);

            // Maps layout scale names onto ImageView scale types. Unknown names keep the ImageView
            // default.
            String scaleMode = layout.optString("imageScaleMode", "");
            switch (scaleMode) {
                case "aspect.fill":
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case "aspect.fit":
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case "scale.fill":
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case "noscale":
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * Accepts colours written with alpha last, RRGGBBAA, and reorders them into the AARRGGBB form
     * Color.parseColor takes. Shorter strings are left-padded with zeros to 8 characters first.
     * For example, "ff000080" becomes "#80ff0000", which is red at half alpha.
     */
    private int parseColor(String color) {
        int length = color.length();
        for (int i = 8 - length; i > 0; i--) {
            color = "0" + color;
        }
        color = color.substring(6, 8) + color.substring(0, 6);
        return Color.parseColor("#" + color);
    }

    /**
     * Text is white unless "textColor" is given, and that value goes through parseColor with its
     * alpha-last order.
     */
    private void renderText(TextView textView, JSONObject layout) {
        final String text = layout.optString("text");
        textView.setText(text);
        Log.d(TAG, textView.getText().toString());

        textView.setTextColor(Color.WHITE);
        if (layout.has("textColor")) {
            textView.setTextColor(parseColor(layout.optString("textColor")));
        }
        if (layout.has("bold")) {
            // The current typeface is kept and only its style changes, so bold:false gives normal
            // weight.
            textView.setTypeface(textView.getTypeface(), layout.optBoolean("bold") ? Typeface.BOLD : Typeface.NORMAL);
        }

        String alignment = layout.optString("alignment", "");
        switch (alignment) {
            case "center":
                textView.setGravity(Gravity.CENTER);
                break;
            case "left":
                textView.setGravity(Gravity.LEFT);
                break;
            case "right":
                textView.setGravity(Gravity.RIGHT);
                break;
            case "justified":
                textView.setGravity(Gravity.FILL);
                break;
            default:
                // do nothing
                break;
        }

        // optInt gives 0 when "lineCount" is missing, which leaves the line count unlimited. Any
        // other value caps the lines and ellipsizes at the end.
        int maxLine = layout.optInt("lineCount");
        if (maxLine != 0) {
            textView.setMaxLines(maxLine);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // resolveDimen yields pixels and setTextSize takes sp, so pixelsToSp divides by
        // scaledDensity and the text renders at that pixel size. For example, "14" with density
        // 2.25 gives 31 px, which at scaledDensity 3 is about 10.33 sp, drawn back at 31 px. A
        // missing textSize resolves to 0.
        int size = resolveDimen(layout.optString("textSize"));
        textView.setTextSize(pixelsToSp(HybridActivity.this, size));

        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the label takes its natural
        // size. That size is written into the params object handlePosition already attached.
        if (layout.optBoolean("fitContent")) {
            final ViewGroup.LayoutParams params = textView.getLayoutParams();
            textView.measure(0, 0);
            params.width = textView.getMeasuredWidth();
            params.height = textView.getMeasuredHeight();
        }
    }

    /**
     * The value is read as #RRGGBB or #AARRGGBB, alpha first. An unparsable value is ignored and
     * leaves the background unchanged.
     */
    private void setBackgroundColor(View view, JSONObject layout) {
        if (layout.has("bgColor")) {
            String colorValue = layout.optString("bgColor");
            int colorInt;
            try {
                colorInt = Color.parseColor("#" + colorValue);
                view.setBackgroundColor(colorInt);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A missing width or height, or a missing pos, gives MATCH_PARENT. The parent type picks the
     * params class: list and grid parents need AbsListView params, the "type" marker gets
     * FixedLayout params with offsets, and every other parent gets plain ViewGroup params. For
     * example, pos {"left":"10","top":"20","width":"100"} at density 2 gives x 20, y 40, width 200
     * and height MATCH_PARENT.
     */
    private void handlePosition(String parentType, View view, JSONObject layout) {
        if (layout.has("pos")) {
            JSONObject pos = layout.optJSONObject("pos");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    pos.has("width") ? resolveDimen(pos.optString("width")) : ViewGroup.LayoutParams.MATCH_PARENT,
                    pos.has("height") ? resolveDimen(pos.optString("height")) : ViewGroup.LayoutParams.MATCH_PARENT
            );
            if (TextUtils.equals("list", parentType) || TextUtils.equals("grid", parentType)) {
                final AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(params);
                view.setLayoutParams(listParams);
            } else if (TextUtils.equals(parentType, "type")) {
                final FixedLayout.LayoutParams fixParams = new FixedLayout.LayoutParams(params);
                // bottom wins over top and right wins over left. Only one offset per axis is set,
                // and a missing one resolves to 0.
                if (pos.has("bottom")) {
                    fixParams.bottom = resolveDimen(pos.optString("bottom"));
                } else {
                    fixParams.y = resolveDimen(pos.optString("top"));
                }
                if (pos.has("right")) {
                    fixParams.right = resolveDimen(pos.optString("right"));
                } else {
                    fixParams.x = resolveDimen(pos.optString("left"));
                }
                view.setLayoutParams(fixParams);
            } else {
                view.setLayoutParams(params);
            }
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
        }
    }

    /**
     * Reads only the leading digits, ignores any suffix, scales by density and truncates to int.
     * For example, at density 2.25, "12" and "12pt" both give 27, while "-5" or "auto" gives 0. A
     * digit run beyond int range makes Integer.parseInt throw NumberFormatException, which is not
     * caught here.
     */
    private int resolveDimen(String content) {
        int size = 0;

        char[] chars = content.toCharArray();
        int index = 0;

        while (index < chars.length) {
            if (Character.isDigit(chars[index])) {
                index++;
                continue;
            }
            break;
        }

        if (index > 0) {
            size = (int) (Integer.parseInt(content.substring(0, index)) * density);
        }

        return size;
    }

    /**
     * Divides by scaledDensity so that a size passed to TextView.setTextSize in sp draws at px
     * pixels.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    @Override
    public void onClick(View view) {
        final Object tag = view.getTag();
        if (!(tag instanceof JSONArray)) {
            return;
        }
        final JSONArray actions = (JSONArray) tag;
        for (int i = 0; i < actions.length(); i++) {
            final JSONObject action = actions.optJSONObject(i);
            try {
                Log.d(TAG, action.toString(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String type = action.optString("type", "");
            switch (type) {
                case "jump":
                    handleJump(view, action.optJSONObject("target"));
                    break;
                case "back":
                    this.onBackPressed();
                    break;
                case "share":
                    break;
                case "refresh":
                    break;
                case "alert":
                    handleAlert(view, action);
                    break;
                case "author":
                    break;
            }
        }
    }

    /**
     * Both buttons have null listeners, so either one just dismisses the dialog. Missing keys give
     * empty title, message and button text.
     */
    private void handleAlert(View view, final JSONObject action) {
        new AlertDialog.Builder(this)
                .setTitle(action.optString("alertTitle"))
                .setMessage(action.optString("alertMessage"))
                .setNegativeButton(action.optString("alertCancelTitle"), null)
                .setPositiveButton(action.optString("alertOKTitle"), null)
                .show();
    }

    /**
     * Dispatches on the target's "type". An item target passes its id as a long, which optLong
     * makes 0 when the key is absent. allshow and unknown types do nothing.
     */
    private void handleJump(View view, JSONObject o) {
        final String type = o.optString("type", "");
        switch (type) {
            case "item":
                startActivity(new Intent(this, ItemDetailActivity.class).putExtra("id", o.optLong("item")));
                break;
            case "allshow":
                break;
            case "show":
                // A show target first fetches the show detail. Only the response's "itemshow"
                // object is handed on, as a JSON string, and any exception while starting the
                // screen is swallowed. Network errors are shown as a toast.
                DaldeRio.getApplication().getRequestQueue()
                        .add(new VolleyRequest(
                                this,
                                ItemAPI.itemShowDetail(o.optString("showID")),
                                null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            startActivity(ItemShowFragment.newIntent(HybridActivity.this,
                                                    String.valueOf(response.optJSONObject("itemshow"))));
                                        } catch (Exception ignored) {

                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        VolleyHelper.errorToast(HybridActivity.this, error);
                                    }
                                })).setTag(this);
                break;
            case "search":
                SearchOptions options = new SearchOptions();
                // Fills a fresh SearchOptions from the target's "searchOptions" object before
                // opening the search result screen.
                CommonHelper.parseSearchOptions(options, o.optJSONObject("searchOptions"), true);
                startActivity(SearchItemsFragment.newIntent(this, options, getString(R.string.search_result)));
                break;
            case "web":
                startActivity(new Intent(this, MobileWebActivity.class).putExtra("link", o.optString("url")));
                break;
            case "momoso":
                // Starts a new instance of this activity with the target's path, options and
                // method, so hybrid screens can chain into one another.
                startActivity(HybridActivity.getIntent(HybridActivity.this, o.optString("path"), o.optString("options"), o.optString("method")));
                break;
        }
    }
}
