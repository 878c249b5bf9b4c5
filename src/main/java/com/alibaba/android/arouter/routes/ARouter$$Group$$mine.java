/*
 * Fills ARouter's route map with group mine's entries: two fragment pages and MineService as a
 * PROVIDER. The group name in each entry matches its path's first segment, and MineFragment looks
 * up the service by that same /mine/service path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.module.mine.component.FeedBackFragment;
import com.ys.module.mine.component.MineFragment;
import com.ys.module.mine.service.MineService;

import java.util.Map;

/**
 * Stops at end of file.
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mine/feedback", RouteMeta.build(RouteType.FRAGMENT, FeedBackFragment.class, "/mine/feedback", "mine", null, -1, -2147483648));
    atlas.put("/mine/main", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/mine/main", "mine", null, -1, -2147483648));
    atlas.put("/mine/service", RouteMeta.build(RouteType.PROVIDER, MineService.class, "/mine/service", "mine", null, -1, -2147483648));
  }
}
