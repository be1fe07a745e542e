/*
 * A greenDAO entity for one recorded behaviour: LessonBehaviorBeanDao builds it from rows, binds
 * it into statements, and sets id from the new rowid after an insert.
 */
package com.bridador.cn.bridador.a.data;

/**
 * One row of LESSON_BEHAVIOR_BEAN; time is when the behaviour happened, in epoch milliseconds.
 */
public class LessonBehaviorBean {
    /**
     * Null until the row is inserted, and hasKey in the DAO treats null as not yet saved.
     */
    private Long id;
    private long time;

    public LessonBehaviorBean(Long id, long time) {
        this.id = id;
        this.time = time;
    }

    public LessonBehaviorBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
