package com.tj.memo.lock.bean;

/**
 * A subtask of a schedule, stored as JSON in the schedule's childTasks column.
 */
public class SDBChildTaskBean {
    private String taskName;
    /**
     * The field names are the keys of the stored JSON, so renaming either changes how saved
     * subtasks read back.
     */
    public boolean complate;

    public SDBChildTaskBean(String taskName) {
        // A new subtask starts not done.
        this(taskName, false);
    }

    public SDBChildTaskBean(String taskName, boolean complate) {
        this.taskName = taskName;
        this.complate = complate;
    }

    public String getTaskName() {
        return taskName;
    }

    public boolean isComplate() {
        return complate;
    }

    public void setComplate(boolean complate) {
        this.complate = complate;
    }
}
