/*
 * Feeds a grid of five square level thumbnails, each one a fifth of the screen width, for example
 * 144px on a 720px-wide screen. getView either creates a LevelImageView or reuses the one passed
 * in, then sets the tile's progress and image for the position. Levels below the free count show a
 * count read through ActivityType.add against that level's target and goal. Later levels get a
 * progress of -1 out of 20.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.math.AddLevels;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.DisplayUtil;
import com.nortanor.view.LevelImageView;

public class LevelImageAdapter extends BaseAdapter {
	private Context context;
	private Integer[] levelImageIds = { R.drawable.addlevel1, R.drawable.addlevel2, R.drawable.addlevel3, R.drawable.addlevel4, R.drawable.addlevel5 };
	
	protected final float density;
	protected int tileSize;
	
	public LevelImageAdapter(Context c) {
		context = c;
		density = DisplayUtil.getDensity(context.getResources().getDisplayMetrics());
		tileSize = context.getResources().getDisplayMetrics().widthPixels / 5;
	}

	@Override
	public int getCount() {
		return levelImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LevelImageView imageView;
		if (convertView == null) {
			imageView = new LevelImageView(context, tileSize);
			imageView.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(0, 0, 0, 0);
			// levels past the free ones are shown locked
			if(position < AddLevels.freeLevelCount()) {
				imageView.setProgress(ActivityType.add.countBits(context, position), 
						AddLevels.levelTarget(position), AddLevels.levelGoal(position));
			} else {
				imageView.setProgress(-1, 20, 20);
			}
		} else {
			imageView = (LevelImageView) convertView;
			// A reused view may last have shown a different position, so its progress is set again
			// here instead of being kept.
			if(position < AddLevels.freeLevelCount()) {
				imageView.setProgress(ActivityType.add.countBits(context, position), 
						AddLevels.levelTarget(position), AddLevels.levelGoal(position));
			} else {
				imageView.setProgress(-1, 20, 20);
			}
		}
		// The image is set outside both branches, so reused views also switch to the right
		// thumbnail.
		imageView.setImageResource(levelImageIds[position]);
		return imageView;
	}
}
