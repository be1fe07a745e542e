/*
 * Copies the launch intent's extras into the activity's annotated fields. The three int keys fall
 * back to the field's current value when the extra is absent. videoType is read with no fallback,
 * so it becomes null when missing.
 */
package com.bridador.cn.bridador.a;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MovieActivity$$ARouter$$Autowired implements ISyringe {
	private SerializationService serializationService;

	@Override
	public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
		MovieActivity substitute = (MovieActivity) target;
		substitute.vid = substitute.getIntent().getIntExtra("vid", substitute.vid);
		substitute.vps = substitute.getIntent().getIntExtra("vps", substitute.vps);
		substitute.subcateId = substitute.getIntent().getIntExtra("subcateId", substitute.subcateId);
		substitute.videoType = substitute.getIntent().getStringExtra("videoType");
	}
}
