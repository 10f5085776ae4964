/*
 * Supplies an icon resource id for each index, plus the item count.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.util;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
