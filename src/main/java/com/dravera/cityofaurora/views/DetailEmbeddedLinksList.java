/*
 * Loads the links for one parent record through a CursorLoader whose URI, projection and sort
 * order come from string resources. Rows are shown as ListCellLinkView cells, each copied from a
 * single prototype and filled from the current cursor row. A thin divider in the configurable
 * border color goes between neighboring cells. With no rows the empty-list view shows text taken
 * from preferences. Both paths end in onListLoaded.
 */
package com.dravera.cityofaurora.views;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravera.cityofaurora.R;
import com.dravera.cityofaurora.enums.DataType;
import com.dravera.cityofaurora.util.ColorUtils;
import com.dravera.cityofaurora.util.SeedUtils;

public class DetailEmbeddedLinksList extends DetailEmbeddedList {
	/** Preferences key for retrieving the text to display on the detail screen when
	 * there are no links to display. */
	public static final String SETTING_EMPTY_DETAIL_LINKS_LIST = "NoRecordsDetailLinksList";
	public static final String DEFAULT_EMPTY_DETAIL_LINKS_LIST = "There are no links associated with this record.";
	
    public DetailEmbeddedLinksList(Context context, String skinPath, long parentId, DataType parentDataType, 
    		int parentDataTypeIndex, String name) { 
    	super(context, skinPath, parentId, parentDataType, parentDataTypeIndex, name);
    }
    
    @Override
    public String getEmptyListText() {
    	return getSettings().getString(SETTING_EMPTY_DETAIL_LINKS_LIST, DEFAULT_EMPTY_DETAIL_LINKS_LIST);
    }
	
	@Override
	protected Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Resources res = getResources();
		String packageName = getContext().getPackageName();
		// Fills the resource's format arguments in order: package name, parent id, then parent
		// data type.
		String uriString = String.format(res.getString(R.string.links_uri), 
				packageName, getParentId(), getParentDataType());
		String[] projection = res.getStringArray(R.array.links_projection);
		String sort = res.getString(R.string.links_sort);		

		return new CursorLoader(getContext(), Uri.parse(uriString), projection, null, null, sort);
	}
	
	@Override
	protected void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Counts cursor rows, so dividers are not included in the cell count.
		setNumCells(data.getCount());
		if (!data.moveToFirst()) {
			displayEmptyListView();
		}
		else {
			// One pixel before scaling to the screen density.
			int height_of_divider = SeedUtils.getScaledPixels(1, getContext());
			int color = ColorUtils.parseColorSetting(getSettings().getString("DetailContainerBorderColor", "#FF474747"));
			// One params object is shared by every divider, as all have the same size.
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,height_of_divider);
			ListCellLinkView prototype = new ListCellLinkView(getContext(), getSettings(), getSkinPath());
			do {
				ListCellLinkView cell = new ListCellLinkView(prototype);
				cell.populateInfo(data);
				addView(cell);
				//add a divider between links, but don't add one above the first or below the last
				if (data.getPosition() < data.getCount() - 1) {
					View dividerView = new View(getContext());
					dividerView.setLayoutParams(dividerParams);
					dividerView.setBackgroundColor(color);
					addView(dividerView);
				}
			} while (data.moveToNext());
		}
		// Runs on both the empty and the filled path, so the list is always redrawn and reported
		// as loaded.
		invalidate();
		onListLoaded();
	}
}
