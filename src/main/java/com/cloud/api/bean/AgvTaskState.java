/*
 * Holds one boxed step value, which is null when the server omits taskStep.
 */
package com.cloud.api.bean;

/**
 * The step of an AGV task: 1 queue, 2 searching, 3 found, 4 transporting, 5 reached.
 */
public class AgvTaskState extends BaseBean {
    private Integer taskStep;

    public Integer getTaskStep() {
        return taskStep;
    }
}
