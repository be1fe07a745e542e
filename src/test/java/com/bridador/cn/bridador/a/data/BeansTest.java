/*
 * Plain JUnit checks on the data beans, without Robolectric. A Gson-parsed AccompanyBean must
 * survive Java serialization with its nested result intact. VideoBean and CategoryBean.ResultBean
 * must count as one set element when their ids match.
 */
package com.bridador.cn.bridador.a.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;

/** The parsed beans as extras and as set elements. */
public class BeansTest {

    @Test
    public void accompanyBeanWithResultSurvivesSerialization() throws Exception {
        // The two nested results differ, since only xlyPbs has addPbs, so both are read back after
        // the round trip.
        AccompanyBean bean = new Gson().fromJson("{\"errorCode\":0,\"result\":{\"xlyPbs\":{\"addPbs\":1,"
                + "\"pbsPage\":{\"id\":2,\"title\":\"xly\"}},\"ydPbs\":{\"pbsPage\":{\"id\":3,\"title\":\"yd\"}}}}", AccompanyBean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip throws NotSerializableException if any nested class cannot be serialized.
        new ObjectOutputStream(bytes).writeObject(bean);
        AccompanyBean back = (AccompanyBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("xly", back.getResult().getXlyPbs().getPbsPage().getTitle());
        assertEquals("yd", back.getResult().getYdPbs().getPbsPage().getTitle());
    }

    @Test
    public void beansWithTheSameIdAreOneSetElement() {
        VideoBean a = new VideoBean();
        a.setVid(7);
        VideoBean b = new VideoBean();
        b.setVid(7);
        // HashSet goes by equals and hashCode, so two separate beans with only vid 7 set must
        // collapse to size 1.
        assertEquals(1, new HashSet<>(List.of(a, b)).size());
        CategoryBean.ResultBean c = new CategoryBean.ResultBean();
        c.setSubcateid(11);
        CategoryBean.ResultBean d = new CategoryBean.ResultBean();
        d.setSubcateid(11);
        assertEquals(1, new HashSet<>(List.of(c, d)).size());
    }
}
