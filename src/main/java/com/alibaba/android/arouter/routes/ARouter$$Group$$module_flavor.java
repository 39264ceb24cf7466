/*
 * Registers two fragment routes of the module_flavor group into a caller-supplied map, keyed by
 * route path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.TczzHomeFragment;
import com.zm.king.TczzSucFragment;

import java.util.Map;

public class ARouter$$Group$$module_flavor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the path argument so that lookups by path find this entry.
    atlas.put("/module_flavor/finish", RouteMeta.build(RouteType.FRAGMENT, TczzSucFragment.class, "/module_flavor/finish", "module_flavor", null, -1, -2147483648));
    atlas.put("/module_flavor/home", RouteMeta.build(RouteType.FRAGMENT, TczzHomeFragment.class, "/module_flavor/home", "module_flavor", null, -1, -2147483648));
  }
}
