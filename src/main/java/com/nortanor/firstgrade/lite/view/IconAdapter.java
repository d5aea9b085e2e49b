/*
 * Supplies a grid of eight square activity icons, each a LevelImageView that shows the icon plus a
 * progress level read from the matching ActivityType. The cell size is fixed at construction from
 * the display metrics, and a view passed back for reuse keeps the size it was built with.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.DisplayUtil;
import com.nortanor.view.LevelImageView;

public class IconAdapter extends BaseAdapter
{
	private Context context;
	protected final int cellSize;
	protected final float density;

	public IconAdapter(Context context)
	{
		this.context = context;
		this.density = DisplayUtil.getDensity(context.getResources().getDisplayMetrics());
		// The side is the smaller of a quarter of the screen width and half of the height minus 60
		// dp. At 1280 by 800 pixels and density 2 that is min(320, 340) = 320.
		cellSize = Math.min(context.getResources().getDisplayMetrics().widthPixels/4,(int)((context.getResources().getDisplayMetrics().heightPixels-60*density)/2));
	}

	/**
	 * Order matters, because position indexes this array and is also passed to
	 * ActivityType.fromIndex, so the two orders must line up.
	 */
	private Integer[] iconIds = {
			R.drawable.addbubbleicon,
			R.drawable.subbubbleicon,
			R.drawable.compareicon,
			R.drawable.sequenceicon,
			R.drawable.placevalueicon,
			R.drawable.fractionsicon,
			R.drawable.placevalueadd,
			R.drawable.placevaluesub
	};

	public int getCount()
	{
		return iconIds.length;
	}

	/**
	 * Items carry no data and no stable id; getView works from position alone.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ActivityType activityType = ActivityType.fromIndex(position);
		LevelImageView ivIcon;
		if (convertView == null)
		{
			ivIcon = new LevelImageView(context, cellSize);
			ivIcon.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivIcon.setPadding(0, 0, 0, 0);
			// The first two positions get the fixed progress (-1, 1, 1) instead of stored values,
			// and every other position reads its ActivityType. Reused views are updated the same
			// way because they may still hold another position's progress.
			if (position >= 2)
				ivIcon.setProgress(activityType.getProgress(context),
						activityType.getSecondaryProgress(),
						activityType.getMax());
			else
				ivIcon.setProgress(-1, 1, 1);
		}
		else
		{
			ivIcon = (LevelImageView)convertView;
			if (position >= 2)
				ivIcon.setProgress(activityType.getProgress(context),
						activityType.getSecondaryProgress(),
						activityType.getMax());
			else
				ivIcon.setProgress(-1, 1, 1);
		}

		ivIcon.setImageResource(iconIds[position]);

		return ivIcon;
	}
}
