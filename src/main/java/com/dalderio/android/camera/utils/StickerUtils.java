/*
 * Creates, restores, flattens and serializes stickers placed over a photo in a StickerEditView.
 * addSticker and restoreStickers decode a sticker bitmap from a local Uri, wrap it with
 * createDrawable and createStickerView, and attach the result to the edit view. getStickers reads
 * each attached view back into PhotoSticker records. saveFilteredImage renders the filtered photo
 * from a GPUImageView into a new bitmap and draws the saved stickers on top with drawStickers. The
 * result then goes to SavePhotoTask. getStickerType classifies a sticker by one of two fixed
 * labels found in its URL-decoded Uri.
 */
package com.dalderio.android.camera.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalderio.android.R;
import com.dalderio.android.camera.data.PhotoSticker;
import com.dalderio.android.camera.filter.ImageFilterProvider;
import com.dalderio.android.camera.widget.StickerDrawable;
import com.dalderio.android.camera.widget.StickerEditView;
import com.dalderio.android.camera.widget.StickerView;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.itemshow.data.ItemShowImage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import timber.log.Timber;

public final class StickerUtils {
	private StickerUtils() {
		// don't instantiate this util class
	}

	@NonNull
	private static StickerDrawable createDrawable(@NonNull Resources resources, @NonNull Bitmap localImage) {
		StickerDrawable d = new StickerDrawable(resources, localImage);

		d.setAntiAlias(true);
		d.setBorderOffset(60, 60);

		int bitmapWidth = localImage.getWidth();
		int bitmapHeight = localImage.getHeight();
		d.setContentSize(bitmapWidth - 30, bitmapHeight - 30);
		return d;
	}

	@NonNull
	private static StickerView createStickerView(@NonNull Resources resources, @NonNull StickerDrawable d) {
		final StickerView sv = new StickerView(d);
		sv.setDeleteDrawable(resources.getDrawable(R.drawable.ic_sticker_none));
		sv.setResizeDrawable(resources.getDrawable(R.drawable.ic_sticker_resize));
		sv.setMode(5);
		sv.setBorderColor(0xFFFF3355);
		sv.setBorderPadding(10);
		return sv;
	}

	/*
	 * Adds the sticker image at uri to the edit view, centered in the view.
	 */
	@Nullable
	public static StickerView addSticker(@NonNull Context context, @NonNull final
										 StickerEditView view, @NonNull Uri uri) {

		// An undecodable file returns null before the view is touched, so callers must handle a
		// null result.
		Bitmap localImage = BitmapFactory.decodeFile(uri.getPath());
		if (localImage == null) {
			return null;
		}
		String stickerType = getStickerType(uri.toString());
		// Only the first of getStickerType's two labels sets the edit view's sticker type; the
		// other label or null leaves it unchanged.
		if (stickerType != null && stickerType.equals("主题贴纸")) {
			view.setThemeStickerType(stickerType);
		}
		Resources resources = context.getResources();

		StickerDrawable d = createDrawable(resources, localImage); // draw local image
		final StickerView sv = createStickerView(resources, d); // process gesture

		// The listener captures this edit view and this sticker, so a delete tap removes exactly
		// this sticker.
		sv.setOnDeleteClickListener(new StickerView.OnDeleteClickListener() {
			@Override
			public void onDeleteClick() {
				removeSticker(view, sv);
			}
		});

		// a sticker larger than the view is scaled to half of the size that fits the view;
		// otherwise it keeps its own size
		Matrix vm = view.getImageViewMatrix();
		int width = view.getWidth();
		int height = view.getHeight();
		int cropWidth = d.getIntrinsicWidth();
		int cropHeight = d.getIntrinsicHeight();
		Timber.d("cropWidth: "+cropWidth+" cropHeight: "+cropHeight);

		int cropSize = Math.max(cropWidth, cropHeight);
		int screenSize = Math.min(width, height);
		Timber.d("cropSize: "+cropSize+" screenSize: "+screenSize);

		int targetWidth = cropWidth;
		int targetHeight = cropHeight;
		RectF positionRect = null;
		// Example: a 1080x1920 view and a 1600x800 sticker give cropSize 1600 > screenSize 1080,
		// xRatio 0.675, yRatio 2.4, ratio 0.675, and a target of 540x270.
		if(cropSize > screenSize) {
			float xRatio = width / (float)cropWidth;
			float yRatio = height / (float)cropHeight;
			float ratio = xRatio < yRatio ? xRatio : yRatio;
			targetWidth = (int) (cropWidth * (ratio / 2));
			targetHeight = (int) (cropHeight * (ratio / 2));
			Timber.d("cropWidth: "+targetWidth+" cropHeight: "+targetHeight);
			positionRect = new RectF(width/2-targetWidth / 2, height/2-targetHeight / 2,
																width/2+targetWidth / 2, height/2+targetHeight / 2);
			// Integer halving loses a pixel on odd sizes, so the inset, negative in that case,
			// widens the rect back to exactly the target size, e.g. a width of 541 turns 270..810
			// into 269.5..810.5.
			float deltaX = (positionRect.width() - targetWidth) / 2;
			float deltaY = (positionRect.height() - targetHeight) / 2;
			positionRect.inset(deltaX, deltaY);
			Timber.d("positionRect: "+positionRect);
		}

		// Without scaling, the sticker is centered at its own size, e.g. a 1080-wide view and a
		// 400-wide sticker give x = 340.
		int x = positionRect != null
				? (int) positionRect.left
				: (width - targetWidth) / 2;
		int y = positionRect != null
				? (int) positionRect.top
				: (height - targetHeight) / 2;
		Timber.d("x: "+x+" y: "+y);

		// The view-space corners are mapped through the inverse of the image matrix so the
		// rectangle passed to setup is in image coordinates alongside vm; only scale and
		// translation take part in the mapping.
		Matrix revertMatrix = new Matrix(vm);
		revertMatrix.invert(revertMatrix);
		float pos[] = new float[] { x, y, x + targetWidth, y + targetHeight };
		MatrixUtils.mapPoints(revertMatrix, pos);
		sv.setup(vm, new RectF(pos[0], pos[1], pos[2], pos[3]));
		sv.setImageUri(uri.toString());
		sv.setStickerType(stickerType);

		view.addStickerView(sv);
		// The new sticker becomes the selected one.
		view.setSelectedStickerView(sv);

		return sv;
	}

	static void removeSticker(StickerEditView view, StickerView sv) {
		view.removeStickerView(sv);
		view.invalidate();
	}

	/**
	 * A null list restores nothing, and entries whose file no longer decodes are skipped, so fewer
	 * stickers than stickers.size() may come back.
	 */
	public static void restoreStickers(Context context, @NonNull final StickerEditView view, ArrayList<PhotoSticker> stickers) {
		if (stickers != null) {
			int n = stickers.size();
			for (int i = 0; i < n; i++) {
				final PhotoSticker psd = stickers.get(i);
				Uri local = Uri.parse(psd.uri);
				// not a valid bitmap
				Bitmap localImage = BitmapFactory.decodeFile(local.getPath());
				if(localImage == null) {
					Timber.d("local bitmap path is null!");
					continue;
				}
				Resources resources = context.getResources();

				StickerDrawable d = createDrawable(resources, localImage); // draw local image
				final StickerView sv = createStickerView(resources, d); // process gesture

				sv.setOnDeleteClickListener(new StickerView.OnDeleteClickListener() {
					@Override
					public void onDeleteClick() {
						removeStickerView(view, sv);
					}
				});

				// The saved rectangle and rotation from toPhotoSticker are reapplied, and
				// applyTransform runs before the view is handed back. Selection is cleared after
				// each sticker, so none stays selected.
				RectF r = new RectF(psd.left, psd.top, psd.right, psd.bottom);
				sv.setup(view.getImageViewMatrix(), r);
				sv.setRotation(psd.rotation);

				sv.applyTransform();
				sv.setImageUri(psd.uri);
				sv.setStickerType(getStickerType(psd.uri));
				view.restoreStickerView(sv, r);
				view.setSelectedStickerView(null);
			}
		}
	}

	static void removeStickerView(StickerEditView view, StickerView sv) {
		view.removeStickerView(sv);
		view.invalidate();
	}

	/**
	 * Does nothing when view or photo is null, and otherwise returns before any drawing happens.
	 * setImage triggers the prepared listener, which captures the filtered image into a bitmap of
	 * the photo's size, draws the stickers over it and saves the result. The save posts a
	 * PhotoSavedEvent whose tag is photo.getPath() and whose source is the tag argument.
	 */
	public static void saveFilteredImage(@NonNull final Context context, final GPUImageView view, final ItemShowImage photo, final String tag) {
		if(view != null && photo != null) {
			final WeakReference<Context> ctx = new WeakReference<>(context);
			final int width = photo.getWidth();
			final int height = photo.getHeight();
			final Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(dst);

			final RectF r = new RectF(0, 0, width, height);

			view.setImagePreparedListener(new GPUImage.ImagePreparedListener() {
				@Override
				public void a(Bitmap bitmap) {
					// A non-negative orientation selects a filter from ImageFilterProvider before
					// capturing; a negative one keeps the current filter.
					if(photo.getOrientation() >= 0) {
						GPUImageFilter filter = ImageFilterProvider.createFilter(photo.getOrientation());
						view.setFilter(filter);
					}
					try {
						// Each capture is scaled to fill the whole canvas; an interrupted capture
						// shows the toast, but drawing and saving still go on.
						canvas.drawBitmap(view.capture(), null, r, null);
					} catch (InterruptedException e) {
						e.printStackTrace();
						ToastUtils.showShort(R.string.bad_network);
					}
					try {
						canvas.drawBitmap(view.capture(), null, r, null);
					} catch (InterruptedException e) {
						e.printStackTrace();
						ToastUtils.showShort(R.string.bad_network);
					}
					drawStickers(ctx.get(), canvas, photo.getStickers());
					SavePhotoTask task = new SavePhotoTask(context, false, photo.getPath(), tag);
					task.execute(dst);
				}
			});

			// A remote path, when present, is used as the image source in place of the local path.
			if(photo.hasRemotePath()) {
				view.setImage(new File(photo.getRemotePath()));
			} else {
				view.setImage(new File(photo.getPath()));
			}
		}
	}

	/**
	 * A null or empty list draws nothing, leaving the filtered image as is.
	 */
	private static void drawStickers(@NonNull Context context, @NonNull Canvas canvas, ArrayList<PhotoSticker> stickers) {
		if(! CollectionUtils.isNullOrEmpty(stickers)) {
			int n = stickers.size();
			for(int i = 0; i < n; i++) {
				final PhotoSticker sticker = stickers.get(i);
				drawSticker(context, canvas, sticker);
			}
		}
	}

	private static void drawSticker(@NonNull Context context, @NonNull Canvas canvas, @NonNull PhotoSticker sticker) {
		Uri local = Uri.parse(sticker.uri);
		Bitmap localImage = BitmapFactory.decodeFile(local.getPath());
		if(localImage != null) {

			StickerDrawable d = createDrawable(context.getResources(), localImage); // draw local image
			RectF r = new RectF(sticker.left, sticker.top, sticker.right, sticker.bottom);

			// The stored rectangle is truncated to int for the drawable's bounds.
			Rect bounds = new Rect((int)r.left, (int)r.top, (int)r.right, (int)r.bottom);

			// rotate around the sticker's center
			Matrix m = new Matrix();
			// Moving the stored center to the origin, rotating, then moving it back turns the
			// sticker by sticker.rotation degrees about its own center, e.g. a center of (100,50)
			// stays fixed.
			m.postTranslate(-sticker.centerX, -sticker.centerY);
			m.postRotate(sticker.rotation);
			m.postTranslate(sticker.centerX, sticker.centerY);

			// Saving and restoring the matrix stops this sticker's rotation from carrying over to
			// the next sticker drawn.
			int sc = canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.concat(m);
			d.setBounds(bounds);
			d.draw(canvas);

			canvas.restoreToCount(sc);
		}
	}

	/**
	 * The list follows the edit view's indices, so entry i comes from getStickerView(i).
	 */
	public static List<PhotoSticker> getStickers(@NonNull StickerEditView view) {
		int n = view.getStickerCount();
		List<PhotoSticker> result = new ArrayList<>(n);

		StickerView current;

		for (int i = 0; i < n; i++) {
			current = view.getStickerView(i);
			PhotoSticker sticker = toPhotoSticker(current);
			result.add(sticker);
		}

		return result;
	}

	public static boolean hasStickers(@NonNull StickerEditView view) {
		return view.hasStickers();
	}

	/**
	 * Edges are truncated to int, while the center keeps the float value of the untruncated rect,
	 * so drawSticker later rotates about the exact center.
	 */
	private static PhotoSticker toPhotoSticker(StickerView sv) {
		RectF r = sv.getDisplayRect();

		PhotoSticker psd = new PhotoSticker();

		psd.top = (int)r.top;
		psd.bottom = (int)r.bottom;
		psd.left = (int)r.left;
		psd.right = (int)r.right;
		psd.rotation = sv.getRotation();
		psd.centerX = r.centerX();
		psd.centerY = r.centerY();
		psd.uri = sv.getImageUri();
		return psd;
	}

	/**
	 * Returns an empty string for null input or when decoding throws, so the label checks in
	 * getStickerType simply find nothing.
	 */
	private static String decodeUrl(String url) {
		String urlStr = "";
		try {
			if(url != null) {
				urlStr = URLDecoder.decode(url, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlStr;
	}

	/**
	 * The two labels are checked in order on the decoded url, so a url holding both gets the
	 * first; if neither is found, the result is null.
	 */
	public static String getStickerType(String url) {
		String type = null;

		if(url != null && decodeUrl(url).contains("主题贴纸")) {
			type = "主题贴纸";
		} else if (url != null && decodeUrl(url).contains("装饰贴纸")) {
			type = "装饰贴纸";
		}

		return type;
	}
}
