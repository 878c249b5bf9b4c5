/*
 * Registers MainService under /main/service as a PROVIDER route of group main. It is resolved as a
 * service object rather than shown as a page.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.component.MainService;

import java.util.Map;

/**
 * Stops at end of file.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/service", RouteMeta.build(RouteType.PROVIDER, MainService.class, "/main/service", "main", null, -1, -2147483648));
  }
}
