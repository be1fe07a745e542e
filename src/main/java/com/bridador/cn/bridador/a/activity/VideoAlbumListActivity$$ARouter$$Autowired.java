/*
 * Fills the activity's cateId, title and videoType fields from its launching intent's extras when
 * inject is called with that activity as target. cateId keeps its current value when its extra is
 * absent, while both strings take whatever getStringExtra returns.
 */
package com.bridador.cn.bridador.a.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class VideoAlbumListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VideoAlbumListActivity substitute = (VideoAlbumListActivity)target;
        substitute.cateId = substitute.getIntent().getIntExtra("cateId", substitute.cateId);
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.videoType = substitute.getIntent().getStringExtra("videoType");
    }
}
