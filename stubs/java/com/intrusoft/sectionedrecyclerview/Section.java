package com.intrusoft.sectionedrecyclerview;

import java.util.List;

/**
 * Stand-in for the sectioned RecyclerView library's section (not served by any package registry
 * this build can reach): one header with its child items.
 */
public interface Section<C> {

    List<C> getChildItems();
}
