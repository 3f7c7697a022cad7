/*
 * Mutable holder for a schedule's project. The constructors chain down to the five-argument one,
 * so a bean built with three arguments starts unchecked with id 0. A bean built with no arguments
 * has a null name and every number at zero. Every field has a setter except id, which stays as
 * constructed.
 */
package com.tj.memo.lock.bean;

/**
 * A project (tag) of a schedule: name, icon level and colour level. Custom ones carry their
 * creation time as id.
 */
public class SDBProjectListBean {
    private String projectName;
    private int iconLevel;
    private int iconColorLevel;
    private boolean isCheck;
    /**
     * This is 0 unless a value was passed to the five-argument constructor.
     */
    private long id;

    public SDBProjectListBean() {
    }

    public SDBProjectListBean(String projectName, int iconLevel, int iconColorLevel) {
        this(projectName, iconLevel, iconColorLevel, false);
    }

    public SDBProjectListBean(String projectName, int iconLevel, int iconColorLevel, boolean isCheck) {
        this(projectName, iconLevel, iconColorLevel, isCheck, 0);
    }

    public SDBProjectListBean(String projectName, int iconLevel, int iconColorLevel, boolean isCheck, long id) {
        this.projectName = projectName;
        this.iconLevel = iconLevel;
        this.iconColorLevel = iconColorLevel;
        this.isCheck = isCheck;
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getIconLevel() {
        return iconLevel;
    }

    public void setIconLevel(int iconLevel) {
        this.iconLevel = iconLevel;
    }

    public int getIconColorLevel() {
        return iconColorLevel;
    }

    public void setIconColorLevel(int iconColorLevel) {
        this.iconColorLevel = iconColorLevel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * This is the bean-style setter for the boolean field isCheck.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getId() {
        return id;
    }
}
