// Stand-in for NineGridView (com.lzy.widget:ninegridview, not served) NineGridView, written from this app's calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine pictures in a grid of three columns (two columns for four pictures), loaded through
 * the ImageLoader set once for the app.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private static ImageLoader imageLoader;

    private NineGridViewAdapter adapter;
    /**
     * This is three raw pixels here, while the library's default is 3dp scaled by screen density.
     */
    private int gridSpacing = 3;
    private int columns = 3;
    private int rows;
    private int cellSize;

    /** Loads one picture into a cell. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Space in pixels between cells. */
    public void setGridSpacing(int spacing) {
        this.gridSpacing = spacing;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        int count = Math.min(infos == null ? 0 : infos.size(), MAX_COUNT);
        columns = count == 4 ? 2 : 3;
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (rows > 0) {
            int usable = width - getPaddingLeft() - getPaddingRight();
            // Cells are a third of the width also in the two-column case, so all grids match.
            cellSize = (usable - gridSpacing * 2) / 3;
            height = cellSize * rows + gridSpacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + (cellSize + gridSpacing) * column;
            int top = getPaddingTop() + (cellSize + gridSpacing) * row;
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
