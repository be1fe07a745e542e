package com.bridador.cn.bridador.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.core.AppContext;

import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.DBManager;
import com.bridador.cn.bridador.a.data.LastOpenBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.garsavik.db.DBConfig;
import com.garsavik.record.RecordUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayRecordUtilsTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        for (Field f : new Field[]{DBConfig.class.getDeclaredField("mDaoSession"), DBManager.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        DBConfig.application = null;
        DBConfig.init(app, "cnbabytiger_zh.db", false);
    }

    private static CategoryBean.ResultBean category(int id) {
        CategoryBean.ResultBean bean = new CategoryBean.ResultBean();
        bean.setSubcateid(id);
        return bean;
    }

    @Test
    public void savedCategoriesAreListedNewestFirstAndDeleted() {
        PlayRecordUtils.saveRecord("7", 2, category(7));
        PlayRecordUtils.saveRecord("9", 2, category(9));
        PlayRecordUtils.saveRecord("5", 0, new VideoBean());
        PlayRecordUtils.saveRecord("7", 2, category(7));

        List<CategoryBean.ResultBean> cates = RecordUtils.getAllRecord(2, CategoryBean.ResultBean.class);
        assertEquals(2, cates.size());
        assertEquals(7, cates.get(0).getSubcateid());
        assertEquals(9, cates.get(1).getSubcateid());
        assertEquals(1, RecordUtils.getAllRecord(0, VideoBean.class).size());

        PlayRecordUtils.deleteRecord(2, "7");
        PlayRecordUtils.reportRecord(0, "5");
        cates = RecordUtils.getAllRecord(2, CategoryBean.ResultBean.class);
        assertEquals(1, cates.size());
        assertEquals(9, cates.get(0).getSubcateid());
        assertEquals(0, RecordUtils.getAllRecord(0, VideoBean.class).size());
    }

    @Test
    public void lastOpenKeepsOneRowPerCategory() {
        PlayRecordUtils.recordPlay("VIDEO_CATE", 7, 70, "first", 1, 3, 10);
        PlayRecordUtils.recordPlay("VIDEO_CATE", 7, 71, "second", 2, 3, 10);
        PlayRecordUtils.reportCategory("VIDEO_CATE", 7, 4, 10);

        LastOpenBean last = PlayRecordUtils.getLastOpen("VIDEO_CATE", 7);
        assertEquals("second", last.getTitle());
        assertEquals(2, last.getPosition());
        assertEquals(71, last.getItemId());
        assertEquals(4, last.getUpdateCount());
        assertNull(PlayRecordUtils.getLastOpenBean("VIDEO_CATE", 8));
    }
}
