/*
 * View layer of the share dialog. It supplies the layout id and the grid that receives the
 * platform buttons, and it fills the optional hint area from a ShareInfoResp.
 * DefaultShareDisplay$$ViewInjector fills the view fields. setActivity has to come first, because
 * image loading, getContext and the click handler all use that activity. Cancel or a tap outside
 * the panel finishes the activity, and the question mark opens a fixed page in MomosoWebActivity.
 */
package com.dalderio.android.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderio.android.R;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.web.MomosoWebActivity;
import com.squareup.picasso.Picasso;

public class DefaultShareDisplay implements ShareDisplay {

	@InjectView(R.id.shareContent)
	View shareContent;
	@InjectView(R.id.shareContainer)
	GridLayout shareContainer;

	// 鼓励文案
	@InjectView(R.id.descHint)
	TextView descHint;
	// 图片说明
	@InjectView(R.id.hintImage)
	ImageView hintImage;
	// 标题
	@InjectView(R.id.title)
	TextView title;
	// 问号
	@InjectView(R.id.questionMark)
	View questionMark;

	@InjectView(R.id.viewGroup)
	View viewGroup;
	private Activity activity;

	@Override
	public int getLayoutId() {
		return R.layout.layout_default_share;
	}

	@Override
	public GridLayout getShareContainer() {
		return shareContainer;
	}

	@Override
	public void bindShareInfo(ShareInfoResp info) {
		// True only when descHint, titleHint and hintImageUrl are all null or empty. For example,
		// a response with only titleHint keeps the area visible and shows just the title.
		boolean isHideShareBottomContent = TextUtils.isEmpty(info.descHint) && TextUtils.isEmpty(info.titleHint) && TextUtils.isEmpty(info.hintImageUrl);
		boolean isShowShareTitleImage  = !TextUtils.isEmpty(info.hintImageUrl);
		if (!isShowShareTitleImage) {
			hintImage.setVisibility(View.GONE);
			questionMark.setVisibility(View.GONE);
		} else {
			hintImage.setVisibility(View.VISIBLE);
			// A failed load shows bg_default_pic instead. Tagging with the class name groups these
			// requests, so Picasso can pause or cancel them by that tag.
			Picasso.with(activity).load(info.hintImageUrl).error(R.drawable.bg_default_pic).tag(getClass().getName()).into(hintImage);
			questionMark.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(info.descHint)) {
			descHint.setVisibility(View.GONE);
		} else {
			descHint.setText(info.descHint);
			descHint.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(info.titleHint)) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(info.titleHint);
			title.setVisibility(View.VISIBLE);
		}
		// This runs last. When the whole area is hidden it also hides hintImage and questionMark;
		// otherwise they keep the visibility set above, following the hint image.
		if(isHideShareBottomContent) {
			shareContent.setVisibility(View.GONE);
			hintImage.setVisibility(View.GONE);
			questionMark.setVisibility(View.GONE);
		} else {
			shareContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View getViewGroup() {
		return viewGroup;
	}

	@Override
	public Context getContext() {
		return activity;
	}

	@OnClick({R.id.btnCancel, R.id.outsideArea, R.id.questionMark})
	public void onViewClicked(View view) {
		// Any id other than these three matches no case, and the click does nothing.
		switch (view.getId()) {
			case R.id.btnCancel:
			case R.id.outsideArea:
				activity.finish();
				break;
			case R.id.questionMark:
				MomosoWebActivity.launch(activity,"http://m.shop.example/#cash_rule");
				break;
		}
	}
}
