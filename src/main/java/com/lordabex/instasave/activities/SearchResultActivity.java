/*
 * Reuses MainActivity's grid for a tag search using the "tags" intent extra. With no extras or
 * tags, the grid stays empty.
 */
package com.lordabex.instasave.activities;

public class SearchResultActivity extends MainActivity {
    @Override
    protected void loadContent(){
        if (getIntent().getExtras()!=null){
            String tags = getIntent().getExtras().getString("tags");
            if (tags!=null){
                grid.searchTag(tags);
            }
        }
    }
}
