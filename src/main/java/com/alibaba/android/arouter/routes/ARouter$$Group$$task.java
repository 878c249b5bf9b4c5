/*
 * Registers TaskFragment as the fragment route /task/main in group task. MineFragment pushes this
 * path when the task entry is tapped.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.task.component.TaskFragment;

import java.util.Map;

/**
 * Stops at end of file.
 */
public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/task/main", RouteMeta.build(RouteType.FRAGMENT, TaskFragment.class, "/task/main", "task", null, -1, -2147483648));
  }
}
