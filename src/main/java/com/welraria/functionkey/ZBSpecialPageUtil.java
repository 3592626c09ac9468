/*
 * Decides whether a page address is a special page by checking for a non-deleted media row and the
 * absence of a book for it. The answer for the most recent address is cached in static fields, and
 * the method is synchronized so that the check and the cache update happen together.
 */
package com.welraria.functionkey;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.welraria.group.business.Bean_Media;
import com.welraria.group.business.Bean_Media_Table;
import com.welraria.group.business.BookManager;

/**
 * 特殊页（媒体卡片页）判断：不属于任何本子、但有媒体区域的页地址。特殊页上的书写只触发媒体，不记笔迹。
 */
public class ZBSpecialPageUtil {
    //同一页的点连续到来，缓存上一次的判断
    private static String lastPageAddress = null;
    private static boolean lastResult = false;

    public static synchronized boolean IsSpecialPage(String pageAddress) {
        // Null or empty addresses are never special and leave the cache as it was.
        if (TextUtils.isEmpty(pageAddress))
            return false;
        if (pageAddress.equals(lastPageAddress))
            return lastResult;

        // querySingle yields the first matching row or null; only whether a row exists matters
        // here.
        boolean hasMedia = SQLite.select().from(Bean_Media.class)
                .where(Bean_Media_Table.pageAddress.eq(pageAddress))
                .and(Bean_Media_Table.isDeleted.eq(0))
                .querySingle() != null;
        // Example: an address with media that belongs to a book gives false; the same address with
        // no book gives true. The cache is updated only after the result is known.
        lastResult = hasMedia && BookManager.findBookByPageAddress(pageAddress) == null;
        lastPageAddress = pageAddress;
        return lastResult;
    }
}
