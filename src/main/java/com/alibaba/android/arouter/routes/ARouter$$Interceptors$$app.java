/*
 * Registers RouterInterceptor under priority 8 in the map ARouter builds its interceptor chain
 * from. The key is the priority, so two interceptors given the same number would overwrite each
 * other.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.bridador.cn.bridador.a.router.RouterInterceptor;

import java.util.Map;

/**
 * The app's @Interceptor classes by priority (see ARouter$$Root$$app).
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(8, RouterInterceptor.class);
    }
}
