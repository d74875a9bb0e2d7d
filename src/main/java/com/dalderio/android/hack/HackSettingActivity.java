/*
 * Builds a screen for editing the API, CDN and image endpoint lists, with one selected entry in
 * each, and passes the result to HackSettingPresenter when the toolbar action is tapped. onCreate
 * fills the injected content layout in order: three SettingSelectionView sections loaded from
 * EndPointSettings, a title line, a row that opens a web address, and a device identifier line. A
 * section's state lives only in its SelectionView rows: the checked row's text is the selected
 * value, and the texts of all rows form the value set. The presenter reads these back through the
 * getter pairs, so onCreate must have run before applySettings is called.
 */
package com.dalderio.android.hack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.base.AbsSwipeBackActivity;
import com.dalderio.android.base.ActivityPresenter;
import com.dalderio.android.common.NetworkUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.CommonHelper;
import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.iOSStyleToolbarInjector;
import com.dalderio.android.log.DaldeRioAnalytics;
import com.dalderio.android.web.MomosoWebActivity;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class HackSettingActivity
    extends AbsSwipeBackActivity {

  /**
   * onCreate reads both fields right after super.onCreate, so they must already be bound by then.
   */
  @InjectView(R.id.cart) LinearLayout mainContainer;
  @InjectView(R.id.content) LinearLayout content;

  private SettingSelectionView imageSelection;
  private SettingSelectionView cdnSelection;

  private SettingSelectionView apiSelection;

  private iOSStyleToolbarInjector toolbarInjector;

  /**
   * The analytics source is the simple class name of the context passed in, for example an
   * activity class named Home records "Home".
   */
  public static void start(@NonNull Context context) {
    DaldeRioAnalytics.sourceFor(HackSettingActivity.class, context.getClass().getSimpleName());
    context.startActivity(new Intent(context, HackSettingActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The toolbar action is wired to onSaveClicked, which is how this screen reaches
    // applySettings.
    iOSStyleToolbarInjector.Builder builder = new iOSStyleToolbarInjector.Builder();
    builder.setActionTitleRes(R.id.view_hack_setting_activity, R.string.hack_setting_activity_add_text_menu);
    builder.setActionClickListener(R.id.view_hack_setting_activity, new View.OnClickListener() {
      @Override public void onClick(View v) {
        onSaveClicked(v);
      }
    });

    toolbarInjector = builder
        .createIn(mainContainer);

    // Sections are created and added in API, CDN, image order. Each setItems call checks the row
    // whose text equals the stored selection.
    apiSelection = new SettingSelectionView(this, content);
    apiSelection.setTitle(R.string.hack_setting_activity_title);
    apiSelection.setItems(EndPointSettings.getApiEndpoints(), EndPointSettings.getSelectedApi());
    content.addView(apiSelection.getView());

    cdnSelection = new SettingSelectionView(this, content);
    cdnSelection.setTitle(R.string.hack_setting_activity_title_2);
    cdnSelection.setItems(EndPointSettings.getCdnEndpoints(), EndPointSettings.getSelectedCdn());
    content.addView(cdnSelection.getView());

    imageSelection = new SettingSelectionView(this, content);
    imageSelection.setTitle(R.string.hack_setting_activity_title_3);
    imageSelection.setItems(EndPointSettings.getImageEndpoints(), EndPointSettings.getSelectedImage());
    content.addView(imageSelection.getView());

    TextView openTitle = new TextView(this);
    openTitle.setTextColor(getResources().getColor(R.color.hack_setting_activity_color_3));
    // The dimension resource is already converted to pixels, so COMPLEX_UNIT_PX keeps it from
    // being scaled a second time.
    openTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimensionPixelSize(R.dimen.hack_setting_activity_size));
    openTitle.setPadding(DeviceInfo.spacingNormal, DeviceInfo.spacingNormal, DeviceInfo.spacingNormal,
        DeviceInfo.spacingNormal);
    openTitle.setBackgroundColor(Color.WHITE);
    openTitle.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
    ));
    content.addView(openTitle);

    // Adds a row with a text field and a button that opens the typed address in MomosoWebActivity.
    content.addView(new OpenWebView(this));

    TextView deviceId = new TextView(this);
    // Device identifiers joined by '|'
    String devId =
        Build.SERIAL + "|" + CommonHelper.getDeviceId(DaldeRio.getInstance()) + "|"
            + NetworkUtils.getMacAddress(DaldeRio.getInstance());
    // For example, serial S, device id D and MAC M give the text "S|D|M".
    deviceId.setText(devId);
    deviceId.setTextColor(getResources().getColor(R.color.hack_setting_activity_color));
    deviceId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(DeviceInfo.spacingNormal, DeviceInfo.spacingLarge, DeviceInfo.spacingNormal,
        DeviceInfo.spacingSmall);
    Timber.v("device id = %s", devId);
    content.addView(deviceId, params);
  }

  /**
   * The cast depends on providePresenter below, which returns a HackSettingPresenter.
   */
  private void onSaveClicked(View v) {
    ((HackSettingPresenter) presenter).applySettings();
  }

  @Override protected int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_hack_setting;
  }

  /**
   * createPresenter keeps the concrete type, and providePresenter returns it widened to
   * ActivityPresenter for the base class.
   */
  protected HackSettingPresenter createPresenter() {
    return new HackSettingPresenter(this);
  }

  protected ActivityPresenter providePresenter() {
    return createPresenter();
  }

  /**
   * Each getter reads its section's rows live, so rows added with the add button are reported even
   * though nothing has been saved yet.
   */
  public Set<String> getApiEndpoints() {
    return apiSelection.getValues();
  }

  public String getSelectedApi() {
    return apiSelection.getSelectedValue();
  }

  public Set<String> getCdnEndpoints() {
    return cdnSelection.getValues();
  }

  public String getSelectedCdn() {
    return cdnSelection.getSelectedValue();
  }

  public Set<String> getImageEndpoints() {
    return imageSelection.getValues();
  }

  public String getSelectedImage() {
    return imageSelection.getSelectedValue();
  }

  /**
   * Holds one inflated section layout with a title, a row container, an input field and an add
   * button. It is not a View itself, so callers add getView() to a parent. The constructor injects
   * the fields before any other method can use them.
   */
  static class SettingSelectionView {
    @InjectView(R.id.text_view) TextView textView;
    @InjectView(R.id.section_container) LinearLayout sectionContainer;
    @InjectView(R.id.input_editor) EditText inputEditor;

    private Context context;
    private LinearLayout root;
    private LayoutInflater inflater;

    public SettingSelectionView(Context context, ViewGroup parent) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      // attachToRoot is false, so the caller decides when to add the section; parent only supplies
      // the layout params.
      this.root = (LinearLayout) inflater.inflate(R.layout.activity_hack_setting_this_root, parent, false);
      ButterKnife.inject(this, root);
    }

    public void setTitle(@StringRes int title) {
      textView.setText(title);
    }

    /**
     * A null set leaves the existing rows untouched. Otherwise the rows are rebuilt in the set's
     * iteration order, and each row whose text equals defaultValue is checked, so a default that
     * matches no item leaves every row unchecked.
     */
    public void setItems(Set<String> items, String defaultValue) {
      if (items == null) {
        return;
      }
      if (sectionContainer.getChildCount() > 0) {
        sectionContainer.removeAllViews();
      }

      for (String item : items) {
        SelectionView selectionView = new SelectionView(context);
        selectionView.setText(item);
        selectionView.setChecked(TextUtils.equals(defaultValue, item));
        sectionContainer.addView(selectionView);
      }
    }

    /**
     * Empty input shows a toast and changes nothing. Otherwise every existing row is unchecked
     * first, and the typed text is appended as the only checked row, which keeps single choice.
     * The text is not compared with existing rows and the field is not cleared, so adding "a"
     * twice gives two rows reading "a".
     */
    @OnClick(R.id.on_add_clicked) public void onAddClicked(View v) {
      if (TextUtils.isEmpty(inputEditor.getText().toString())) {
        ToastUtils.show(R.string.hack_setting_activity_show);
      } else {
        int childCount = sectionContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = sectionContainer.getChildAt(i);
          if (child instanceof SelectionView) {
            SelectionView view = (SelectionView) child;
            view.setChecked(false);
          }
        }

        String item = inputEditor.getText().toString();

        SelectionView selectionView = new SelectionView(context);
        selectionView.setText(item);
        selectionView.setChecked(true);
        sectionContainer.addView(selectionView);
      }
    }

    public View getView() {
      return root;
    }

    /**
     * Returns the text of the first checked row in display order, or null when no row is checked,
     * as after setItems with a default that matched nothing.
     */
    public String getSelectedValue() {
      int childCount = sectionContainer.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = sectionContainer.getChildAt(i);
        if (child instanceof SelectionView) {
          SelectionView view = (SelectionView) child;
          if (view.isChecked()) {
            return view.getText();
          }
        }
      }
      return null;
    }

    /**
     * Collects each row's text into a HashSet sized by the child count, so order is lost and
     * repeated texts count once; rows "a", "b", "a" give {a, b}.
     */
    public Set<String> getValues() {
      int childCount = sectionContainer.getChildCount();
      Set<String> values = new HashSet<>(childCount);
      for (int i = 0; i < childCount; i++) {
        View child = sectionContainer.getChildAt(i);
        if (child instanceof SelectionView) {
          SelectionView view = (SelectionView) child;
          values.add(view.getText());
        }
      }
      return values;
    }
  }

  /**
   * The checked state is held only in the check mark's visibility, and isChecked reads it back, so
   * anything that changes that visibility also changes the checked state.
   */
  private static class SelectionView extends LinearLayout implements Checkable {

    private TextView label;
    private ImageView checkMark;

    public String getText() {
      return label.getText().toString();
    }

    public SelectionView(Context context) {
      super(context);

      setLayoutParams(new RecyclerView.LayoutParams(
          LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      setOrientation(HORIZONTAL);
      setPadding(DeviceInfo.spacingNormal, 0, DeviceInfo.spacingNormal, 0);

      label = new TextView(context);
      // A zero width with weight 1 lets the label fill all the width left after the check mark.
      LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
      params.weight = 1;
      params.gravity = Gravity.CENTER_VERTICAL;

      label.setPadding(DeviceInfo.spacingSmall, DeviceInfo.spacingSmall, DeviceInfo.spacingSmall,
          DeviceInfo.spacingSmall);
      label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          context.getResources().getDimensionPixelSize(R.dimen.hack_setting_activity_size_2));
      label.setTextColor(
          context.getResources().getColor(R.color.hack_setting_activity_color_3));
      label.setLayoutParams(params);
      addView(label);

      checkMark = new ImageView(context);
      params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_VERTICAL;
      checkMark.setLayoutParams(params);
      checkMark.setImageResource(R.drawable.hack_setting_activity_image);
      // INVISIBLE keeps the mark's space, so the label does not shift when a row is checked, and
      // every new row starts unchecked.
      checkMark.setVisibility(INVISIBLE);
      checkMark.setId(R.id.item_checkmark);
      addView(checkMark);

      setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          onItemClicked(v);
        }
      });
    }

    // Single choice: checks the clicked row and unchecks its siblings.
    private void onItemClicked(View v) {
      // Tapping a row that is already checked does nothing, so a section can't be cleared by
      // touch. Only SelectionView siblings in the same parent are changed.
      if (!isChecked()) {
        ViewGroup vg = (ViewGroup) v.getParent();
        int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = vg.getChildAt(i);
          if (child instanceof SelectionView) {
            ((SelectionView) child).setChecked(child == v);
          }
        }
      }
    }

    public void setText(String text) {
      label.setText(text);
    }

    @Override public void setChecked(boolean checked) {
      checkMark.setVisibility(checked ? VISIBLE : INVISIBLE);
      label.setTextColor(
          checked ? getContext().getResources().getColor(R.color.hack_setting_activity_color_3)
              : getContext().getResources().getColor(R.color.hack_setting_activity_color_4));
      // A checked row gets a white background and a color_3 label; an unchecked row gets a color_2
      // background and a color_4 label.
      setBackgroundColor(checked ? 0xFFFFFFFF : getContext().getResources()
          .getColor(R.color.hack_setting_activity_color_2));
    }

    @Override public boolean isChecked() {
      return checkMark.getVisibility() == View.VISIBLE;
    }

    @Override public void toggle() {
      setChecked(!isChecked());
    }
  }

  /**
   * A horizontal row made of a weighted text field and a button. Tapping the button starts
   * MomosoWebActivity with the field's text as typed, or shows a toast when the field is empty.
   */
  private static class OpenWebView extends LinearLayout {

    private EditText input;
    private TextView openButton;

    public OpenWebView(Context context) {
      super(context);
      setOrientation(HORIZONTAL);
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      // The vertical margins are twice spacingLarge, which sets this row apart from the sections
      // above and below it.
      params.topMargin = DeviceInfo.spacingLarge * 2;
      params.bottomMargin = DeviceInfo.spacingLarge * 2;
      params.leftMargin = DeviceInfo.spacingTiny;
      params.rightMargin = DeviceInfo.spacingTiny;
      setLayoutParams(params);

      input = new EditText(context);
      input.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hack_setting_activity_drawable));
      input.setPadding(DeviceInfo.spacingMedium, DeviceInfo.spacingTiny, DeviceInfo.spacingMedium,
          DeviceInfo.spacingTiny);
      LayoutParams inputParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
      inputParams.gravity = Gravity.CENTER_VERTICAL;
      inputParams.weight = 1;
      addView(input, inputParams);

      openButton = new TextView(context);
      LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      btnParams.gravity = Gravity.CENTER_VERTICAL;
      btnParams.leftMargin = DeviceInfo.spacingNormal;
      openButton.setText(R.string.hack_setting_activity_text);
      openButton.setTextColor(Color.WHITE);
      openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          context.getResources().getDimensionPixelSize(R.dimen.hack_setting_activity_size_2));
      openButton.setPadding(DeviceInfo.spacingLarge, DeviceInfo.spacingSmall, DeviceInfo.spacingLarge,
          DeviceInfo.spacingSmall);
      openButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hack_setting_activity_drawable_2));

      addView(openButton, btnParams);

      openButton.setEnabled(true);
      openButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          // The click uses the constructor's context to start the activity, not the clicked
          // view's.
          openUrl(context, v);
        }
      });
    }

    final void openUrl(Context context, View v) {
      if (TextUtils.isEmpty(input.getText().toString())) {
        ToastUtils.show(R.string.hack_setting_activity_show);
      } else {
        MomosoWebActivity.start(context, input.getText().toString());
      }
    }
  }
}
