package com.dravera.cityofaurora.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.drawables.CellStateListDrawable;
import com.dravera.cityofaurora.enums.CellLayoutType;
import com.dravera.cityofaurora.holders.ListViewHolder;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.DateTimeUtils;
import com.dravera.cityofaurora.util.DrawableLoader;
import com.dravera.cityofaurora.util.FileUtils;
import com.dravera.cityofaurora.util.SeedPreferences;
import com.dravera.cityofaurora.util.StringUtils;

import java.util.Date;

/**
 * FeedsCursorAdapter.java: Adapter used to display and format data from {@link
 * android.database.Cursor} within a {@link android.widget.ListView}.
 *
 * @see {@link android.support.v4.widget.CursorAdapter}
 */
public class FeedsCursorAdapter extends CursorAdapter {

    private Context mContext;
    private SeedPreferences mSettings;
    private String mSkinPath;
    private DrawableLoader mImageLoader;
    private int mCellType;
    private boolean mHideDate, mHideTitle, mHideImage;
    private int mCellColor;
    private int mCellPressedColor;

    public FeedsCursorAdapter(Context context, SeedPreferences settings, String skin, Cursor c,
            int cellType, int cellColor, int cellPressedColor) {
        super(context, c, 0);
        mContext = context;
        mSettings = settings;
        mImageLoader = new DrawableLoader(context, skin, true);
        // The skin path is a format template ending in "/%1$s", so String.format(mSkinPath,
        // "list_cellback.png") gives the full path of that file in the cached skin folder named by
        // skin.
        StringBuilder skinPath = new StringBuilder(FileUtils.getCacheDirectory(context, "skins", false, true).getPath());
        skinPath.append("/");
        skinPath.append(skin);
        skinPath.append("/%1$s");
        mSkinPath = skinPath.toString();
        setCellType(cellType);

        mCellColor = cellColor;
        mCellPressedColor = cellPressedColor;
    }

    /**
     * Informs the adapter to not display the publication date.
     */
    public void hidePubDate() {
        mHideDate = true;
    }

    /**
     * Informs the adapter to hide/disregard the story image.
     */
    public void hideImage() {
        mHideImage = true;
    }

    /**
     * Binds the story data of the cursor to the item view.
     *
     * @param view The view to bind the data to.
     * @param context The current application context.
     * @param cursor The data to bind into the view.
     * @override {@link android.support.v4.widget.CursorAdapter#bindView(android.view.View, android.content.Context, android.database.Cursor)}
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder is attached in newView, so every view passed here must have been created by
        // this adapter.
        ListViewHolder holder = (ListViewHolder) view.getTag();

        // Check for HTML entities
        String title = Html.fromHtml(cursor.getString(cursor.getColumnIndex("Title")).trim()).toString();
        // Description may be null or empty. It is trimmed only when it has text, and row2 receives
        // whatever is left, including null.
        String description = cursor.getString(cursor.getColumnIndex("Description"));
        if (!StringUtils.isNullOrEmpty(description)) {
            description = description.trim();
        }
        holder.row1.setVisibility(View.VISIBLE);
        holder.row1.setText(title);

        // Set the text of the row 2 text (if it exists), no HTML
        if (holder.row2 != null) {
            holder.row2.setText(description);
            // The single-line transformation turns line breaks into spaces, so a multi-line
            // description stays on one line.
            holder.row2.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        }

        // Set the text and layout of row 3 (if it exists, according to mHideDate and mHideTitle)
        if (holder.row3 != null) {
            // PubDate is stored in seconds and multiplied by 1000 for Date's milliseconds. For
            // example, 1,000,000,000 becomes 1,000,000,000,000 ms.
            long date = cursor.getLong(cursor.getColumnIndex("PubDate"));

            // Hide the cell's Date if told to so
            if (!mHideDate) {
                holder.row3.setVisibility(View.VISIBLE);
                Date pd = new Date(date * 1000);

                String formattedDate = DateTimeUtils.getDisplayDate(pd);
                holder.row3.setText(formattedDate);

                // Begin mess

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // These fresh params replace row3's layout params on every bind. Row3 is placed
                // below story_description and to the right of story_image.
                layoutParams.addRule(RelativeLayout.BELOW, R.id.story_description);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.story_image);
                float scale = mContext.getResources().getDisplayMetrics().density;

                // If we are hiding the title we need to manipulated the top margin of Row3
                // TODO: Determine a better way to do this
                if (mHideTitle) {
                    // This converts dp to pixels, and adding 0.5 rounds to the nearest pixel. At
                    // density 1.5, 20 dp gives 30 px and 15 dp gives 23 px.
                    int top = (int) (20 * scale + 0.5f);
                    int right = (int) (15 * scale + 0.5f);
                    layoutParams.setMargins(0, top, right, 0);
                } else {
                    int right = (int) (15 * scale + 0.5f);
                    layoutParams.setMargins(0, 0, right, 0);
                }

                // End mess

                holder.row3.setLayoutParams(layoutParams);
            } else {
                // GONE removes row3 from layout as well as hiding it. Because views are recycled,
                // both branches must set visibility.
                holder.row3.setVisibility(View.GONE);
            }
        }

        // Set the image for the feed cell
        if (holder.image != null) {
            if (!mHideImage) {
                String image = cursor.getString(cursor.getColumnIndex("Image"));
                // A null or empty Image column hides the view. Otherwise a recycled view could
                // still show the previous row's picture.
                if (StringUtils.isNullOrEmpty(image)) {
                    holder.image.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                    mImageLoader.loadDrawable(image, holder.image, "Medium", null);
                }
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }

        // The row's link is kept on the holder so it can be read from the view's tag.
        holder.url = cursor.getString(cursor.getColumnIndex("Link"));
        // A new background drawable is built on every bind from two skin files plus the normal and
        // pressed colours.
        view.setBackgroundDrawable(new CellStateListDrawable(context, mSkinPath, "list_cellback.png", "list_cellback_pressed.png", mCellColor, mCellPressedColor));
    }

    /**
     * Inflates a new view according to the cell type.
     *
     * @param context The current application context.
     * @param cursor The data to bind into the view.
     * @param viewGroup The parent {@link android.widget.ListView} that this adapter is attached to.
     * @return {@link android.view.View}
     * @override {@link android.support.v4.widget.CursorAdapter#newView(android.content.Context, android.database.Cursor, android.view.ViewGroup)}
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Every row uses the single layout chosen by mCellType.
        int layoutID = CellLayoutType.getLayoutID(CellLayoutType.fromInt(mCellType));
        // The context must be an Activity, or this cast throws.
        View view = ((Activity) context).getLayoutInflater().inflate(layoutID, null);

        ListViewHolder holder = new ListViewHolder();

        // If CellTextColor is not set, the fallback string "FF40FF00" is used.
        int textColor = ColorUtils.parseColorSetting(mSettings.getString("CellTextColor", "FF40FF00"));

        holder.row1 = (TextView) view.findViewById(R.id.list_item_row1);
        holder.row1.setTextColor(textColor);

        holder.row2 = (TextView) view.findViewById(R.id.list_item_row2);
        // row2, row3 and image exist only in some layouts. A missing one stays null, and bindView
        // checks for that.
        if (holder.row2 != null) {
            holder.row2.setTextColor(textColor);
        }

        holder.row3 = (TextView) view.findViewById(R.id.list_item_row3);
        if (holder.row3 != null) {
            holder.row3.setTextColor(textColor);
        }

        holder.image = (ImageView) view.findViewById(R.id.list_item_image);

        view.setTag(holder);

        return view;
    }

    /**
     * @return The number of view types to display for the {@link android.widget.ListView}.
     * @override {@link android.widget.BaseAdapter#getViewTypeCount()}
     */
    @Override
    public int getViewTypeCount() {
        // This must be at least mCellType for the current cell type.
        return 5;
    }

    /**
     * Gets the item view type id for the current position.
     *
     * @param position The position of the item within the adapter's data set whose view type we want.
     * @return The type of the view to be layed out.
     * @override {@link android.widget.BaseAdapter#getItemViewType(int)}
     */
    @Override
    public int getItemViewType(int position) {
        // ListView requires a value from 0 to getViewTypeCount() - 1, so mCellType must be between
        // 1 and 5.
        return mCellType - 1;
    }

    public DrawableLoader getImageLoader() {
        return mImageLoader;
    }

    public void setImageLoader(DrawableLoader value) {
        mImageLoader = value;
    }

    public void setCellType(int type) {
        // All rows share this one type. It is read again whenever a new view is inflated.
        mCellType = type;
    }

    public int getCellType() {
        return mCellType;
    }
}
