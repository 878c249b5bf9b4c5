/*
 * Fills ARouter's route map with the two fragment routes of group app, keyed by path. Each
 * RouteMeta repeats its own path and group, and a put for a path already in the map replaces the
 * earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.component.MainFragment;
import com.ys.peaswalk.component.SplashAdFragment;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Stops at end of file.
    atlas.put("/app/main", RouteMeta.build(RouteType.FRAGMENT, MainFragment.class, "/app/main", "app", null, -1, -2147483648));
    atlas.put("/app/splashAd", RouteMeta.build(RouteType.FRAGMENT, SplashAdFragment.class, "/app/splashAd", "app", null, -1, -2147483648));
  }
}
