/*
 * Orders files newest first by last-modified time for loadFiles. For example, a at 100 and b at
 * 300 give a diff of 200 and a result of 1, so b sorts before a.
 */
package com.lordabex.instasave.downloads;

import java.io.File;
import java.util.Comparator;

class NewestFirstComparator implements Comparator
    {
        final DownloadsActivity activity;

        NewestFirstComparator(final DownloadsActivity activity)
        {
            this.activity = activity;
        }

        public int compareNewestFirst(File a, File b)
        {
            // Only the sign of the difference is returned, so the int result never depends on how
            // large the time gap is.
            long diff = b.lastModified() - a.lastModified();
            if (diff == 0L) {
                return 0;
            }
            boolean lessThan = diff < 0L;
            return lessThan ? -1 : 1;
        }

        @Override
        public int compare(Object a, Object b)
        {
            return compareNewestFirst((File)a, (File)b);
        }
    }
