package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.nortanor.firstgrade.lite.settings.ActivityType;

import org.junit.Test;

public class MenuTest extends AppTest {

	@Test
	public void launcherOpensMenuWithEightLessons() {
		setPref("compare", "3");
		FirstGradeMathActivity menu = launchMenu();
		GridView grid = menu.findViewById(R.id.gridview);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			shown.append(i == 0 ? "" : ", ").append(ActivityType.fromIndex(i).getName());
		}
		System.out.println("Menu shows " + grid.getAdapter().getCount() + " lessons: " + shown);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("3", pref("version"));
		assertEquals("3", pref("comparecompleted"));
		assertEquals("1", pref("bubblespeed"));
	}
}
