/*
 * Maps the group name "view" to its route class, so ARouter loads that group's routes when a
 * "/view/..." path is first used. A new group needs both its own class and an entry here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, as arouter-compiler would generate them from the @Route annotations.
 * The build runs no annotation processor, so the tables are kept as source, like the
 * $$ARouter$$Autowired classes; ARouter.init finds them by their package.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("view", ARouter$$Group$$view.class);
    }
}
