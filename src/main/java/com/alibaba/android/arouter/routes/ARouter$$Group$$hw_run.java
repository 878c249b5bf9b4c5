/*
 * Registers three fragment routes of the "hw_run" group into a caller-supplied route map, keyed by
 * path, each naming the fragment class to build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.sport_zy.ZyLineFragment;
import com.zm.sport_zy.fragment.Top2DetailsFragment;
import com.zm.sport_zy.fragment.TopDetailsFragment;

import java.util.Map;

public class ARouter$$Group$$hw_run implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path is both the map key and a field of its metadata, so the two must match; a put with
    // an existing key overwrites the earlier entry.
    atlas.put("/hw_run/myc/line", RouteMeta.build(RouteType.FRAGMENT, ZyLineFragment.class, "/hw_run/myc/line", "hw_run", null, -1, -2147483648));
    atlas.put("/hw_run/myc/top2details", RouteMeta.build(RouteType.FRAGMENT, Top2DetailsFragment.class, "/hw_run/myc/top2details", "hw_run", null, -1, -2147483648));
    atlas.put("/hw_run/myc/topdetails", RouteMeta.build(RouteType.FRAGMENT, TopDetailsFragment.class, "/hw_run/myc/topdetails", "hw_run", null, -1, -2147483648));
  }
}
