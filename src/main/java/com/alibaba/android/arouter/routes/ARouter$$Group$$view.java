/*
 * Registers the four activity routes of the "view" group into ARouter's atlas. Each RouteMeta
 * holds the route type, the target activity, the path, the group, a parameter-type map or null,
 * priority -1, and an int extra. A path missing here cannot be navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.activity.FreeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.PhoneMainActivity;
import com.bridador.cn.bridador.a.activity.VideoAlbumListActivity;

import java.util.HashMap;
import java.util.Map;

import static com.alibaba.android.arouter.facade.enums.TypeKind.INT;
import static com.alibaba.android.arouter.facade.enums.TypeKind.STRING;

/**
 * Routes of group "view" from the @Route and @Autowired annotations (see ARouter$$Root$$app).
 * The parameter types make ARouter put a link's query values into the extras with those types;
 * query values that are not listed are not passed on.
 */
public class ARouter$$Group$$view implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The values are TypeKind ordinals, which tell ARouter how to convert each query string.
        // For example, cateId=5 is put as the int 5, while title stays a String.
        Map<String, Integer> cate = new HashMap<>();
        cate.put("cateId", INT.ordinal());
        cate.put("title", STRING.ordinal());
        cate.put("videoType", STRING.ordinal());
        atlas.put("/view/video/cate", RouteMeta.build(RouteType.ACTIVITY, VideoAlbumListActivity.class, "/view/video/cate", "view", cate, -1, Integer.MIN_VALUE));
        Map<String, Integer> player = new HashMap<>();
        player.put("vps", INT.ordinal());
        player.put("vid", INT.ordinal());
        player.put("subcateId", INT.ordinal());
        player.put("videoType", STRING.ordinal());
        atlas.put("/view/video/player", RouteMeta.build(RouteType.ACTIVITY, MovieActivity.class, "/view/video/player", "view", player, -1, Integer.MIN_VALUE));
        // The subcate and home routes pass no parameter map, so no query values reach those
        // activities as extras. Their extras, 8 and 2, stay on the route for interceptors to read.
        atlas.put("/view/video/subcate", RouteMeta.build(RouteType.ACTIVITY, FreeAlbumListActivity.class, "/view/video/subcate", "view", null, -1, 8));
        // The path and extras here must stay equal to the @Route annotation on PhoneMainActivity.
        atlas.put("/view/home", RouteMeta.build(RouteType.ACTIVITY, PhoneMainActivity.class, "/view/home", "view", null, -1, 2));
    }
}
