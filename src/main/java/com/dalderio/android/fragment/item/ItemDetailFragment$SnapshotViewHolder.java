/*
 * Holds one ImageView for a product photo and sizes it once, in the constructor, by comparing the
 * image's own size with the screen width. recycle clears the drawable before the view is reused.
 */
package com.dalderio.android.fragment.item;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView.LayoutParams;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.widget.ImageView;

import com.dalderio.android.helper.DeviceInfo;
import com.dalderio.android.helper.ViewHelper;

/**
 * 展示商品相片
 */
class ItemDetailFragment$SnapshotViewHolder extends RecyclerView.ViewHolder{
    ImageView image;
    //实际的width
    int width;
    //实际的height
    int height;


    /**
     * @param i img
     * @param width 设置row的width
     * @param height 设置row的height
     */
    public ItemDetailFragment$SnapshotViewHolder(ImageView i, int width, int height) {
        super(i);

        if(width>0&&height>0){
            //设置image的2个属性
            this.width = DeviceInfo.screenWidth;
            // Scales to the screen width and keeps the aspect ratio: a 720 screen with a 1000x500
            // image gives 720x360.
            this.height = (int) (this.width*(height*1.0/width));
            // Never enlarges: a 1080 screen with a 540x720 image scales to 1080x1440, which is
            // larger than the image, so 540x720 is kept.
            if(this.width>width||this.height>height){
                this.width = width;
                this.height = height;
            }
        }else {
            // When either size is not positive, the view becomes a square as wide as the screen.
            this.width = DeviceInfo.screenWidth;
            this.height = DeviceInfo.screenWidth;
        }

        i.setLayoutParams(new RecyclerView.LayoutParams(this.width,this.height));
        this.image = i;
    }

    void recycle(){
        image.setImageDrawable(null);
        ViewHelper.recycle(image);
    }
}
