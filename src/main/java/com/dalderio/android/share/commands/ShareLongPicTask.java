/*
 * Draws an item show into one tall bitmap on a background thread and shares the saved JPEG to
 * WeChat. onPreExecute shows a progress dialog when the context is an Activity. doInBackground
 * first sums a height from dimension resources, then draws the author header, the text, the
 * thumbnails, the first linked item and a QR footer. It downloads each remote image into a cache
 * folder named by the MD5 of its URL. onPostExecute receives the saved file path and passes it,
 * with a scaled-down copy as the thumbnail, to the WeChat API. That API's scene and transaction
 * depend on the chosen platform.
 */
package com.dalderio.android.share.commands;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.dalderio.android.DaldeRio;
import com.dalderio.android.R;
import com.dalderio.android.common.IOUtils;
import com.dalderio.android.common.ToastUtils;
import com.dalderio.android.helper.CryptoUtil;
import com.dalderio.android.helper.FileUtil;
import com.dalderio.android.helper.QRCodeUtils;
import com.dalderio.android.helper.WechatHelper;
import com.dalderio.android.item.data.ItemWithStrMall;
import com.dalderio.android.itemshow.data.ItemShow;
import com.dalderio.android.share.SharePlatform;
import com.dalderio.android.share.ShareProvider;
import com.dalderio.android.share.ShareTarget;
import com.dalderio.android.share.data.ShareInfoResp;
import com.dalderio.android.user.User;
import com.dalderio.android.widget.MomosoProgressDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ShareLongPicTask extends AsyncTask<Void, Void, String> {
    private final ShareTarget shareTarget;
    private WeakReference<Context> contextRef;
    private ItemShow itemShow;
    private MomosoProgressDialog progressDialog;
    private ShareInfoResp shareInfo;
    private SharePlatform platform;
    private Paint paint;
    /**
     * Stays null when no cache directory could be found or the subfolder could not be created.
     */
    private File picDir;
    /**
     * Thumbnail set during rendering and read in shareToWeChat, which recycles it after sending.
     */
    private Bitmap shareBitmap;
    private String itemId;

    /**
     * itemShow must be non-null here, since its id is read right away; the cache folder is
     * prepared now so every download and save in the background shares one directory.
     */
    public ShareLongPicTask(Context context, ShareTarget shareTarget, SharePlatform platform, ShareInfoResp shareInfo, ItemShow itemShow) {
        contextRef = new WeakReference<>(context);
        this.shareTarget = shareTarget;
        this.platform = platform;
        this.itemId = itemShow.id;
        this.shareInfo = shareInfo;
        this.itemShow = itemShow;
        this.paint = new Paint();

        File cacheDirectory = FileUtil.getCacheDirectory(DaldeRio.instance);
        if (cacheDirectory == null) {
            // Fallback used when the cache directory lookup returns null.
            cacheDirectory = FileUtil.createImageFile(DaldeRio.instance);
        }

        if (cacheDirectory != null) {
            picDir = new File(cacheDirectory.getAbsolutePath(), "itemshow_pics");
            if (!picDir.exists()) {
                boolean result = picDir.mkdirs();
                if (!result) {
                    picDir = null;
                }
            }
        }
    }


    /**
     * Runs on the UI thread before the background work; the dialog is only shown for an Activity,
     * so dismissProgressDialog must tolerate a null field.
     */
    @Override
    protected void onPreExecute() {
        if (contextRef != null && contextRef.get() != null) {
            Context context = contextRef.get();
            if (context instanceof Activity) {
                progressDialog = MomosoProgressDialog.createAndShow(context);
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return renderShareImage(params);
    }

    /**
     * Returns the absolute path of the saved JPEG, null when there is no item or context, or ""
     * when drawing throws.
     */
    protected String renderShareImage(Void... args) {
        if (itemShow == null) {
            return null;
        }
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        Resources res = context.getResources();
        int canvasWidth = (int) res.getDimension(R.dimen.share_image_width);
        int paddingTop = (int) res.getDimension(R.dimen.share_image_padding_top);

        int spacing = (int) res.getDimension(R.dimen.share_vertical_spacing);
        int paddingLeft = (int) res.getDimension(R.dimen.share_image_padding_left);

        int contentTextSize = (int) res.getDimension(R.dimen.share_content_text_size);

        StaticLayout sl = null;
        int shareTextHeight = 0;
        if (!TextUtils.isEmpty(itemShow.content)) {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(contentTextSize);
            textPaint.setAntiAlias(true);
            // The text wraps to the canvas width minus both side paddings, with 0.5 extra pixels
            // of line spacing; its measured height goes into the canvas height below.
            sl = new StaticLayout(itemShow.content, textPaint, canvasWidth - paddingLeft * 2,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.5f,
                    false);
            shareTextHeight = sl.getHeight();
        }

        int pureImageCount = itemShow.pureImages == null ? 0 : itemShow.pureImages.size();
        int shareImageHeight = (int) res.getDimension(R.dimen.share_image_height);

        int shareThumbHeight = (int) res.getDimension(R.dimen.share_thumb_height);

        int headHeight = (int) res.getDimension(R.dimen.share_image_head_height);
        // Only the lower half of the avatar sits inside the card, because the avatar is centered
        // on the card's top edge, so half its height is counted here.
        int headViewHeight = headHeight / 2 + spacing * 2 + contentTextSize;
        int footerHeight = (int) res.getDimension(R.dimen.share_image_qr_size) +
                spacing * 2 + contentTextSize + spacing + contentTextSize + spacing * 3;
        // Sums header, text, one slot per pure image, one slot for the linked item if the list is
        // non-null, and the QR footer; for example, 2 images at 600 high with spacing 20 add
        // (600+20)*2 = 1240.
        int totalShareImageHeight = headViewHeight + spacing * 2 +
                shareTextHeight + spacing * 2 +
                (shareImageHeight + spacing) * pureImageCount + spacing + (itemShow.items == null ? 0 : 1) * (shareThumbHeight + spacing) +
                footerHeight;

        int shadowWidth = (int) res.getDimension(R.dimen.share_image_shadow_width);
        String path = "";
        try {
            // Full height is the top strip, the card and the shadow strip below it; RGB_565 uses 2
            // bytes per pixel, which halves memory against ARGB_8888.
            Bitmap combinedBitmap = Bitmap.createBitmap(canvasWidth, paddingTop + totalShareImageHeight + shadowWidth, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(combinedBitmap);
            canvas.drawColor(0xFFFF3355);
            // The top strip bitmap is scaled to exactly canvasWidth by paddingTop and recycled as
            // soon as it is drawn.
            Bitmap background = loadResourceBitmap(R.drawable.share_image_bg_tip_normal, canvasWidth, paddingTop);
            canvas.drawBitmap(background, 0, 0, null);
            background.recycle();

            // The nine-patch stretches over the card area from paddingTop down to the start of the
            // shadow strip.
            NinePatchDrawable drawable = (NinePatchDrawable) res.getDrawable(R.drawable.share_image_bg);
            if (drawable != null) {
                drawable.setBounds(new Rect(0, paddingTop, canvasWidth, paddingTop + totalShareImageHeight));
                drawable.draw(canvas);
            }

            background = loadResourceBitmap(R.drawable.share_image_bg_shadow, canvasWidth, shadowWidth);
            int top = paddingTop + totalShareImageHeight;
            canvas.drawBitmap(background, 0, top, null);
            background.recycle();
            // header
            top = paddingTop;
            int left;
            int y;
            if (itemShow.author != null) {
                User author = itemShow.author;
                if (!TextUtils.isEmpty(author.avatarUrl)) {
                    String picItemShowPath = new File(picDir, CryptoUtil.MD5(author.avatarUrl)).getAbsolutePath();
                    // Any download failure throws out of this block into the catch below, which
                    // aborts the whole image.
                    downloadImage(author.avatarUrl, picItemShowPath);
                    Bitmap itemShowShareBitmap = loadFileBitmap(picItemShowPath, headHeight, headHeight);
                    left = (canvasWidth - headHeight) / 2;
                    // Puts the avatar's center on the card's top edge, half above it in the top
                    // strip and half inside the card.
                    y = top - headHeight / 2;
                    canvas.drawBitmap(toCircleBitmap(itemShowShareBitmap), left, y, null);
                    top += headHeight / 2 + spacing * 2;
                    itemShowShareBitmap.recycle();
                }

                if (!TextUtils.isEmpty(author.name)) {
                    paint.setColor(ContextCompat.getColor(DaldeRio.instance, R.color.share_text_name));
                    paint.setTextSize(contentTextSize);
                    Rect textRect = new Rect();
                    // Text bounds give the glyph height used to advance top; measureText gives the
                    // width used to center the name horizontally.
                    paint.getTextBounds(author.name, 0, author.name.length(), textRect);

                    float textWidth = paint.measureText(author.name, 0, author.name.length());
                    left = (canvasWidth - (int) textWidth) / 2;
                    y = top;
                    canvas.drawText(author.name, left, y, paint);
                    top += textRect.height() + spacing;
                }
            }

            left = (int) res.getDimension(R.dimen.share_text_padding_left);
            y = top;
            Rect rect;
            if (sl != null) {
                paint.setTextSize(contentTextSize);
                paint.setColor(ContextCompat.getColor(DaldeRio.instance, R.color.share_text_content));
                canvas.save();
                canvas.translate(left, y);
                sl.draw(canvas);
                canvas.restore();
                // Adds the layout's top and bottom padding to its height so the next element
                // starts below the last line.
                y = y + sl.getHeight() + sl.getBottomPadding() + sl.getTopPadding();
                y += spacing * 2;
            }

            // Each thumbnail is scaled to a square shareImageHeight on a side and stacked
            // vertically at the text's left edge.
            if (itemShow.thumbnails != null) {
                for (int i = 0; i < itemShow.thumbnails.size(); i++) {
                    String url = itemShow.thumbnails.get(i);
                    String picItemShowPath = new File(picDir, CryptoUtil.MD5(url)).getAbsolutePath();
                    downloadImage(url, picItemShowPath);
                    Bitmap itemShowShareBitmap = loadFileBitmap(picItemShowPath, shareImageHeight, shareImageHeight);
                    canvas.drawBitmap(itemShowShareBitmap, left, y, null);
                    itemShowShareBitmap.recycle();
                    y += shareImageHeight + spacing;
                }
            }
            // Only the first linked item is drawn, inside a shaded box of height shareThumbHeight
            // with its thumbnail on the left.
            if (itemShow.items != null && itemShow.items.size() > 0) {
                ItemWithStrMall item = itemShow.items.get(0);
                int padding = (int) res.getDimension(R.dimen.share_image_checked_padding_right);
                y += spacing;
                int districtHeight = shareThumbHeight;
                paint.setColor(ContextCompat.getColor(DaldeRio.instance, R.color.share_tag_item_background));
                canvas.drawRect(
                        left,
                        y,
                        canvasWidth - padding * 2,
                        y + districtHeight,
                        paint);
                int districtThumbPadding = (int) res.getDimension(R.dimen.share_image_checked_thumb_padding);
                int districtThumbSize = (int) res.getDimension(R.dimen.share_image_checked_thumb_size);
                if (!TextUtils.isEmpty(item.primaryImage)) {
                    String picItemShowPath = new File(picDir, CryptoUtil.MD5(item.primaryImage)).getAbsolutePath();
                    downloadImage(item.primaryImage, picItemShowPath);
                    Bitmap itemShowShareBitmap = loadFileBitmap(picItemShowPath, districtThumbSize, districtThumbSize);
                    canvas.drawBitmap(itemShowShareBitmap,
                            left + districtThumbPadding,
                            y + districtThumbPadding, null);
                    itemShowShareBitmap.recycle();
                }
                rect = new Rect();
                // X offset at which the item's title, logo and price begin, to the right of the
                // thumbnail.
                int districtContentPadding = padding + districtThumbPadding + districtThumbSize + spacing * 3;
                top = y + (int) res.getDimension(R.dimen.share_image_checked_content_top);
                if (!TextUtils.isEmpty(item.title)) {
                    int titleTextSize = (int) res.getDimension(R.dimen.share_image_checked_title_text_size);
                    String title = item.title;
                    paint.setTextSize(titleTextSize);
                    paint.setColor(res.getColor(R.color.tag_content_text));
                    paint.getTextBounds(title, 0, title.length(), rect);
                    // Shortens only when the title is both too wide and longer than 15 characters;
                    // a 20-character title that overflows becomes its first 15 characters plus
                    // "...".
                    if (rect.width() > canvasWidth - districtThumbPadding * 2 - districtThumbPadding * 2 - districtThumbSize &&
                            title.length() > 15) {
                        title = title.substring(0, 15) + "...";
                    }
                    paint.getTextBounds(title, 0, title.length(), rect);
                    canvas.drawText(title, 0, title.length(), districtContentPadding, top, paint);
                }

                int logoSize = (int) res.getDimension(R.dimen.share_image_checked_logo_size);
                // draw logo
                int logoTop = top + spacing * 2;
                // The logo is drawn only when the item also has a country, even though the country
                // itself is not drawn.
                if (item.brand != null && item.brand.logo != null && !TextUtils.isEmpty(item.country)) {
                    String picItemShowPath = new File(picDir, CryptoUtil.MD5(item.brand.logo)).getAbsolutePath();
                    downloadImage(item.brand.logo, picItemShowPath);
                    Bitmap logoBitmap = loadFileBitmap(picItemShowPath, logoSize, logoSize);
                    canvas.drawBitmap(toCircleBitmap(logoBitmap),
                            districtContentPadding, logoTop, null);
                    logoBitmap.recycle();
                }
                // draw mall
                if (item.mall != null) {
                    int brandNameSize = (int) res.getDimension(R.dimen.share_image_checked_brand_name_text_size);
                    paint.setTextSize(brandNameSize);
                    paint.setColor(res.getColor(R.color.tag_content_text));
                    Rect bounds = new Rect();
                    String brandName = res.getString(R.string.mall_brand_format, item.mall);
                    paint.getTextBounds(brandName, 0, brandName.length(), bounds);
                    // The mall name is placed right of the logo slot, so the slot stays empty when
                    // no logo is drawn.
                    int x = districtContentPadding + logoSize + spacing;
                    canvas.drawText(brandName, 0, brandName.length(), x, top + spacing * 3, paint);
                }
                // draw tag price
                if (item.price != null) {
                    int priceSize = (int) res.getDimension(R.dimen.share_image_checked_price_text_size);
                    paint.setTextSize(priceSize);
                    paint.setColor(ContextCompat.getColor(DaldeRio.instance, R.color.share_text_name));
                    // Formats the item's usSale value through the china_usd_sale string resource.
                    String price = DaldeRio.instance.getString(R.string.china_usd_sale, item.price.usSale);
                    Rect bounds = new Rect();
                    paint.getTextBounds(price, 0, price.length(), bounds);

                    int x = districtContentPadding + (int) res.getDimension(R.dimen.share_image_checked_price_padding_left);
                    canvas.drawText(price, 0, price.length(), x, top + spacing * 2, paint);
                }

                y += districtHeight;
            }

            // The QR code encodes the share URL and is centered; two fixed hint lines are drawn
            // centered beneath it.
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.shareUrl)) {
                y += spacing * 2;

                int qrSize = (int) res.getDimension(R.dimen.share_image_qr_size);
                Bitmap qrCode = QRCodeUtils.createQrCode(shareInfo.shareUrl, qrSize, qrSize);
                canvas.drawBitmap(qrCode, (canvasWidth - qrSize) / 2, y, null);
                qrCode.recycle();

                y += qrSize + spacing * 2;

                String tip = "长按识别二维码查看详情";
                rect = new Rect();
                paint.setTextSize(contentTextSize);
                paint.setColor(ContextCompat.getColor(DaldeRio.instance, R.color.share_text_content));
                paint.getTextBounds(tip, 0, tip.length(), rect);
                canvas.drawText(tip, (canvasWidth - rect.width()) / 2, y, paint);

                y += rect.height() + spacing;

                tip = "下载晴天了解更多";
                rect = new Rect();
                paint.setColor(ContextCompat.getColor(DaldeRio.instance, R.color.share_text_name));
                paint.getTextBounds(tip, 0, tip.length(), rect);
                canvas.drawText(tip, (canvasWidth - rect.width()) / 2, y, paint);

                y += rect.height() + spacing * 3;
            }

            compressBitmap(combinedBitmap, 10 * 1024 * 1024, 0.8f);
            path = saveBitmap(combinedBitmap);

            shareBitmap = combinedBitmap;
            // Halves each side until the bitmap fits 32 KB so it can serve as the WeChat
            // thumbnail.
            shareBitmap = compressBitmap(shareBitmap, 32 * 1024, 0.5f);
            combinedBitmap.recycle();
        } catch (OutOfMemoryError error) {
            ToastUtils.showLong("内存不足,请清除缓存后再次分享");
        } catch (Exception e) {
            ToastUtils.showLong("生成分享图片过程，发生意外");
            e.printStackTrace();
        }
        return path;
    }

    @Override
    protected void onPostExecute(String path) {
        shareToWeChat(path);
    }

    /**
     * Always dismisses the dialog first, even when rendering failed and no share happens.
     */
    protected void shareToWeChat(String path) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(path)) {
            DaldeRio instance = DaldeRio.instance;
            IWXAPI api = ShareProvider.getInstance().getWechatApi(instance);

            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(path);
            WXMediaMessage msg = new WXMediaMessage(imageObject);

            // Title and description are taken from shareInfo when it is present.
            if (shareInfo != null) {
                msg.title = shareInfo.title;
                msg.description = shareInfo.content;
            }
            if (shareBitmap != null) {
                msg.setThumbImage(shareBitmap);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            JSONObject trackJson = new JSONObject();
            if (shareTarget != null && !TextUtils.isEmpty(itemId)) {
                trackJson = WechatHelper.buildShareJson(shareTarget, itemId, platform);
            }
            // Scene 0 sends to a chat and scene 1 to Moments; for any other platform the request
            // keeps its default scene and no transaction is set.
            if (SharePlatform.wechat_qr_code.equals(platform)) {
                req.scene = 0;
                req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2FRIEND, trackJson);
            } else if (SharePlatform.wechat_moments_qr_code.equals(platform)) {
                req.scene = 1;
                req.transaction = WechatHelper.buildTypeJson(WechatHelper.Type.SHARE2MOMENTS, trackJson);
            }
            req.message = msg;
            // When the request is not accepted, the saved JPEG is deleted so failed shares leave
            // no file behind.
            if (!api.sendReq(req)) {
                new File(path).delete();
            }
            if (shareBitmap != null) {
                shareBitmap.recycle();
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Decodes in two passes: first only the bounds, to choose a power-of-two sample size, then the
     * pixels; the result is stretched to exactly maxWidth by maxHeight, ignoring aspect ratio.
     */
    private Bitmap loadFileBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
        if (scaledBitmap != bitmap) { // a picture already at the size comes back as itself
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    /**
     * Same two-pass decode and exact resize as loadFileBitmap, but reads a drawable resource
     * through the application's Resources.
     */
    private Bitmap loadResourceBitmap(int resId, int maxWidth, int maxHeight) {
        Resources res = DaldeRio.instance.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    /**
     * Scales both sides by gradientSize until the byte count is at most limitSize; for 1080x5000
     * RGB_565 (10,800,000 bytes) against 10 MB, one step at 0.8 gives 864x4000, or 6,912,000
     * bytes.
     */
    private Bitmap compressBitmap(Bitmap bitmap, long limitSize, float gradientSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        while (bitmap.getByteCount() > limitSize) {
            width *= gradientSize;
            height *= gradientSize;
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        return bitmap;
    }


    /**
     * For a 4000x3000 image and a 200x200 request, the halves are 2000x1500 and the loop doubles
     * through 2, 4 and 8, stopping when 1500/8 = 187 is no longer above 200, so it returns 8.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Deletes any cached copy first, so each call fetches the image again; responses of 300 or
     * above throw IOException, and the exception goes to the caller.
     */
    private void downloadImage(String urlString, String filePath) throws Exception {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // Both connect and read are limited to 15 seconds, so one slow image cannot hold the
        // background thread indefinitely.
        urlConnection.setConnectTimeout(15 * 1000);
        urlConnection.setReadTimeout(15 * 1000);
        if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_MULT_CHOICE) {
            urlConnection.disconnect();
            throw new IOException("error when load this image");
        } else {
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
            } catch (Exception e) {
                throw e;
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap in which only pixels inside the inscribed oval remain, so the
     * corners are transparent; the input bitmap is not recycled here.
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps the source pixels only where the oval was drawn, which clips the image to
        // the oval.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Writes a JPEG at quality 100 named with the current time in milliseconds; the path is
     * returned even when the file could not be opened.
     */
    private String saveBitmap(Bitmap bitmap){
        File outputFile = new File(picDir, "itemshow_share_" + System.currentTimeMillis());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fileOutputStream);
        }
        return outputFile.getAbsolutePath();
    }
}
