/*
 * One page of loaded items, the next page URL, and a no-data flag.
 */
package com.lordabex.instasave.loaders;

import java.util.List;

public class LoadResult {
    public List items;
    public String nextUrl;
    public boolean noData;
}
