/*
 * Supplies the cells of a grid of sub-level images, one per entry of imageIds, each a square
 * LevelImageView one fifth of the screen width across. Levels below SubLevels.freeLevelCount()
 * show progress counted by ActivityType.sub.countBits against that level's target and goal; the
 * rest get -1, 20, 20. Views passed back as convertView are reused, and both paths set progress
 * and image again, so a recycled cell keeps none of its earlier position's state.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.firstgrade.lite.math.SubLevels;
import com.nortanor.util.DisplayUtil;
import com.nortanor.view.LevelImageView;

public class SubLevelAdapter extends BaseAdapter
{

    private Context context;
    protected final float density;

    public SubLevelAdapter(Context context)
    {
      this.context = context;

      DisplayMetrics m = context.getResources().getDisplayMetrics();
      density = DisplayUtil.getDensity(m);

      // Integer division drops any remainder; a 1080-pixel-wide screen gives 216-pixel cells.
      cellSize = m.widthPixels / 5;
    }

    public int getCount()
    {
        // The count is fixed by imageIds, not by the free level count.
        return imageIds.length;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    protected int cellSize;

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LevelImageView levelView;
        if (convertView == null)
        {

          levelView = new LevelImageView(context, cellSize);
          levelView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
          levelView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          levelView.setPadding(0, 0, 0, 0);

          if (position < SubLevels.freeLevelCount()) {
            levelView.setProgress(ActivityType.sub.countBits(context, position), SubLevels.levelTarget(position), SubLevels.levelGoal(position));
          } else {
        	levelView.setProgress(-1, 20, 20);
          }
        }
        else
        {
          // convertView is assumed to be a LevelImageView made by this adapter; any other view
          // type would fail the cast.
          levelView = (LevelImageView) convertView;
          if (position < SubLevels.freeLevelCount()) {
            levelView.setProgress(ActivityType.sub.countBits(context, position), SubLevels.levelTarget(position), SubLevels.levelGoal(position));
          } else {
        	levelView.setProgress(-1, 20, 20);
          }
        }

        levelView.setImageResource(imageIds[position]);
        return levelView;
    }

    private Integer[] imageIds = {
        R.drawable.sublevel1,
        R.drawable.sublevel2,
        R.drawable.sublevel3,
        R.drawable.sublevel4,
        R.drawable.sublevel5,
    };

}
